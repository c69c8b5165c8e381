/* Stand-in for the framework's request context type (see README): the request's parameters and its user. */
package pt.bratevex.dif.controller.interfaces;

import java.util.Set;

import pt.bratevex.dif.exception.security.IdentityManagerException;

public interface IDIFContext {

	interface Request {

		Object getParameter(String name);
	}

	interface Session {

		User getUser();
	}

	interface User {

		Set<String> getGroupIDs() throws IdentityManagerException;
	}

	Request getRequest();

	Session getSession();

}
