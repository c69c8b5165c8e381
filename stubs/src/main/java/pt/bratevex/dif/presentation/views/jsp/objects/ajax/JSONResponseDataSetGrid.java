/* Stand-in for the framework's data set grid (see README): a record for each row. */
package pt.bratevex.dif.presentation.views.jsp.objects.ajax;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;
import pt.bratevex.utils.common.IBeanAttributes;

public class JSONResponseDataSetGrid implements IJSONResponse {

	private final IDataSet<? extends IBeanAttributes> dataSet;

	public JSONResponseDataSetGrid(IDataSet<? extends IBeanAttributes> dataSet) {

		this.dataSet = dataSet;
	}

	@Override
	public RawData getRawData(IDIFContext context) {

		return new RawData(dataSet.query());
	}

	@Override
	public Object toRecord(Object row) {

		return IJSONResponse.toJSONValue(row);
	}

}
