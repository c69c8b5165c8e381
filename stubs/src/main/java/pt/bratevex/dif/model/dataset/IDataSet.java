/* Stand-in for the framework's data set type (see README). */
package pt.bratevex.dif.model.dataset;

import java.util.List;

public interface IDataSet<T> {

	/**
	 * @return the data set's rows, read anew
	 */
	List<T> query();

}
