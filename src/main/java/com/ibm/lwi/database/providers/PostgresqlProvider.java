package com.ibm.lwi.database.providers;

import com.ibm.lwi.database.datasources.proxy.Util;
import com.ibm.rcp.database.core.DatabaseProvider;

import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * Database provider that builds PostgreSQL DataSource instances from properties.
 */
public class PostgresqlProvider implements DatabaseProvider {

    /**
     * These come from getClass(), so a subclass logs under its own package and class names.
     */
    private String PACKAGE = this.getClass().getPackage().getName();
    private String CLASS = this.getClass().getName();
    private Logger logger = Logger.getLogger(PACKAGE);

    /**
     *  Default DataSource class
     */
    private static final String DEFAULT_DATASOURCE_CLASS = "org.postgresql.ds.PGSimpleDataSource";

    /**
     *  Create an instance of PostgreSQLProvider
     */
    public PostgresqlProvider() {
    }

    /**
     *  Get the DataSource implementation from the the given properties. If no implementation is given try to get the default implementation.
     */
    public DataSource getDataSource(Properties props) {

        // props is not logged since it carries the database password
        logger.entering(CLASS, "getDataSource");

        String dsClass = props.getProperty("dsclass", DEFAULT_DATASOURCE_CLASS);
        // The cast throws ClassCastException if dsclass names a class that is not a DataSource.
        // Load or construction failures arrive here as RuntimeException.
        DataSource ds = (DataSource)getClassInstance(dsClass);

        String serverName = props.getProperty("dbservername");
        // Each setting is optional. A setter is called only when its key is present, so absent
        // keys keep the driver's own defaults.
        if ( serverName != null ) {
            Util.invokeStringMethod(ds, "setServerName", serverName);
        }
        
        String portNum = props.getProperty("dbport");
        if ( portNum != null ) {
            // The int.class signature lets the lookup match a setter declared with a primitive
            // int. new Integer throws NumberFormatException if dbport is not a whole number.
            Util.invokeMethod(ds, "setPortNumber", new Class[] { int.class }, new Object[] { new Integer(portNum) });
        }

        String databaseName = props.getProperty("dbname");
        if ( databaseName != null ) {
            Util.invokeStringMethod(ds, "setDatabaseName", databaseName);
        }

        String currentSchema = props.getProperty("dbschema");
        if ( currentSchema != null ) {
            Util.invokeStringMethod(ds, "setCurrentSchema", currentSchema);
        }

        String username = props.getProperty("dbuser");
        if ( username != null ) {
            Util.invokeStringMethod(ds, "setUser", username);
        }

        String password = props.getProperty("dbpassword");
        if ( password != null ) {
            Util.invokeStringMethod(ds, "setPassword", password);
        }

        // Property keys are matched case-sensitively, so this key must be written exactly as
        // loginTimeout, unlike the lowercase db* keys.
        String loginTimeout = props.getProperty("loginTimeout");
        if ( loginTimeout != null ) {
            Util.invokeMethod(ds, "setLoginTimeout", new Class[] { int.class }, new Object[] { new Integer(loginTimeout) });
        }

        String prepareThreshold = props.getProperty("prepareThreshold");
        if ( prepareThreshold != null ) {
            Util.invokeMethod(ds, "setPrepareThreshold", new Class[] { int.class }, new Object[] { new Integer(prepareThreshold) });
        }

        logger.exiting(CLASS, "getDataSource", ds);

        return ds;
    }
    
    /**
     * Creates the database
     * @param databaseName  The name of the database to create
     * @return always true
     */
    public boolean createDatabase(String databaseName, Properties props) {
    	// Not implemented
        return true;
    }

	/**
	 * Shuts down the database
	 * @param databaseName  The name of the database to shutdown
	 * @return always true
	 */
	public boolean shutdown(String databaseName) {
		// Not implemented
		return true;
	}

	public boolean exists(String databaseName, Properties props) {
		// Not implemented
		return true;
	} 

    /**
     * Dynamically create an instance of the given className
     * @param className  name of a class
     * @return Object - instance of the given className
     */
    private Object getClassInstance(String className) {
        
        logger.entering(CLASS, "getClassInstance", className);

        Object classInstance = null;
        try {
            Class c = Class.forName(className);
              // This needs an accessible no-argument constructor. Any failure, including a missing
              // class, becomes the RuntimeException below.
              classInstance = c.newInstance();

        } catch (Exception e) {
            logger.throwing(CLASS, "getClassInstance",e);
            throw new RuntimeException("Can't load datasource class: " + className);
        }

        logger.exiting(CLASS, "getClassInstance", classInstance);

        return classInstance;
    }
}
