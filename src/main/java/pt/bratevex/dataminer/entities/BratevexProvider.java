/*
 * Empty class whose annotation declares the provider that DDMApplication names by id bratevex.
 */
package pt.bratevex.dataminer.entities;

import pt.bratevex.dif.dem.annotations.entities.ProviderDefinition;

@ProviderDefinition(id = "bratevex",
		            name = "Example Provider Ltd")
public class BratevexProvider {

}
