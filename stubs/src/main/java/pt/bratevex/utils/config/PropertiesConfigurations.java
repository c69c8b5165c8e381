/*
 * Stand-in for the framework's configuration reader (see README): the settings of a class annotated
 * @ConfigID("X") @ConfigSectionID("Y") are the keys "Y.property" of the class path file "X.properties".
 */
package pt.bratevex.utils.config;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.InputStream;
import java.util.Properties;

import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

public class PropertiesConfigurations implements IConfigurations {

	@Override
	public <T> T readConfiguration(Class<T> configurationClass) {

		String fileName = configurationClass.getAnnotation(ConfigID.class).value() + ".properties";
		String section = configurationClass.getAnnotation(ConfigSectionID.class).value();
		Properties settings = new Properties();

		try (InputStream in = configurationClass.getClassLoader().getResourceAsStream(fileName)) {
			if (in != null) {
				settings.load(in);
			}
			T configuration = configurationClass.getDeclaredConstructor().newInstance();
			for (PropertyDescriptor property : Introspector.getBeanInfo(configurationClass).getPropertyDescriptors()) {
				if (property.getReadMethod() == null || property.getWriteMethod() == null
						|| property.getReadMethod().isAnnotationPresent(ConfigIgnore.class)) {
					continue;
				}
				ConfigDefault byDefault = property.getReadMethod().getAnnotation(ConfigDefault.class);
				String value = settings.getProperty(section + "." + property.getName(), byDefault == null ? null : byDefault.value());
				if (value != null) {
					PropertyEditor editor = PropertyEditorManager.findEditor(property.getPropertyType());
					editor.setAsText(value);
					property.getWriteMethod().invoke(configuration, editor.getValue());
				}
			}
			return configuration;
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the configuration " + fileName, e);
		}
	}

}
