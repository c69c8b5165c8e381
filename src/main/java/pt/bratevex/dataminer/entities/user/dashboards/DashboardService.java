/*
 * Empty class whose annotation declares a service named DashboardManagerServer in the ddm
 * application.
 */
package pt.bratevex.dataminer.entities.user.dashboards;

import pt.bratevex.dif.dem.annotations.entities.ServiceDefinition;

@ServiceDefinition(name="DashboardManagerServer", application="ddm")
public class DashboardService {

}
