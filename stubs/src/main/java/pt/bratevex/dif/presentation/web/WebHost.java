/*
 * Stand-in for the framework's web part (see README): embedded Tomcat on localhost, serving the views
 * of src/main/webapp; a request for /stage/<StageName> goes to the stage runner, its event in the
 * parameter "_event" and its user in "_user" (the sign-in stand-in).
 */
package pt.bratevex.dif.presentation.web;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

import pt.bratevex.dif.controller.StageRunner;
import pt.bratevex.dif.dem.annotations.stage.View;
import pt.bratevex.dif.presentation.documents.IDocumentResponse;

public class WebHost extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts the host on the port (0 for any free one).
	 */
	public static Tomcat start(int port) throws Exception {

		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(Files.createTempDirectory("ddm-tomcat").toString());
		tomcat.setPort(port);
		tomcat.getConnector().setProperty("address", "localhost");
		Context context = tomcat.addWebapp("", new File("src/main/webapp").getAbsolutePath());
		context.setParentClassLoader(WebHost.class.getClassLoader());
		((StandardJarScanner) context.getJarScanner()).setScanManifest(false);
		Tomcat.addServlet(context, "stages", new WebHost());
		context.addServletMappingDecoded("/stage/*", "stages");
		tomcat.start();
		return tomcat;
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		Map<String, String> parameters = new HashMap<String, String>();
		request.getParameterMap().forEach((name, values) -> parameters.put(name, values[0]));
		String event = parameters.remove("_event");
		String user = parameters.remove("_user");
		Object answer;
		try {
			answer = StageRunner.run(request.getPathInfo().substring(1), event, parameters, user);
		} catch (Exception e) {
			throw new ServletException(e);
		}

		if (answer instanceof IDocumentResponse) {
			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-Disposition", "attachment; filename=\"" + ((IDocumentResponse) answer).getFileName() + "\"");
			((IDocumentResponse) answer).writeTo(response.getOutputStream());
		} else if (answer instanceof String) {
			response.setContentType("application/json;charset=UTF-8");
			response.getWriter().write((String) answer);
		} else {
			request.setAttribute("stage", answer);
			request.getRequestDispatcher("/" + answer.getClass().getAnnotation(View.class).target()).forward(request, response);
		}
	}

}
