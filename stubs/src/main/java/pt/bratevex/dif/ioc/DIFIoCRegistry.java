/* Stand-in for the framework's IoC registry (see README): binds its own IConfigurations, then the modules that java.util.ServiceLoader finds. */
package pt.bratevex.dif.ioc;

import java.util.ServiceLoader;

import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.PropertiesConfigurations;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

public class DIFIoCRegistry {

	private static DIFIoCRegistry registry;

	public static synchronized DIFIoCRegistry getRegistry() {

		if (registry == null) {
			registry = new DIFIoCRegistry();
		}
		return registry;
	}

	private final IoCBinder binder = new IoCBinder();

	private DIFIoCRegistry() {

		binder.bind(IConfigurations.class, PropertiesConfigurations.class).asSingleton();
		for (IIoCModule module : ServiceLoader.load(IIoCModule.class)) {
			module.configure(binder);
		}
	}

	public <T> T getImplementation(Class<T> type) {

		return getImplementation(type, null);
	}

	/**
	 * @return the implementation bound to the type (under the id, when one is given), or null
	 */
	public synchronized <T> T getImplementation(Class<T> type, String id) {

		for (IoCBinder.Binding binding : binder.bindings) {
			if (binding.type == type && (id == null || id.equals(binding.id))) {
				try {
					Object instance = binding.instance != null ? binding.instance : binding.implementation.getDeclaredConstructor().newInstance();
					if (binding.singleton) {
						binding.instance = instance;
					}
					return type.cast(instance);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return null;
	}

}
