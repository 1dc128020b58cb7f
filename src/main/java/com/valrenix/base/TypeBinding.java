package com.valrenix.base;

/**
 * Pairs a host with a class; only the class can be read back.
 */
public final class TypeBinding {
	private FormHost  owner;
	private Class type;

	/**
	 * TypeBinding - Default Constructor
	 * @param owner Owner.
	 * @param type Object type.
	 */
	public TypeBinding(FormHost owner, Class type) {
		// Set data.
		this.owner = owner;
		this.type = type;
	}

	/**
	 * Get type.
	 * @return Type.
	 */
	public final Class getType() {
		// Return type.
		return this.type;
	}
}
