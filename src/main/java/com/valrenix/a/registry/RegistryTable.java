/*
 * A Hashtable type whose only constructor is private, so only its own code can create instances.
 */
package com.valrenix.a.registry;

import java.util.Hashtable;

public final class RegistryTable extends Hashtable {
	private RegistryTable instance = null;
	private RegistryTable () {
		super();
	}
}
