/*
 * Stand-in for the framework's JSON answer type (see README): the host writes
 * {"success":true,"total":n,"records":[...]}, a record for each row of the raw data.
 */
package pt.bratevex.dif.presentation.ajax;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.utils.common.CollectionUtils;

public interface IJSONResponse {

	/**
	 * The rows that an answer is made of.
	 */
	class RawData {

		private final List<?> results;

		public RawData(List<?> results) {

			this.results = results;
		}

		@SuppressWarnings("rawtypes")
		public List getResults() {

			return results;
		}
	}

	/**
	 * @return a value that Gson writes: enums by name, other java.* values as text, beans as their properties
	 */
	static Object toJSONValue(Object value) {

		if (value == null || value instanceof Number || value instanceof Boolean || value instanceof String) {
			return value;
		} else if (value instanceof Enum) {
			return ((Enum<?>) value).name();
		} else if (value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			((Map<?, ?>) value).forEach((key, item) -> map.put(String.valueOf(key), toJSONValue(item)));
			return map;
		} else if (value instanceof Collection) {
			List<Object> list = new ArrayList<Object>();
			((Collection<?>) value).forEach(item -> list.add(toJSONValue(item)));
			return list;
		} else if (value.getClass().getName().startsWith("java")) {
			return value.toString();
		}
		return toJSONValue(CollectionUtils.describe(value));
	}

	RawData getRawData(IDIFContext context);

	/**
	 * @return the record that stands for one row of the raw data
	 */
	Object toRecord(Object row);

	default String toJSON(IDIFContext context) {

		List<Object> records = new ArrayList<Object>();
		for (Object row : getRawData(context).getResults()) {
			records.add(toRecord(row));
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("success", true);
		answer.put("total", records.size());
		answer.put("records", records);
		return new Gson().toJson(answer);
	}

}
