/* Stand-in for the framework's exception of this name (see README). */
package pt.bratevex.dif.exception.security;

public class IdentityManagerException extends Exception {

	private static final long serialVersionUID = 1L;

	public IdentityManagerException(String message) {

		super(message);
	}

}
