/*
 * Starts the HTTP host on a free port over the example's data. Real GET requests under /stage/
 * then check the browser and viewer pages and the viewer's JSON and Excel events.
 */
package pt.bratevex.dataminer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pt.bratevex.dif.example.Example;
import pt.bratevex.dif.presentation.web.WebHost;

/**
 * The two views and the events, over HTTP on the running host.
 */
class WebHostTest {

	static Tomcat host;

	@BeforeAll
	static void start() throws Exception {

		Example.load();
		// Port 0 lets the server pick a free port; get reads the one actually bound.
		host = WebHost.start(0);
	}

	@AfterAll
	static void stop() throws Exception {

		host.stop();
	}

	static HttpResponse<String> get(String path) throws Exception {

		URI uri = URI.create("http://localhost:" + host.getConnector().getLocalPort() + "/stage/" + path);
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(uri).build(), HttpResponse.BodyHandlers.ofString());
	}

	@Test
	void theBrowserListsTheAreasAndShowsAdminModeToAdministratorsOnly() throws Exception {

		// _user picks the request's user. admin is in group Administrators, while with no _user
		// the default user sees no admin mode.
		String admin = get("DashboardBrowser?_user=admin").body();
		assertTrue(admin.contains("<a href=\"DashboardManagerServer?areaID=school\">School</a>"), admin);
		assertTrue(admin.contains("Admin mode"));
		assertFalse(get("DashboardBrowser").body().contains("Admin mode"));
	}

	@Test
	void theViewerOpensForTheAreaAndItsEventsAnswer() throws Exception {

		String page = get("DashboardManagerServer?areaID=school").body();
		assertTrue(page.contains("<h3>Students by course</h3>"), page);
		assertTrue(page.contains("<select name=\"course\">"));

		// _event names the stage event, and the other query parameters fill the stage's fields.
		HttpResponse<String> data = get("DashboardManagerServer?areaID=school&indicatorID=studentsByCourse&_event=indicatorData&course=MAT");
		assertEquals("application/json;charset=UTF-8", data.headers().firstValue("Content-Type").get());
		// The record carries both series, with the average grade as a decimal.
		assertTrue(data.body().contains("{\"key\":\"MAT\",\"desc\":\"Mathematics\",\"value\":1,\"grade\":13.0}"), data.body());

		HttpResponse<String> excel = get("DashboardManagerServer?areaID=school&indicatorID=studentsByCourse&_event=indicatorDataExcel");
		// The document event is sent as a download named data.xls.
		assertEquals("attachment; filename=\"data.xls\"", excel.headers().firstValue("Content-Disposition").get());
	}

}
