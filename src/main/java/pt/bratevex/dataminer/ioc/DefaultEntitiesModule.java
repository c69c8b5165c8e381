/*
 * Binds IEntityRegistration to EntityRegistrator in the IoC container under the id "DataMiner", as
 * a single shared instance.
 */
package pt.bratevex.dataminer.ioc;

import pt.bratevex.dif.dem.config.IEntityRegistration;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * Registry for default DataMiner entities.
 */
public class DefaultEntitiesModule implements IIoCModule {

	@Override
	public void configure(IoCBinder binder) {
		
		binder.bind(IEntityRegistration.class, EntityRegistrator.class).withId("DataMiner").asSingleton();
	}

}
