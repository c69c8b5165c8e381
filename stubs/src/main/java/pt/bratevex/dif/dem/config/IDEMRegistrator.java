/* Stand-in for the framework's entity registrator type (see README); the host's is pt.bratevex.dif.dem.DEMRegistry. */
package pt.bratevex.dif.dem.config;

public interface IDEMRegistrator {

	void registerMetaModelPackage(String packageName);

}
