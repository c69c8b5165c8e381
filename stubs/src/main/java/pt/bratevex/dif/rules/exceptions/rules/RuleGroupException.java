/* Stand-in for the framework's exception of this name (see README). */
package pt.bratevex.dif.rules.exceptions.rules;

public class RuleGroupException extends Exception {

	private static final long serialVersionUID = 1L;

}
