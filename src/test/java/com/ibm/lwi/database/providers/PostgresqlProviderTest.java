/*
 * Checks that PostgresqlProvider turns a Properties map into a configured PostgreSQL DataSource.
 * Each test builds the properties through the dataSource helper, asks a fresh provider for its
 * DataSource, then either reads the driver's getters back or expects an exception.
 */
package com.ibm.lwi.database.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ibm.lwi.database.datasources.proxy.Util;

import java.util.Properties;

import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

public class PostgresqlProviderTest {

    /**
     * Arguments are alternating key, value pairs; an odd count throws
     * ArrayIndexOutOfBoundsException at i + 1. The cast expects PGSimpleDataSource when no dsclass
     * is given.
     */
    private static PGSimpleDataSource dataSource(String... keysAndValues) {
        Properties props = new Properties();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            props.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return (PGSimpleDataSource) new PostgresqlProvider().getDataSource(props);
    }

    @Test
    public void appliesEveryKeyToTheDataSource() {
        // Every value is a string, so "6543" coming back as the int 6543 shows the provider
        // converts numeric settings.
        PGSimpleDataSource ds = dataSource("dbservername", "db.example", "dbport", "6543", "dbname", "sales",
                "dbschema", "app", "dbuser", "alice", "dbpassword", "secret", "loginTimeout", "7", "prepareThreshold", "3");
        assertEquals("db.example", ds.getServerName());
        assertEquals(6543, ds.getPortNumber());
        assertEquals("sales", ds.getDatabaseName());
        assertEquals("app", ds.getCurrentSchema());
        assertEquals("alice", ds.getUser());
        assertEquals("secret", ds.getPassword());
        assertEquals(7, ds.getLoginTimeout());
        assertEquals(3, ds.getPrepareThreshold());
    }

    @Test
    public void absentOrMiscasedKeysKeepDriverDefaults() {
        PGSimpleDataSource defaults = new PGSimpleDataSource();
        // Key lookup is case-sensitive: "logintimeout" does not match "loginTimeout", so every
        // setting keeps the value of a freshly built PGSimpleDataSource.
        PGSimpleDataSource ds = dataSource("logintimeout", "7");
        assertEquals(defaults.getLoginTimeout(), ds.getLoginTimeout());
        assertEquals(defaults.getPrepareThreshold(), ds.getPrepareThreshold());
        assertEquals(defaults.getServerName(), ds.getServerName());
    }

    @Test
    public void badSettingsFail() {
        // dsclass names the DataSource class to instantiate, and an unknown name must give exactly
        // this message.
        RuntimeException e = assertThrows(RuntimeException.class, () -> dataSource("dsclass", "no.such.DataSource"));
        assertEquals("Can't load datasource class: no.such.DataSource", e.getMessage());
        // A loadable class that is not a DataSource fails with ClassCastException rather than the
        // wrapped RuntimeException.
        assertThrows(ClassCastException.class, () -> dataSource("dsclass", "java.lang.Object"));
        assertThrows(NumberFormatException.class, () -> dataSource("dbport", "54x"));
        // Object has no setUser(String), so Util wraps the lookup failure and names the method in
        // the message.
        e = assertThrows(RuntimeException.class, () -> Util.invokeStringMethod(new Object(), "setUser", "alice"));
        assertTrue(e.getMessage().contains("setUser"));
    }
}
