/* Stand-in for the framework's combo box (see README): a key and a description for each map entry. */
package pt.bratevex.dif.presentation.views.jsp.objects.ajax;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;

public class JSONResponseComboBox implements IJSONResponse {

	private Map<String, String> items = new LinkedHashMap<String, String>();

	public void setRecords(Map<String, String> items) {

		this.items = items;
	}

	@Override
	public RawData getRawData(IDIFContext context) {

		return new RawData(new ArrayList<Map.Entry<String, String>>(items.entrySet()));
	}

	@Override
	public Object toRecord(Object row) {

		Map.Entry<?, ?> item = (Map.Entry<?, ?>) row;
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		record.put("key", IJSONResponse.toJSONValue(item.getKey()));
		record.put("description", IJSONResponse.toJSONValue(item.getValue()));
		return record;
	}

}
