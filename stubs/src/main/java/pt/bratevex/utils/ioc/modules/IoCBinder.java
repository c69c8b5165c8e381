/* Stand-in for the framework's IoC binder (see README): collects the bindings that modules declare. */
package pt.bratevex.utils.ioc.modules;

import java.util.ArrayList;
import java.util.List;

public class IoCBinder {

	/**
	 * One implementation of a type, under an id or none, as one instance for all or a new one each time.
	 */
	public static class Binding {

		public final Class<?> type;

		public final Class<?> implementation;

		public String id;

		public boolean singleton;

		public Object instance;

		Binding(Class<?> type, Class<?> implementation) {

			this.type = type;
			this.implementation = implementation;
		}

		public Binding withId(String id) {

			this.id = id;
			return this;
		}

		public Binding asSingleton() {

			this.singleton = true;
			return this;
		}
	}

	public final List<Binding> bindings = new ArrayList<Binding>();

	public <T> Binding bind(Class<T> type, Class<? extends T> implementation) {

		Binding binding = new Binding(type, implementation);
		bindings.add(binding);
		return binding;
	}

}
