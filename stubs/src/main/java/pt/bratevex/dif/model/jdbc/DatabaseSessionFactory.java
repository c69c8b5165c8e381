/* Stand-in for the framework's database sessions (see README): one JDBC connection for each URL and user. */
package pt.bratevex.dif.model.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseSessionFactory {

	private static final Map<List<String>, DatabaseSessionFactory> instances = new HashMap<List<String>, DatabaseSessionFactory>();

	public static synchronized DatabaseSessionFactory getInstance(String url, String user, String password) {

		return instances.computeIfAbsent(Arrays.asList(url, user, password), DatabaseSessionFactory::new);
	}

	private Connection         connection;

	private final List<String> settings;

	private DatabaseSessionFactory(List<String> settings) {

		this.settings = settings;
	}

	public synchronized Connection getConnection() throws SQLException {

		if (connection == null || connection.isClosed()) {
			connection = DriverManager.getConnection(settings.get(0), settings.get(1), settings.get(2));
		}
		return connection;
	}

}
