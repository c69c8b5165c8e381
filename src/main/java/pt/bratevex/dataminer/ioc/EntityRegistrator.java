/*
 * Hands the package name pt.bratevex.dataminer.entities to the registrator passed in;
 * DefaultEntitiesModule binds this class as the DataMiner entity registration.
 */
package pt.bratevex.dataminer.ioc;

import pt.bratevex.dif.dem.config.IDEMRegistrator;
import pt.bratevex.dif.dem.config.IEntityRegistration;

/**
 * Register DataMiner entities in DIF definitions entity
 *
 */
public class EntityRegistrator implements IEntityRegistration {
	
	public void registerEntitys(IDEMRegistrator dem) {
		
		dem.registerMetaModelPackage("pt.bratevex.dataminer.entities");
	}

}
