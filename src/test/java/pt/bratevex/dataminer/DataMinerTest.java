/*
 * Drives the module's two stages through StageRunner against the school area that Example.load
 * sets up. The helpers build each request with areaID=school, parse the JSON answer's records
 * array and flatten its rows into comma-joined key:field strings, so one assertEquals checks both
 * the contents and the order. The tests cover entity registration, the listing events, the filter
 * kinds on studentsByCourse, the Excel export read back with POI, the filter value lists,
 * materialized-view refresh, and an area built directly through the model classes.
 */
package pt.bratevex.dataminer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.hibernate.cfg.Configuration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import pt.bratevex.dataminer.config.DDMConfiguration;
import pt.bratevex.dataminer.entities.user.dashboards.DashboardBrowser;
import pt.bratevex.dataminer.entities.user.dashboards.DashboardManagerServer;
import pt.bratevex.dataminer.stats.Area;
import pt.bratevex.dataminer.stats.ChartType;
import pt.bratevex.dataminer.stats.DashBoard;
import pt.bratevex.dataminer.stats.DashboardManager;
import pt.bratevex.dataminer.stats.FilterType;
import pt.bratevex.dataminer.stats.Indicator;
import pt.bratevex.dif.controller.StageRunner;
import pt.bratevex.dif.dem.DEMRegistry;
import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.example.Example;
import pt.bratevex.dif.presentation.documents.IDocumentResponse;

/**
 * The module's jobs, through the stage runner on the example's area.
 */
class DataMinerTest {

	/**
	 * Example.load returns at once when DEMRegistry.entities is already filled, so this class and
	 * WebHostTest can both call it in one JVM without registering or seeding the database twice.
	 */
	@BeforeAll
	static void load() throws Exception {

		Example.load();
	}

	/** Runs an event of the viewer stage, with parameters as name, value pairs. */
	static Object run(String event, String... parameters) throws Exception {

		// Parameters are read in pairs, so an odd count fails with ArrayIndexOutOfBoundsException
		// on the last name.
		Map<String, String> request = new HashMap<String, String>();
		// This is put before the caller's pairs, so a pair naming areaID replaces it; the
		// model-API test passes areaID, api to reach its own area.
		request.put("areaID", "school");
		for (int i = 0; i < parameters.length; i += 2) {
			request.put(parameters[i], parameters[i + 1]);
		}
		// A null user makes the runner use DEMRegistry.defaultUser, the application's @User. The
		// answer is JSON text for an AJAX event and a document object for a document event.
		return StageRunner.run("DashboardManagerServer", event, request, null);
	}

	static List<JsonElement> records(String event, String... parameters) throws Exception {

		// The cast holds only for AJAX events. An answer without a records array gives null from
		// getAsJsonArray and fails with a NullPointerException.
		return JsonParser.parseString((String) run(event, parameters)).getAsJsonObject().getAsJsonArray("records").asList();
	}

	/** The indicator's rows as key:value, or the LOV's as key:description. */
	static String rows(String event, String field, String... parameters) throws Exception {

		StringJoiner rows = new StringJoiner(",");
		for (JsonElement row : records(event, parameters)) {
			// For a record {"key":"INF","value":3} and field value this adds INF:3. A record that
			// lacks the field fails with a NullPointerException.
			rows.add(row.getAsJsonObject().get("key").getAsString() + ":" + row.getAsJsonObject().get(field).getAsString());
		}
		return rows.toString();
	}

	static String data(String... parameters) throws Exception {

		// Prepends the indicator pair, so data("minGrade", "14") sends
		// indicatorID=studentsByCourse and minGrade=14, plus the areaID that run adds.
		String[] all = new String[parameters.length + 2];
		all[0] = "indicatorID";
		all[1] = "studentsByCourse";
		System.arraycopy(parameters, 0, all, 2, parameters.length);
		return rows("indicatorData", "value", all);
	}

	@Test
	void loadsTheModuleWithBothStagesUnderTheService() {

		// The expected order is the LinkedHashMap's insertion order: providers are scanned first,
		// then applications, services and stages. The first two are keyed by id and the last two
		// by simple class name.
		assertEquals(List.of("bratevex", "ddm", "DashboardService", "DashboardBrowser", "DashboardManagerServer"), List.copyOf(DEMRegistry.entities.keySet()));
		assertEquals("DashboardService", DashboardBrowser.class.getAnnotation(StageDefinition.class).service());
		assertEquals("DashboardService", DashboardManagerServer.class.getAnnotation(StageDefinition.class).service());
		// The default user is the @User on the application class, read during registration.
		assertEquals("ddmuser", DEMRegistry.defaultUser);
	}

	@Test
	void aSettingOverridesTheConfiguredDefault() {

		// Only the prefix is compared, so URL options after the Oracle mode can change without
		// breaking this.
		assertTrue(DDMConfiguration.getInstance().getDefaultDatabaseURL().startsWith("jdbc:h2:mem:ddm;MODE=Oracle"));
	}

	@Test
	void listsAreasDashboardsAndIndicators() throws Exception {

		assertEquals("[{\"id\":\"school\",\"title\":\"School\"}]", records("areas").toString());
		JsonObject dashboard = records("dashboards").get(0).getAsJsonObject();
		assertEquals("twoColumns", dashboard.get("template").getAsString());
		// The dashboard's indicators come back as the single comma-separated string that was given
		// to setIndicatorList.
		assertEquals("studentsByCourse,enrolmentsByYear", dashboard.get("indicatorList").getAsString());

		JsonObject indicator = records("indicators").get(0).getAsJsonObject();
		// Per-series values are joined in addSeries order, BAR then LINE. The first series names
		// no value field in Example.load and is expected to report value.
		assertEquals("BAR,LINE", indicator.get("chartTypes").getAsString());
		assertEquals("Students,Grade", indicator.get("unitNames").getAsString());
		assertEquals("Number of students,Average grade", indicator.get("unitDescriptions").getAsString());
		assertEquals("value,grade", indicator.get("valueFields").getAsString());
		assertEquals("Course", indicator.get("xAxisTitle").getAsString());
		// This comes from setLimitTopRecords(3), yet the data event below still returns four
		// courses when the request carries no limitTopRecords.
		assertEquals(3, indicator.get("limitTopRecords").getAsInt());
		// Index 1 is the second addFilter call in Example.load, so filters keep the order they
		// were added in.
		JsonObject filter = indicator.getAsJsonArray("filters").get(1).getAsJsonObject();
		assertEquals("scholarship", filter.get("id").getAsString());
		assertEquals("BOOLEAN", filter.get("type").getAsString());
	}

	@Test
	void appliesEachFilterKind() throws Exception {

		// With no filter every course is counted. The clause order by value desc, key puts CIV (2)
		// ahead of the ties BIO and MAT, which then sort by key.
		assertEquals("INF:3,CIV:2,BIO:1,MAT:1", data());
		// The NUMBER clause becomes and s.grade >= 14, leaving INF with 2 and BIO and CIV with 1
		// each.
		assertEquals("INF:2,BIO:1,CIV:1", data("minGrade", "14"));
		// The BOOLEAN clause is applied for TRUE written in upper case. With false no clause is
		// added, and the unfiltered counts come back, as the next line checks.
		assertEquals("CIV:1,INF:1,MAT:1", data("scholarship", "TRUE"));
		assertEquals("INF:3,CIV:2,BIO:1,MAT:1", data("scholarship", "false"));
		// DATE values are sent as ISO local date-times.
		assertEquals("INF:2,CIV:1,MAT:1", data("enrolledSince", "2024-01-01T00:00:00"));
		// The TEXT clause wraps the value in single quotes, so the apostrophe in O'Brien must not
		// break the SQL; one student matches.
		assertEquals("INF:1", data("studentName", "O'Brien"));
		// Two filters combine, each clause adding its own and condition.
		assertEquals("BIO:1,INF:1", data("gender", "F", "minGrade", "16"));
		// course takes its values from a SQL list and faculty from a data set; both insert the id
		// quoted.
		assertEquals("BIO:1", data("course", "BIO"));
		assertEquals("BIO:1,MAT:1", data("faculty", "SCI"));
		// A limitTopRecords of 1 in the request keeps only the top row, INF with 3.
		assertEquals("INF:3", data("limitTopRecords", "1"));
	}

	@Test
	void servesTheDataAsExcel() throws Exception {

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		((IDocumentResponse) run("indicatorDataExcel", "indicatorID", "studentsByCourse", "minGrade", "14")).writeTo(out);
		// HSSFWorkbook reads the written bytes back in the binary .xls format.
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheetAt(0);

		// Row 1 holds the headers from column 1 on: Id, the description title Course, then each
		// series' unit name.
		assertEquals("Id", sheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals("Course", sheet.getRow(1).getCell(2).getStringCellValue());
		assertEquals("Students", sheet.getRow(1).getCell(3).getStringCellValue());
		assertEquals("Grade", sheet.getRow(1).getCell(4).getStringCellValue());
		assertEquals("INF", sheet.getRow(2).getCell(1).getStringCellValue());
		assertEquals("Informatics", sheet.getRow(2).getCell(2).getStringCellValue());
		// Row 2 is the first data row, INF with 2 students and a 15 average grade. A last row
		// number of 4 means three data rows: INF, BIO and CIV, the minGrade 14 courses above.
		assertEquals(2, sheet.getRow(2).getCell(3).getNumericCellValue());
		assertEquals(15, sheet.getRow(2).getCell(4).getNumericCellValue());
		assertEquals(4, sheet.getLastRowNum());
	}

	@Test
	void listsFilterValuesFromEachSource() throws Exception {

		// Values from a map keep the LinkedHashMap's order, F before M.
		assertEquals("F:Female,M:Male", rows("indicatorFilterLOVData", "description", "indicatorID", "studentsByCourse", "filterID", "gender"));
		// Values from SQL follow the query's order by name, and its second column becomes the
		// description.
		assertEquals("BIO:Biology,CIV:Civil Engineering,INF:Informatics,MAT:Mathematics",
				rows("indicatorFilterLOVData", "description", "indicatorID", "studentsByCourse", "filterID", "course"));
		// The data set's name column is the description, as named in the Filter constructor.
		assertEquals("ENG:Engineering,SCI:Sciences", rows("indicatorFilterLOVData", "description", "indicatorID", "studentsByCourse", "filterID", "faculty"));
	}

	@Test
	void refreshesMaterializedViewsOnlyWhereTheIndicatorHasThem() throws Exception {

		// An indicator with no materialized views answers an empty JSON object.
		assertEquals("{}", run("indicatorRefresh", "indicatorID", "studentsByCourse"));
		// enrolmentsByYear names mv_enrolments, whose refresh goes through dbms_mview. The test
		// database can't run it, so the event reports success false with the error text instead of
		// throwing.
		JsonObject result = JsonParser.parseString((String) run("indicatorRefresh", "indicatorID", "enrolmentsByYear")).getAsJsonObject();
		assertFalse(result.get("success").getAsBoolean());
		assertTrue(result.get("errorMessage").getAsString().contains("dbms_mview"), result.toString());
	}

	@Test
	void aCallerDefinesAnAreaThroughTheModelAPI() throws Exception {

		Area area = new Area("api", "API");
		// The area uses the same database URL and user as the school area, so the seeded faculty
		// table is visible to it.
		area.setDatabaseConfiguration(new Configuration().setProperty("hibernate.connection.url", DDMConfiguration.getInstance().getDefaultDatabaseURL())
				.setProperty("hibernate.connection.username", "sa").setProperty("hibernate.connection.password", ""));
		// The :id placeholder is replaced by the filter's clause. With no id in the request the
		// default SCI applies, giving and id = 'SCI'.
		Indicator indicator = new Indicator("names", "Names", "Faculties", "select id key, name \"desc\", length(name) size from faculty where 1 = 1 :id");
		indicator.addFilter("id", FilterType.TEXT, "Id", "Faculty id", "and id = ':value'", "SCI");
		// The series reads the size column, so the row shows SCI:8, the length of Sciences.
		indicator.addSeries(ChartType.PIE, "Letters", "Name length", "size");
		area.addIndicator(indicator);
		// The dashboard is built for area other, yet the next check expects api, so adding it to
		// this area binds it here.
		area.addDashBoard(new DashBoard("other", "main", "Main", "single"));
		DashboardManager.getInstance().addArea(area);

		assertEquals("api", DashboardManager.getInstance().getAreas().get("api").getDashBoards().get("main").getArea().getId());
		assertEquals("SCI:8", rows("indicatorData", "size", "areaID", "api", "indicatorID", "names"));
		// Removing the area keeps it out of the other tests, whose order JUnit does not fix; the
		// areas test expects school alone.
		DashboardManager.getInstance().getAreas().remove("api");
	}

}
