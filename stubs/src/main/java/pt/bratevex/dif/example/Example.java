/*
 * The example (see README): the host's part (load the module, start the web host) and a caller's
 * part (one area on the configured database, seeded from example.sql, with its indicators and a
 * dashboard). Its users are the application's @User and "admin", in group "Administrators".
 */
package pt.bratevex.dif.example;

import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.hibernate.cfg.Configuration;

import pt.bratevex.dataminer.config.DDMConfiguration;
import pt.bratevex.dataminer.stats.Area;
import pt.bratevex.dataminer.stats.ChartType;
import pt.bratevex.dataminer.stats.DashBoard;
import pt.bratevex.dataminer.stats.DashboardManager;
import pt.bratevex.dataminer.stats.Filter;
import pt.bratevex.dataminer.stats.FilterType;
import pt.bratevex.dataminer.stats.Indicator;
import pt.bratevex.dif.dem.DEMRegistry;
import pt.bratevex.dif.model.sql.SQLDataSet;
import pt.bratevex.dif.model.sql.SQLDialect;
import pt.bratevex.dif.presentation.web.WebHost;
import pt.bratevex.dif.startup.DIFStartupConfiguration;

public class Example {

	/**
	 * Loads the module and defines the example's area, once.
	 */
	public static synchronized void load() throws Exception {

		if (!DEMRegistry.entities.isEmpty()) {
			return;
		}
		DEMRegistry.load();
		DEMRegistry.users.put("admin", Set.of("Administrators"));

		Area area = new Area("school", "School");
		area.setDatabaseConfiguration(new Configuration()
				.setProperty("hibernate.connection.url", DDMConfiguration.getInstance().getDefaultDatabaseURL())
				.setProperty("hibernate.connection.username", "sa")
				.setProperty("hibernate.connection.password", ""));
		try (Statement statement = area.getConnection().createStatement()) {
			statement.execute("runscript from 'classpath:/example.sql'");
		}

		Indicator students = new Indicator("studentsByCourse", "Students by course", "Student records",
				"select c.id key, c.name \"desc\", count(*) value, round(avg(s.grade), 1) grade"
				+ " from student s join course c on c.id = s.course_id"
				+ " where 1 = 1 :minGrade :scholarship :enrolledSince :studentName :gender :course :faculty"
				+ " group by c.id, c.name order by value desc, key");
		students.setDescriptionTitle("Course");
		students.setxAxisTitle("Course");
		students.setyAxisTitle("Students");
		students.setLimitTopRecords(3);
		students.addFilter("minGrade", FilterType.NUMBER, "Minimum grade", "Students with at least this grade", "and s.grade >= :value", "0");
		students.addFilter("scholarship", FilterType.BOOLEAN, "Scholarship", "Only students with a scholarship", "and s.scholarship = 1");
		students.addFilter("enrolledSince", FilterType.DATE, "Enrolled since", "Students enrolled on or after", "and s.enrolled >= :value");
		students.addFilter("studentName", FilterType.TEXT, "Name", "Part of the student's name", "and s.name like '%:value%'");
		Map<String, String> genders = new LinkedHashMap<String, String>();
		genders.put("F", "Female");
		genders.put("M", "Male");
		students.addFilter(new Filter("gender", "Gender", "The students' gender", "and s.gender = ':value'", genders));
		students.addFilter("course", "Course", "One course", "and c.id = ':value'", "select id, name value from course order by name");
		students.addFilter(new Filter("faculty", "Faculty", "The course's faculty", "and c.faculty_id = ':value'",
				new SQLDataSet(area.getConnection(), "select id, name from faculty order by name", SQLDialect.ORACLE), "name"));
		students.addSeries(ChartType.BAR, "Students", "Number of students");
		students.addSeries(ChartType.LINE, "Grade", "Average grade", "grade");
		area.addIndicator(students);

		Indicator enrolments = new Indicator("enrolmentsByYear", "Enrolments by year", "Student records",
				"select to_char(enrolled, 'yyyy') key, to_char(enrolled, 'yyyy') \"desc\", count(*) value"
				+ " from student group by to_char(enrolled, 'yyyy') order by key");
		enrolments.setDescriptionTitle("Year");
		enrolments.setMaterializedViews("mv_enrolments");
		enrolments.addSeries(ChartType.COLUMN, "Students", "Students enrolled");
		area.addIndicator(enrolments);

		DashBoard overview = new DashBoard("school", "overview", "Overview", "twoColumns");
		overview.setIndicatorList("studentsByCourse,enrolmentsByYear");
		area.addDashBoard(overview);
		DashboardManager.getInstance().addArea(area);
	}

	public static void main(String[] args) throws Exception {

		load();
		WebHost.start(DIFStartupConfiguration.getInstance().getWebPort()).getServer().await();
	}

}
