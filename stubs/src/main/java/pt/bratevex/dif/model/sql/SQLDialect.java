/* Stand-in for the framework's SQL dialects (see README). */
package pt.bratevex.dif.model.sql;

public enum SQLDialect {

	ORACLE;

}
