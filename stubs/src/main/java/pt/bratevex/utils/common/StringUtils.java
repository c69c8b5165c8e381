/* Stand-in for the framework's string utilities (see README). */
package pt.bratevex.utils.common;

public class StringUtils {

	public static boolean isBlank(String value) {

		return value == null || value.trim().isEmpty();
	}

}
