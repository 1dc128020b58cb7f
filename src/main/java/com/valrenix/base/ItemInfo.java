package com.valrenix.base;

/**
 * Descriptorul atributelor unui item.
 */
public class ItemInfo {

	protected String label;
	protected String description;
	protected String code;
	protected ThreadController owner;

	protected ItemInfo() {}

	/**
	 * @param owner
	 *            controlerul asociat
	 */
	protected ItemInfo(ThreadController owner) {
		// owner is null when the no-argument constructor is used. code is only read in this class.
		this.owner = owner;
	}

    /**
     * @return Codul item-ului
     */
	public final String getCode() {
		return code;
	}
}
