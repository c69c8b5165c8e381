/* Stand-in for the framework's start-up settings (see README): "Startup.*" keys of DIF.properties. */
package pt.bratevex.dif.startup;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

@ConfigID("DIF")
@ConfigSectionID("Startup")
public class DIFStartupConfiguration {

	private static DIFStartupConfiguration configuration;

	public static synchronized DIFStartupConfiguration getInstance() {

		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(DIFStartupConfiguration.class);
		}
		return configuration;
	}

	public static boolean getDeveloperMode() {

		return getInstance().isDeveloperMode();
	}

	private boolean developerMode;

	private int     webPort;

	@ConfigDefault("false")
	public boolean isDeveloperMode() {

		return developerMode;
	}

	public void setDeveloperMode(boolean developerMode) {

		this.developerMode = developerMode;
	}

	@ConfigDefault("8080")
	public int getWebPort() {

		return webPort;
	}

	public void setWebPort(int webPort) {

		this.webPort = webPort;
	}

}
