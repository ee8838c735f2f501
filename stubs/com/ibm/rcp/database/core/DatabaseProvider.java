// Stand-in for the host platform's database provider interface, which is not available here.
package com.ibm.rcp.database.core;

import java.util.Properties;

import javax.sql.DataSource;

public interface DatabaseProvider {

    DataSource getDataSource(Properties props);

    boolean createDatabase(String databaseName, Properties props);

    boolean shutdown(String databaseName);

    boolean exists(String databaseName, Properties props);
}
