/*
 * Stand-in for the framework's SQL data set (see README): one GenericBeanAttributes a row, its
 * attributes named by the column labels in lower case.
 */
package pt.bratevex.dif.model.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.common.IBeanAttributes;

public class SQLDataSet implements IDataSet<IBeanAttributes> {

	private final Connection connection;

	private boolean          ignoreDevelopmentErrors;

	private final String     query;

	public SQLDataSet(Connection connection, String query, SQLDialect dialect) {

		this.connection = connection;
		this.query = query;
	}

	/**
	 * When set, a failing query is logged and gives no rows instead of an error.
	 */
	public void setIgnoreDevelopmentErrors(boolean ignoreDevelopmentErrors) {

		this.ignoreDevelopmentErrors = ignoreDevelopmentErrors;
	}

	@Override
	public List<IBeanAttributes> query() {

		List<IBeanAttributes> rows = new ArrayList<IBeanAttributes>();
		try (Statement statement = connection.createStatement(); ResultSet resultSet = statement.executeQuery(query)) {
			ResultSetMetaData columns = resultSet.getMetaData();
			while (resultSet.next()) {
				GenericBeanAttributes row = new GenericBeanAttributes();
				for (int i = 1; i <= columns.getColumnCount(); i++) {
					row.put(columns.getColumnLabel(i).toLowerCase(), resultSet.getObject(i));
				}
				rows.add(row);
			}
		} catch (SQLException e) {
			if (!ignoreDevelopmentErrors) {
				throw new IllegalStateException(e);
			}
			DIFLogger.getLogger().warning(e.getMessage());
		}
		return rows;
	}

}
