/*
 * Empty class whose annotations declare the ddm application under the bratevex provider, with the
 * user ddmuser in profile ddmusers; its @Init method has an empty body, so start-up does no work
 * here.
 */
package pt.bratevex.dataminer.entities;

import pt.bratevex.dif.dem.annotations.entities.ApplicationDefinition;
import pt.bratevex.dif.dem.annotations.security.User;
import pt.bratevex.dif.dem.annotations.stage.Init;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;

@ApplicationDefinition(
		id = "ddm",
		name = "DDM - Data Miner",
		provider = "bratevex"
)
@User(
		userName = "ddmuser",
		profile = "ddmusers"
)
public class DDMApplication {

	@Init
	public void init() throws MissingContextException, RuleGroupException {

	}
}
