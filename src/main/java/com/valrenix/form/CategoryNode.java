package com.valrenix.form;

import java.util.Vector;

public final class CategoryNode {
	// Object fields.
	private CategoryNode parent = null;
	private Vector children = new Vector();
	private Vector siblings = new Vector();
	private String id;
	private String name;
	private String iconUrl;
	private String defaultFlag;
	private Object data;

	/*
	 * Called on the object construction.
	 */
	protected CategoryNode() {
	}

	/*
	 * Called on the object construction.
	 */
	private CategoryNode(String id, String name, String iconUrl, String defaultFlag,
			byte dummy) {
		this.id = id;
		this.name = name;
		this.iconUrl = iconUrl;
		this.defaultFlag = defaultFlag;
		this.data = null;
	}

	/*
	 * Called on the object construction.
	 */
	protected CategoryNode(String id, String name, String iconUrl, String defaultFlag) {
		this(id, name, iconUrl, defaultFlag, (byte) 0);
	}

	/*
	 * Adds a new child and updates the parent and sibling tables simultaneously.
	 */
	protected final void addChild(CategoryNode child) {
		// Add child.
		this.children.addElement(child);

		// Update parent reference.
		if (child != null) {
			child.parent = this;
			child.siblings = this.children;
		}
	}

	/*
	 * Returns child nodes to the caller.
	 */
	public static CategoryNode[] toArray(Vector nodeList) {
		// Allocate result list.
		CategoryNode[] result = new CategoryNode[nodeList.size()];

		// Copy child nodes to the list.
		nodeList.copyInto(result);

		// Return result list.
		return (result);
	}

	/*
	 * Collects all subtree nodes in a flat list.
	 */
	public final void collectDescendants(Vector result) {
		collectDescendantsTo(this, result, -1, 0);
	}

	/*
	 * Recursively collects all subtree nodes.
	 */
	private static void collectDescendantsTo(CategoryNode root, Vector result,
			int breakLevel, int currentLevel) {
		CategoryNode[] nodeArray = CategoryNode.toArray(root.children);

		// Add children and retrieve their descendants.
		if (nodeArray != null) {
			for (int i = 0; i < nodeArray.length; i++) {
				if (breakLevel < 0 || breakLevel == currentLevel) {
					result.addElement(nodeArray[i]);
				}
				collectDescendantsTo(nodeArray[i], result, breakLevel,
						currentLevel + 1);
			}
		}
	}

	/*
	 * Data access methods.
	 */
	public final String getId() {
		return (this.id);
	}

	public final String getName() {
		return (this.name);
	}

	public final String getIconUrl() {
		return (this.iconUrl);
	}

	public final String getDefaultFlag() {
		return (this.defaultFlag);
	}

	public final Object getData() {
		return (this.data);
	}

	/*
	 * Returns a string representation of the object.
	 */
	@Override
	public final String toString() {
		return ("" + this.id + "-" + this.name + "-" + this.iconUrl + "-"
				+ this.defaultFlag + "-" + this.data);
	}
}
