/* Stand-in for the framework's generic row (see README): attributes by name. */
package pt.bratevex.dif.model.sql;

import java.util.LinkedHashMap;

import pt.bratevex.utils.common.IBeanAttributes;

public class GenericBeanAttributes extends LinkedHashMap<String, Object> implements IBeanAttributes {

	private static final long serialVersionUID = 1L;

	@Override
	public Object getAttribute(String name) {

		return get(name);
	}

}
