package com.valrenix.base;

import java.util.Hashtable;

/**
 * put stores a FormHost under a String key, or any value under a Class key. Other pairs are
 * dropped and return null. get casts its result, so a non-host value stored under a Class key
 * throws ClassCastException.
 */
public final class TypedTable extends Hashtable {
	/**
	 * TypedTable - Default Constructor
	 */
	protected TypedTable() {
		// Do nothing.
	}

	/**
	 * Puts object with restricted object key.
	 * @param key Key, either a string or a class.
	 * @param value Object.
	 * @return Null if invalid parameters.
	 */
	@Override
	public final Object put(Object key, Object value) {
		// Result object.
		Object result = null;

		// String key with a host value, or any class key.
		if((value instanceof FormHost && key instanceof String) || key instanceof Class)
			// Put object.
			result = super.put(key, value);

		// Return result.
		return result;
	}

	/**
	 * Get typed object with restricted object key.
	 * @param key Key, either a string or a class.
	 * @return Object.
	 */
	@Override
	public final FormHost get(Object key) {
		// Typed object or null.
		FormHost object = null;

		// Valid key.
		if(key instanceof String || key instanceof Class)
			// Get object.
			object = (FormHost)super.get(key);

		// Return object.
		return object;
	}
}
