<%@ page contentType="text/html;charset=UTF-8" import="pt.bratevex.dataminer.stats.*,pt.bratevex.dataminer.stats.Filter" %>
<% Area area = DashboardManager.getInstance().getAreas().get(request.getParameter("areaID")); %>
<!DOCTYPE html>
<html>
<head>
<title><%= area.getTitle() %></title>
<script>
var base = 'DashboardManagerServer?areaID=<%= area.getId() %>';
function event(form, name) {
	var values = [...new FormData(form)].filter(value => value[1]);
	return base + '&indicatorID=' + form.dataset.id + '&_event=' + name + '&' + new URLSearchParams(values);
}
function load(form) {
	form.querySelector('a').href = event(form, 'indicatorDataExcel');
	fetch(event(form, 'indicatorData')).then(answer => answer.json()).then(data => {
		var fields = ['key', 'desc'].concat(form.dataset.fields.split(','));
		form.querySelector('tbody').innerHTML = data.records.map(row =>
			'<tr><td>' + fields.map(field => row[field]).join('</td><td>') + '</td></tr>').join('');
	});
	return false;
}
function refresh(form) {
	fetch(event(form, 'indicatorRefresh')).then(answer => answer.json()).then(result =>
		form.querySelector('output').value = result.success === false ? result.errorMessage : '');
}
</script>
</head>
<body>
<h1><%= area.getTitle() %></h1>
<% for (DashBoard dashboard : area.getDashBoards().values()) { %>
<h2><%= dashboard.getTitle() %></h2>
<% for (String id : dashboard.getIndicatorList().split(",")) { Indicator indicator = area.getIndicators().get(id); %>
<form data-id="<%= id %>" data-fields="<%= indicator.getValueFields() %>" onchange="load(this)" onsubmit="return load(this)">
	<h3><%= indicator.getTitle() %></h3>
	<input type="hidden" name="limitTopRecords" value="<%= indicator.getLimitTopRecords() == null ? "" : indicator.getLimitTopRecords() %>">
<% for (Filter filter : indicator.getFilters()) { %>
	<label><%= filter.getTitle() %>
<% if (filter.getType() == FilterType.LOV) { %>
		<select name="<%= filter.getId() %>"><option value=""></option></select>
<% } else { %>
		<input name="<%= filter.getId() %>" type="<%= filter.getType() == FilterType.BOOLEAN ? "checkbox" : filter.getType() == FilterType.DATE ? "date" : "text" %>" value="<%= filter.getType() == FilterType.BOOLEAN ? "true" : "" %>">
<% } %>
	</label>
<% } %>
	<table border="1">
		<thead><tr><th>Id</th><th><%= indicator.getDescriptionTitle() %></th><% for (Series series : indicator.getSeries()) { %><th><%= series.getUnitName() %></th><% } %></tr></thead>
		<tbody></tbody>
	</table>
	<a>Excel</a>
<% if (indicator.getMaterializedViews() != null) { %>
	<button type="button" onclick="refresh(this.form)">Refresh</button> <output></output>
<% } %>
</form>
<% } %>
<% } %>
<script>
document.querySelectorAll('form').forEach(form => {
	form.querySelectorAll('select').forEach(select =>
		fetch(base + '&indicatorID=' + form.dataset.id + '&filterID=' + select.name + '&_event=indicatorFilterLOVData')
			.then(answer => answer.json()).then(data => data.records.forEach(row => select.add(new Option(row.description, row.key)))));
	load(form);
});
</script>
</body>
</html>
