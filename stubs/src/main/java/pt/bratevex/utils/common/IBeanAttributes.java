/* Stand-in for the framework's attribute holder type (see README). */
package pt.bratevex.utils.common;

public interface IBeanAttributes {

	Object getAttribute(String name);

}
