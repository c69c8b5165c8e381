/*
 * Holds the data miner's configuration, whose one setting is the default database URL. getInstance
 * reads it once through the IConfigurations implementation found in the IoC registry and keeps it
 * in a static field, so later calls return that same object.
 */
package pt.bratevex.dataminer.config;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

@ConfigID("Bratevex Data Miner")
@ConfigSectionID("General")
public class DDMConfiguration {
	
	private static DDMConfiguration configuration = null;
	
	@ConfigIgnore
	public static DDMConfiguration getInstance() {
		// Only the first call reads the configuration; if readConfiguration returned null, the
		// field stays null and the next call reads again.
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(DDMConfiguration.class);
		}
		return configuration;
	}
	
	private String defaultDatabaseURL;
	
	@ConfigDefault("jdbc:oracle:thin:@db.example:1521:siges")
	public String getDefaultDatabaseURL() {
		return defaultDatabaseURL;
	}
	
	public void setDefaultDatabaseURL(String defaultDatabaseURL) {
		this.defaultDatabaseURL = defaultDatabaseURL;
	}
	
}
