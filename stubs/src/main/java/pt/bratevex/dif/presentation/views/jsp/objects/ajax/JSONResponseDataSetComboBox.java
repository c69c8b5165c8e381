/* Stand-in for the framework's data set combo box (see README): key from each row's "id", description from its descField. */
package pt.bratevex.dif.presentation.views.jsp.objects.ajax;

import java.util.AbstractMap;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.utils.common.IBeanAttributes;

public class JSONResponseDataSetComboBox extends JSONResponseComboBox {

	private final IDataSet<? extends IBeanAttributes> dataSet;

	private final String                              descField;

	public JSONResponseDataSetComboBox(IDataSet<? extends IBeanAttributes> dataSet, String descField) {

		this.dataSet = dataSet;
		this.descField = descField;
	}

	@Override
	public RawData getRawData(IDIFContext context) {

		return new RawData(dataSet.query());
	}

	@Override
	public Object toRecord(Object row) {

		IBeanAttributes attributes = (IBeanAttributes) row;
		return super.toRecord(new AbstractMap.SimpleEntry<Object, Object>(attributes.getAttribute("id"), attributes.getAttribute(descField)));
	}

}
