/*
 * Kinds of value a Filter can take; Filter's list-of-values constructors set LOV themselves.
 */
package pt.bratevex.dataminer.stats;

public enum FilterType {

	BOOLEAN, DATE, LOV, NUMBER, TEXT;

}
