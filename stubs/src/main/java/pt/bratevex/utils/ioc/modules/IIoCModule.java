/* Stand-in for the framework's IoC module type (see README): found by java.util.ServiceLoader. */
package pt.bratevex.utils.ioc.modules;

public interface IIoCModule {

	void configure(IoCBinder binder);

}
