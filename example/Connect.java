// The host platform's part: loads the provider, gets its DataSource and connects with it.
import com.ibm.lwi.database.providers.PostgresqlProvider;
import com.ibm.rcp.database.core.DatabaseProvider;

import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import javax.sql.DataSource;

public class Connect {

    public static void main(String[] args) throws Exception {
        Properties props = new Properties();
        // args[0] must name a properties file; with no argument this throws
        // ArrayIndexOutOfBoundsException before anything connects.
        try (FileInputStream in = new FileInputStream(args[0])) {
            props.load(in);
        }
        DatabaseProvider provider = new PostgresqlProvider();
        // Printing the class shows which implementation the settings selected.
        DataSource ds = provider.getDataSource(props);
        System.out.println("DataSource: " + ds.getClass().getName());
        try (Connection conn = ds.getConnection();
             ResultSet rs = conn.createStatement().executeQuery("select current_user, current_database(), current_schema()")) {
            // The query always returns one row, so next() is called once without checking; the
            // three values confirm what user, database and schema the properties produced.
            rs.next();
            System.out.println("user: " + rs.getString(1) + ", database: " + rs.getString(2) + ", schema: " + rs.getString(3));
        }
    }
}
