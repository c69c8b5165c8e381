/* Stand-in for the framework's bean grid (see README): a record for each bean, with its named properties. */
package pt.bratevex.dif.presentation.views.jsp.objects.ajax;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.utils.common.CollectionUtils;

public class JSONResponseGrid implements IJSONResponse {

	private List<?>  beans = new ArrayList<Object>();

	private String[] fields;

	private String   idField;

	public void setRecords(List<?> beans, String idField, String[] fields) {

		this.beans = beans;
		this.idField = idField;
		this.fields = fields;
	}

	@Override
	public RawData getRawData(IDIFContext context) {

		return new RawData(beans);
	}

	@Override
	public Object toRecord(Object bean) {

		Map<String, Object> properties = CollectionUtils.describe(bean);
		Map<String, Object> record = new LinkedHashMap<String, Object>();
		record.put("id", IJSONResponse.toJSONValue(properties.get(idField)));
		for (String field : fields) {
			record.put(field, IJSONResponse.toJSONValue(properties.get(field)));
		}
		return record;
	}

}
