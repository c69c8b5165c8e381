/* Stand-in for the framework's collection utilities (see README): bean properties through java.beans. */
package pt.bratevex.utils.common;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class CollectionUtils {

	/**
	 * @return the property of each item, in list order, joined by commas
	 */
	public static String listToCommaSeparatedString(List<?> list, String property) {

		StringJoiner joined = new StringJoiner(",");
		for (Object item : list) {
			joined.add(String.valueOf(describe(item).get(property)));
		}
		return joined.toString();
	}

	/**
	 * @return each readable property of the bean, by name
	 */
	public static Map<String, Object> describe(Object bean) {

		Map<String, Object> properties = new LinkedHashMap<String, Object>();
		try {
			for (PropertyDescriptor property : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
				if (property.getReadMethod() != null) {
					properties.put(property.getName(), property.getReadMethod().invoke(bean));
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read the properties of " + bean, e);
		}
		return properties;
	}

}
