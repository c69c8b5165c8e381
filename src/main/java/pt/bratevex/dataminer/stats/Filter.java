/*
 * Describes one filter on an indicator: an id, a type, a title, a description, an SQL template and
 * an optional default value. Two constructors take an explicit FilterType and set no
 * list-of-values source. The other constructors force the type to LOV and take one source for the
 * values: a dataset plus a description field name, a fixed map, or an SQL query. Each constructor
 * without defaultValue delegates with null, and every field a constructor does not set stays null.
 */
package pt.bratevex.dataminer.stats;

import java.util.Map;

import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.utils.common.IBeanAttributes;

public class Filter {

	private String                      dataSetDescField;

	private String                      defaultValue;

	private String                      description;

	/**
	 * Set only by the dataset constructors or setFilterDataset; null otherwise.
	 */
	private IDataSet<IBeanAttributes>   filterDataset;

	private String                      filterSQLTemplate;

	private String                      id;

	/**
	 * Fixed value map; set only by the Map constructors or setLovItems.
	 */
	private Map<String, String>         lovItems;

	private String                      lovQuerySQL;

	private String                      title;

	private FilterType                  type;

	public Filter(String id, FilterType type, String title, String description, String filterSQLTemplate) {

		this(id, type, title, description, filterSQLTemplate, null);
	}

	/**
	 * Accepts any type, even LOV, but leaves lovItems, lovQuerySQL and filterDataset all null.
	 */
	public Filter(String id, FilterType type, String title, String description, String filterSQLTemplate,
			String defaultValue) {

		this.id = id;
		this.type = type;
		this.title = title;
		this.description = description;
		this.filterSQLTemplate = filterSQLTemplate;
		this.defaultValue = defaultValue;
	}

	public Filter(String id, String title, String description, String filterSQLTemplate, IDataSet<IBeanAttributes> filterDataset,
			String dataSetDescField) {

		this(id, title, description, filterSQLTemplate, filterDataset, dataSetDescField, null);
	}

	public Filter(String id, String title, String description, String filterSQLTemplate, IDataSet<IBeanAttributes> filterDataset,
			String dataSetDescField, String defaultValue) {

		this.id = id;
		this.title = title;
		this.description = description;
		// Each LOV constructor sets the type itself, so a LOV filter can get another type only
		// later through setType.
		this.type = FilterType.LOV;
		this.filterSQLTemplate = filterSQLTemplate;
		this.filterDataset = filterDataset;
		this.dataSetDescField = dataSetDescField;
		this.defaultValue = defaultValue;
	}

	public Filter(String id, String title, String description, String filterSQLTemplate, Map<String, String> lovItems) {

		this(id, title, description, filterSQLTemplate, lovItems, null);
	}

	public Filter(String id, String title, String description, String filterSQLTemplate, Map<String, String> lovItems,
			String defaultValue) {

		this.id = id;
		this.title = title;
		this.description = description;
		this.type = FilterType.LOV;
		this.filterSQLTemplate = filterSQLTemplate;
		this.lovItems = lovItems;
		// Set to null explicitly so a fixed-map filter has no query source; filterDataset is left
		// null as well.
		this.lovQuerySQL = null;
		this.defaultValue = defaultValue;
	}

	public Filter(String id, String title, String description, String filterSQLTemplate, String lovQuerySQL) {

		this(id, title, description, filterSQLTemplate, lovQuerySQL, null);
	}

	/**
	 * lovItems and filterDataset stay null, so the query string is the only value source for this
	 * filter.
	 */
	public Filter(String id, String title, String description, String filterSQLTemplate, String lovQuerySQL, String defaultValue) {

		this.id = id;
		this.title = title;
		this.description = description;
		this.type = FilterType.LOV;
		this.filterSQLTemplate = filterSQLTemplate;
		this.lovQuerySQL = lovQuerySQL;
		this.defaultValue = defaultValue;
	}

	public String getDataSetDescField() {

		return dataSetDescField;
	}

	public String getDefaultValue() {

		return defaultValue;
	}

	public String getDescription() {

		return description;
	}

	public IDataSet<IBeanAttributes> getFilterDataset() {

		return filterDataset;
	}

	public String getFilterSQLTemplate() {

		return filterSQLTemplate;
	}

	public String getId() {

		return id;
	}

	public Map<String, String> getLovItems() {

		return lovItems;
	}

	public String getLovQuerySQL() {

		return lovQuerySQL;
	}

	public String getTitle() {

		return title;
	}

	public FilterType getType() {

		return type;
	}

	public void setDataSetDescField(String dataSetDescField) {

		this.dataSetDescField = dataSetDescField;
	}

	public void setDefaultValue(String defaultValue) {

		this.defaultValue = defaultValue;
	}

	public void setDescription(String description) {

		this.description = description;
	}

	public void setFilterDataset(IDataSet<IBeanAttributes> filterDataset) {

		this.filterDataset = filterDataset;
	}

	public void setFilterSQLTemplate(String filterSQLTemplate) {

		this.filterSQLTemplate = filterSQLTemplate;
	}

	public void setId(String id) {

		this.id = id;
	}

	public void setLovItems(Map<String, String> lovItems) {

		this.lovItems = lovItems;
	}

	public void setLovQuerySQL(String lovQuerySQL) {

		this.lovQuerySQL = lovQuerySQL;
	}

	public void setTitle(String title) {

		this.title = title;
	}

	/**
	 * Changing the type neither clears nor sets any of the list-of-values source fields.
	 */
	public void setType(FilterType type) {

		this.type = type;
	}

}
