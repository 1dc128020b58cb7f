/*
 * Holds five private Hashtable fields, each created empty by the no-argument constructor, so none
 * of them is null after construction.
 */
package com.valrenix.base;

import java.util.Hashtable;

public final class CacheTables {
	private Hashtable entries;
	private Hashtable byName;
	private Hashtable byId;
	private Hashtable byKey;
	private Hashtable byType;

	/**
	 * CacheTables - Default Constructor
	 */
	public CacheTables() {
		// Create tables.
		this.entries = new Hashtable();
		this.byName = new Hashtable();
		this.byId = new Hashtable();
		this.byKey = new Hashtable();
		this.byType = new Hashtable();
	}
}
