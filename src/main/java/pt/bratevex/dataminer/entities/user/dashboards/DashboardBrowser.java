/*
 * Backs the dashboard browser view by exposing every area held by the shared DashboardManager and
 * an admin flag for the session's user. getAdminMode is true only when the user's group IDs
 * contain Administrators, and it passes on identity manager failures. getAreas returns the values
 * view of the manager's area map rather than a copy.
 */
package pt.bratevex.dataminer.entities.user.dashboards;

import java.util.Collection;
import java.util.Map;

import pt.bratevex.dataminer.stats.Area;
import pt.bratevex.dataminer.stats.DashboardManager;
import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.stage.Callback;
import pt.bratevex.dif.dem.annotations.stage.Context;
import pt.bratevex.dif.dem.annotations.stage.InjectMessages;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.exception.security.IdentityManagerException;

@StageDefinition(
	name="DashboardManagerServer Browser",
	service="DashboardService"
)
@View(target="ddm/dashboardBrowser.jsp")
@Callback
public class DashboardBrowser {

	@Context
	protected IDIFContext context;
	
	@Parameter
	protected String 	 id;

	@InjectMessages
	protected Map<String, String> messages;
	
	public boolean getAdminMode() throws IdentityManagerException {
		return context.getSession().getUser().getGroupIDs().contains("Administrators");
	}
	
	public Collection<Area> getAreas() {
		return DashboardManager.getInstance().getAreas().values();
	}
	
	
}
