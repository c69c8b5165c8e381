/*
 * Describes one statistic: an id, a title, a data source description and an SQL query, plus
 * display settings, a list of filters and a list of series. The addFilter overloads build Filter
 * objects and append them in call order, and addSeries builds Series objects the same way.
 * getChartTypes, getUnitNames, getUnitDescriptions and getValueFields pass the series list and a
 * property name to CollectionUtils to get comma-separated strings. Because all four read the same
 * list, its order decides the order in every one of those strings.
 */
package pt.bratevex.dataminer.stats;

import java.util.ArrayList;
import java.util.List;

import pt.bratevex.utils.common.CollectionUtils;

public class Indicator {

	private String       dataSourceDescription;

	private String       description;

	private String       descriptionTitle;

	/**
	 * Starts empty, not null; ids are not checked, so adding two filters with the same id keeps
	 * both.
	 */
	private List<Filter> filters         = new ArrayList<Filter>();

	private String       groupTitle;

	private String       id;

	/**
	 * Defaults to false until setLegend is called.
	 */
	private boolean      legend          = false;

	/**
	 * Null until set; this class only stores the value.
	 */
	private Integer      limitTopRecords;

	private String       materializedViews;

	private String       querySQL;

	private List<Series> series          = new ArrayList<Series>();

	private String       title;

	private String       unitSuffix;

	private String       xAxisTitle;

	private String       yAxisTitle;

	public Indicator(String id, String title, String dataSourceDescription, String querySQL) {

		this.id = id;
		this.querySQL = querySQL;
		this.title = title;
		this.dataSourceDescription = dataSourceDescription;
	}

	public void addFilter(Filter filter) {

		this.filters.add(filter);
	}

	public void addFilter(String id, FilterType type, String title, String description, String filterSQLTemplate) {

		// Delegates with a null default value.
		this.addFilter(id, type, title, description, filterSQLTemplate, null);
	}

	public void addFilter(String id, FilterType type, String title, String description, String filterSQLTemplate, String defaultValue) {

		this.filters.add(new Filter(id, type, title, description, filterSQLTemplate, defaultValue));
	}

	/**
	 * Builds a LOV filter whose values come from lovSQLQuery.
	 */
	public void addFilter(String id, String title, String description, String filterSQLTemplate, String lovSQLQuery) {

		// Delegates with a null default value.
		this.addFilter(id, title, description, filterSQLTemplate, lovSQLQuery, null);
	}

	public void addFilter(String id, String title, String description, String filterSQLTemplate, String lovSQLQuery,
			String defaultValue) {

		this.filters.add(new Filter(id, title, description, filterSQLTemplate, lovSQLQuery, defaultValue));
	}

	public void addSeries(ChartType chartType, String unitName, String description) {

		// Uses "value" as the value field, the same as the initial value of the field in Series.
		this.series.add(new Series(chartType, unitName, description, "value"));
	}

	public void addSeries(ChartType chartType, String unitName, String description, String fieldName) {

		this.series.add(new Series(chartType, unitName, description, fieldName));
	}

	public String getChartTypes() {

		// The property name is a plain string, so the compiler does not link it to
		// Series.getChartType; keep the two in step when renaming. With a BAR series added before
		// a LINE series, BAR comes first here and in the other joined strings.
		return CollectionUtils.listToCommaSeparatedString(this.getSeries(), "chartType");
	}

	public String getDataSourceDescription() {

		return dataSourceDescription;
	}

	public String getDescription() {

		return description;
	}

	public String getDescriptionTitle() {

		return descriptionTitle;
	}

	public List<Filter> getFilters() {

		return filters;
	}

	public String getGroupTitle() {

		return groupTitle;
	}

	public String getId() {

		return id;
	}

	public Integer getLimitTopRecords() {

		return limitTopRecords;
	}

	public String getMaterializedViews() {

		return materializedViews;
	}

	public String getQuerySQL() {

		return querySQL;
	}

	public List<Series> getSeries() {

		return series;
	}

	public String getTitle() {

		return title;
	}

	public String getUnitDescriptions() {

		// Reads each series' description property, in the same list order as getChartTypes.
		return CollectionUtils.listToCommaSeparatedString(this.getSeries(), "description");
	}

	public String getUnitNames() {

		// Reads each series' unitName property, in the same list order as getChartTypes.
		return CollectionUtils.listToCommaSeparatedString(this.getSeries(), "unitName");
	}

	public String getUnitSuffix() {

		return unitSuffix;
	}

	public String getValueFields() {

		// Reads each series' valueField property, which is "value" for series added without a
		// field name.
		return CollectionUtils.listToCommaSeparatedString(this.getSeries(), "valueField");
	}

	public String getxAxisTitle() {

		return xAxisTitle;
	}

	public String getyAxisTitle() {

		return yAxisTitle;
	}

	/**
	 * @return the legend
	 */
	public boolean isLegend() {

		return legend;
	}

	/**
	 * @param dataSourceDescription
	 *            the dataSourceDescription to set
	 */
	public void setDataSourceDescription(String dataSourceDescription) {

		this.dataSourceDescription = dataSourceDescription;
	}

	public void setDescription(String description) {

		this.description = description;
	}

	public void setDescriptionTitle(String descriptionTitle) {

		this.descriptionTitle = descriptionTitle;
	}

	/**
	 * Replaces the list itself; later addFilter calls add to the list given here, so that list
	 * must accept add and must not be null.
	 */
	public void setFilters(List<Filter> filters) {

		this.filters = filters;
	}

	public void setGroupTitle(String groupTitle) {

		this.groupTitle = groupTitle;
	}

	public void setId(String id) {

		this.id = id;
	}

	/**
	 * @param legend
	 *            the legend to set
	 */
	public void setLegend(boolean legend) {

		this.legend = legend;
	}

	public void setLimitTopRecords(Integer limitTopRecords) {

		this.limitTopRecords = limitTopRecords;
	}

	public void setMaterializedViews(String materializedViews) {

		this.materializedViews = materializedViews;
	}

	public void setQuerySQL(String querySQL) {

		this.querySQL = querySQL;
	}

	/**
	 * Replaces the list itself; addSeries then adds to it, so it must accept add and must not be
	 * null.
	 */
	public void setSeries(List<Series> series) {

		this.series = series;
	}

	public void setTitle(String title) {

		this.title = title;
	}

	public void setUnitSuffix(String unitSuffix) {

		this.unitSuffix = unitSuffix;
	}

	public void setxAxisTitle(String xAxisTitle) {

		this.xAxisTitle = xAxisTitle;
	}

	public void setyAxisTitle(String yAxisTitle) {

		this.yAxisTitle = yAxisTitle;
	}

}
