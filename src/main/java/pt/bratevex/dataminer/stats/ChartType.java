/*
 * Chart kinds a Series can be drawn as, which Indicator.getChartTypes lists per series.
 */
package pt.bratevex.dataminer.stats;

public enum ChartType {

	AREA, BAR, COLUMN, LINE, PIE;

}
