/* Stand-in for the framework's logger (see README): java.util.logging. */
package pt.bratevex.dif.utils.logging;

import java.util.logging.Logger;

public class DIFLogger {

	public static Logger getLogger() {

		return Logger.getLogger("DIF");
	}

}
