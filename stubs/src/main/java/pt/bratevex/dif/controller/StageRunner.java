/*
 * Stand-in for the framework's controller (see README): the one path that every request to a stage
 * takes, from the web host and from the tests alike.
 */
package pt.bratevex.dif.controller;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import pt.bratevex.dif.controller.interfaces.IDIFContext;
import pt.bratevex.dif.dem.DEMRegistry;
import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.parameter.Parameter;
import pt.bratevex.dif.dem.annotations.presentation.OnAJAX;
import pt.bratevex.dif.dem.annotations.presentation.OnDocument;
import pt.bratevex.dif.dem.annotations.stage.Context;
import pt.bratevex.dif.dem.annotations.stage.InjectMessages;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.presentation.ajax.IJSONResponse;

public class StageRunner {

	/**
	 * Creates the stage and fills it from the request, then calls the event's method.
	 * 
	 * @return with no event, the filled stage; for an @OnAJAX event, the JSON text; for an @OnDocument event, the document, or an empty answer when there is none
	 */
	public static Object run(String stageName, String event, Map<String, String> parameters, String userName) throws Exception {

		Class<?> stageClass = DEMRegistry.entities.get(stageName);
		if (stageClass == null || !stageClass.isAnnotationPresent(StageDefinition.class)) {
			throw new IllegalArgumentException("No stage " + stageName);
		}
		String user = userName == null ? DEMRegistry.defaultUser : userName;
		IDIFContext context = new IDIFContext() {

			@Override
			public Request getRequest() {

				return parameters::get;
			}

			@Override
			public Session getSession() {

				return () -> () -> {
					if (!DEMRegistry.users.containsKey(user)) {
						throw new IdentityManagerException("Unknown user " + user);
					}
					return DEMRegistry.users.get(user);
				};
			}
		};

		Object stage = stageClass.getDeclaredConstructor().newInstance();
		for (Field field : stageClass.getDeclaredFields()) {
			String value = parameters.get(field.getName());
			field.setAccessible(true);
			if (field.isAnnotationPresent(Context.class)) {
				field.set(stage, context);
			} else if (field.isAnnotationPresent(InjectMessages.class)) {
				field.set(stage, new HashMap<String, String>());
			} else if (field.isAnnotationPresent(Parameter.class) && value != null) {
				field.set(stage, field.getType() == Long.class ? Long.valueOf(value) : value);
			}
		}
		if (event == null) {
			return stage;
		}

		for (Method method : stageClass.getMethods()) {
			OnAJAX ajax = method.getAnnotation(OnAJAX.class);
			OnDocument document = method.getAnnotation(OnDocument.class);
			if (ajax != null && ajax.value().equals(event)) {
				Object answer = method.invoke(stage);
				if (answer instanceof IJSONResponse) {
					return ((IJSONResponse) answer).toJSON(context);
				}
				return answer == null ? "" : new Gson().toJson(answer);
			} else if (document != null && document.value().equals(event)) {
				Object answer = method.invoke(stage);
				return answer == null ? "" : answer;
			}
		}
		throw new IllegalArgumentException("No event " + event + " in " + stageName);
	}

}
