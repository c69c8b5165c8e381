/* Stand-in for the framework's exception of this name (see README). */
package pt.bratevex.dif.rules.exceptions;

public class MissingContextException extends Exception {

	private static final long serialVersionUID = 1L;

}
