/* Stand-in for the framework's annotation of this name (see README). */
package pt.bratevex.dif.dem.annotations.security;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface User {

	String userName();

	String profile();

}
