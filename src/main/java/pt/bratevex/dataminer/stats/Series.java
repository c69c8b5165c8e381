/*
 * One data series of an indicator chart: its chart type, unit name, description and the name of
 * the result field that holds its values. Indicator builds these objects in addSeries and reads
 * them back by property name to form its comma-separated strings.
 */
package pt.bratevex.dataminer.stats;

public class Series {

	private ChartType	chartType;

	private String		description;

	private String		unitName;

	/**
	 * The constructor always overwrites the "value" initializer with its argument, so passing null
	 * leaves this field null.
	 */
	private String		valueField	= "value";

	public Series(ChartType chartType, String unitName, String description, String valueField) {

		this.chartType = chartType;
		this.unitName = unitName;
		this.description = description;
		this.valueField = valueField;
	}

	public ChartType getChartType() {

		return chartType;
	}

	public String getDescription() {

		return description;
	}

	public String getUnitName() {

		return unitName;
	}

	public String getValueField() {

		return valueField;
	}

	public void setChartType(ChartType chartType) {

		this.chartType = chartType;
	}

	public void setDescription(String description) {

		this.description = description;
	}

	public void setUnitName(String unitName) {

		this.unitName = unitName;
	}

	public void setValueField(String valueField) {

		this.valueField = valueField;
	}

}
