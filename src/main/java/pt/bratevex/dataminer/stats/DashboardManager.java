/*
 * Process-wide registry of areas keyed by area id in insertion order, read by DashBoard.getArea.
 * The instance is created lazily on the first getInstance call; only that call is synchronized,
 * not access to the map.
 */
package pt.bratevex.dataminer.stats;

import java.util.LinkedHashMap;
import java.util.Map;

public class DashboardManager {

	private static DashboardManager instance;

	public static synchronized DashboardManager getInstance() {

		if (instance == null) {
			instance = new DashboardManager();
		}
		return instance;
	}

	private Map<String, Area> areas = new LinkedHashMap<String, Area>();

	private DashboardManager() {

	}

	public void addArea(Area area) {

		// An area added with an existing id replaces the earlier one.
		this.getAreas().put(area.getId(), area);
	}

	public Map<String, Area> getAreas() {

		return areas;
	}

	public void setAreas(Map<String, Area> areas) {

		this.areas = areas;
	}

}
