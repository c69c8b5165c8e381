/* Stand-in for the framework's annotation of this name (see README). */
package pt.bratevex.utils.config.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigID {

	String value();

}
