/* Stand-in for the framework's entity registration type (see README). */
package pt.bratevex.dif.dem.config;

public interface IEntityRegistration {

	void registerEntitys(IDEMRegistrator dem);

}
