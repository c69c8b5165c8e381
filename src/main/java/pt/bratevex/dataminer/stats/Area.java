/*
 * Holds one area's dashboards and indicators in insertion-ordered maps keyed by their ids,
 * together with database connection settings. The settings come either from the three setters or
 * from a Hibernate Configuration, and getConnection passes them to
 * DatabaseSessionFactory.getInstance to get a connection. addDashBoard writes this area's id onto
 * each dashboard, so DashBoard.getArea can later find this area through DashboardManager.
 */
package pt.bratevex.dataminer.stats;

import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.hibernate.cfg.Configuration;

import pt.bratevex.dif.model.jdbc.DatabaseSessionFactory;

public class Area {

	/**
	 * LinkedHashMap keeps dashboards in the order they were added; adding a second dashboard with
	 * an existing id replaces the first one but keeps its original position.
	 */
	private Map<String, DashBoard> dashBoards = new LinkedHashMap<String, DashBoard>();

	private String                 databasePassword;

	private String                 databaseURL;

	private String                 databaseUsername;

	private String                 id;

	private Map<String, Indicator> indicators = new LinkedHashMap<String, Indicator>();

	private String                 title;

	public Area(String id, String title) {

		this.id = id;
		this.title = title;
	}

	public void addDashBoard(DashBoard dash) {

		// Overwrites whatever area id the dashboard was built with, so its getArea resolves to
		// this area once the area is added to DashboardManager.
		dash.setAreaID(this.getId());
		this.getDashBoards().put(dash.getId(), dash);
	}

	public void addIndicator(Indicator indicator) {

		// Keyed by indicator id, so an indicator with a repeated id replaces the earlier one.
		this.getIndicators().put(indicator.getId(), indicator);
	}

	public Connection getConnection() throws SQLException, PropertyVetoException {

		// Settings are read at call time, so they must be set before calling; any setting still
		// null is passed on as null.
		DatabaseSessionFactory databaseSession = DatabaseSessionFactory.getInstance(this.getDatabaseURL(),
																	this.getDatabaseUsername(),
																	this.getDatabasePassword());

		return databaseSession.getConnection();
	}

	public Map<String, DashBoard> getDashBoards() {

		return dashBoards;
	}

	public String getDatabasePassword() {

		return databasePassword;
	}

	public String getDatabaseURL() {

		return databaseURL;
	}

	public String getDatabaseUsername() {

		return databaseUsername;
	}

	public String getId() {

		return id;
	}

	public Map<String, Indicator> getIndicators() {

		return indicators;
	}

	public String getTitle() {

		return title;
	}

	public void setDashBoards(Map<String, DashBoard> dashBoards) {

		this.dashBoards = dashBoards;
	}

	public void setDatabaseConfiguration(Configuration hibernateConfiguration) {

		// Reads the standard Hibernate connection properties; a property missing from the
		// configuration yields null and overwrites any value set earlier.
		this.databaseURL = hibernateConfiguration.getProperty("hibernate.connection.url");
		this.databaseUsername = hibernateConfiguration.getProperty("hibernate.connection.username");
		this.databasePassword = hibernateConfiguration.getProperty("hibernate.connection.password");
	}

	public void setDatabasePassword(String databasePassword) {

		this.databasePassword = databasePassword;
	}

	public void setDatabaseURL(String databaseURL) {

		this.databaseURL = databaseURL;
	}

	public void setDatabaseUsername(String databaseUsername) {

		this.databaseUsername = databaseUsername;
	}

	public void setId(String id) {

		this.id = id;
	}

	public void setIndicators(Map<String, Indicator> indicators) {

		this.indicators = indicators;
	}

	public void setTitle(String title) {

		this.title = title;
	}

}
