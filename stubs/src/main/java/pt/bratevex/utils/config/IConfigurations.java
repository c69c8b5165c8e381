/* Stand-in for the framework's configuration reader type (see README). */
package pt.bratevex.utils.config;

public interface IConfigurations {

	/**
	 * @return a new instance of the class, its properties read from the settings or their @ConfigDefault
	 */
	<T> T readConfiguration(Class<T> configurationClass);

}
