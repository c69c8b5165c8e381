/* Stand-in for the framework's annotation of this name (see README). */
package pt.bratevex.dif.dem.annotations.entities;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ServiceDefinition {

	String name();

	String application();

}
