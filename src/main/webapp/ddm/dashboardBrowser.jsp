<%@ page contentType="text/html;charset=UTF-8" import="pt.bratevex.dataminer.entities.user.dashboards.DashboardBrowser,pt.bratevex.dataminer.stats.Area" %>
<% DashboardBrowser stage = (DashboardBrowser) request.getAttribute("stage"); %>
<!DOCTYPE html>
<html>
<head><title>DDM - Data Miner</title></head>
<body>
<h1>DDM - Data Miner</h1>
<% if (stage.getAdminMode()) { %><p>Admin mode</p><% } %>
<ul>
<% for (Area area : stage.getAreas()) { %>
	<li><a href="DashboardManagerServer?areaID=<%= area.getId() %>"><%= area.getTitle() %></a></li>
<% } %>
</ul>
</body>
</html>
