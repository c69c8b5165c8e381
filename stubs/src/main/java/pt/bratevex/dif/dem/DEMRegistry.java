/*
 * Stand-in for the framework's host (see README): loads the module, registers its entities and runs
 * the applications' @Init. It also stands in for sign-in: it knows the users that @User declares.
 */
package pt.bratevex.dif.dem;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ScanResult;
import pt.bratevex.dif.dem.annotations.entities.ApplicationDefinition;
import pt.bratevex.dif.dem.annotations.entities.ProviderDefinition;
import pt.bratevex.dif.dem.annotations.entities.ServiceDefinition;
import pt.bratevex.dif.dem.annotations.entities.StageDefinition;
import pt.bratevex.dif.dem.annotations.security.User;
import pt.bratevex.dif.dem.annotations.stage.Init;
import pt.bratevex.dif.dem.config.IDEMRegistrator;
import pt.bratevex.dif.dem.config.IEntityRegistration;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.logging.DIFLogger;

public class DEMRegistry implements IDEMRegistrator {

	/**
	 * Providers and applications by id, services and stages by class name.
	 */
	public static final Map<String, Class<?>>    entities = new LinkedHashMap<String, Class<?>>();

	/**
	 * The user of a request that names none: the last application's @User.
	 */
	public static String                         defaultUser;

	/**
	 * Each known user with its groups.
	 */
	public static final Map<String, Set<String>> users    = new HashMap<String, Set<String>>();

	public static void load() throws ReflectiveOperationException {

		DIFIoCRegistry.getRegistry().getImplementation(IEntityRegistration.class, "DataMiner").registerEntitys(new DEMRegistry());
		for (Class<?> entity : entities.values()) {
			if (!entity.isAnnotationPresent(ApplicationDefinition.class)) {
				continue;
			}
			for (Method method : entity.getMethods()) {
				if (method.isAnnotationPresent(Init.class)) {
					method.invoke(entity.getDeclaredConstructor().newInstance());
				}
			}
		}
	}

	/**
	 * Registers the entity under its key, unless the entity that it belongs to is not registered.
	 */
	private static boolean register(String key, String parent, Class<?> entity) {

		if (parent != null && !entities.containsKey(parent)) {
			DIFLogger.getLogger().warning("Refused " + entity.getName() + ": " + parent + " is not registered");
			return false;
		}
		entities.put(key, entity);
		return true;
	}

	@Override
	public void registerMetaModelPackage(String packageName) {

		try (ScanResult scan = new ClassGraph().enableAnnotationInfo().acceptPackages(packageName).scan()) {
			for (Class<?> entity : scan.getClassesWithAnnotation(ProviderDefinition.class).loadClasses()) {
				register(entity.getAnnotation(ProviderDefinition.class).id(), null, entity);
			}
			for (Class<?> entity : scan.getClassesWithAnnotation(ApplicationDefinition.class).loadClasses()) {
				ApplicationDefinition application = entity.getAnnotation(ApplicationDefinition.class);
				User user = entity.getAnnotation(User.class);
				if (register(application.id(), application.provider(), entity) && user != null) {
					users.put(user.userName(), Set.of(user.profile()));
					defaultUser = user.userName();
				}
			}
			for (Class<?> entity : scan.getClassesWithAnnotation(ServiceDefinition.class).loadClasses()) {
				register(entity.getSimpleName(), entity.getAnnotation(ServiceDefinition.class).application(), entity);
			}
			for (Class<?> entity : scan.getClassesWithAnnotation(StageDefinition.class).loadClasses()) {
				register(entity.getSimpleName(), entity.getAnnotation(StageDefinition.class).service(), entity);
			}
		}
	}

}
