/*
 * Describes one dashboard by its id, title, template name and an indicator list string, plus the
 * id of the area it belongs to. The area is not held as a reference; getArea looks it up by id in
 * the shared DashboardManager on every call.
 */
package pt.bratevex.dataminer.stats;

public class DashBoard {

	private String areaID;

	private String id;

	private String indicatorList;

	private String template;

	private String title;

	public DashBoard(String areaID, String id, String title, String template) {

		this.areaID = areaID;
		this.id = id;
		this.title = title;
		this.template = template;
	}

	public Area getArea() {

		// Returns null when DashboardManager holds no area under this id, for example before
		// DashboardManager.addArea has been called for it.
		return DashboardManager.getInstance().getAreas().get(areaID);
	}

	public String getAreaID() {

		return areaID;
	}

	public String getId() {

		return id;
	}

	public String getIndicatorList() {

		return indicatorList;
	}

	public String getTemplate() {

		return template;
	}

	public String getTitle() {

		return title;
	}

	public void setAreaID(String areaID) {

		this.areaID = areaID;
	}

	public void setId(String id) {

		this.id = id;
	}

	public void setIndicatorList(String indicatorList) {

		this.indicatorList = indicatorList;
	}

	public void setTemplate(String template) {

		this.template = template;
	}

	public void setTitle(String title) {

		this.title = title;
	}

}
