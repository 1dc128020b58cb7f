package com.valrenix.form;

import java.util.Vector;

public final class CategoryNode {
	// Object fields.
	private CategoryNode parent = null;
	private Vector children = new Vector();
	private Vector siblings = new Vector();
	private String name;
	private String kind;
	private String value;
	private String label;
	private Object data;

	/*
	 * Called on the object construction.
	 */
	protected CategoryNode() {
	}

	/*
	 * Called on the object construction.
	 */
	private CategoryNode(String name, String type, String value, String label,
			byte dummy) {
		this.name = name;
		this.kind = type;
		this.value = value;
		this.label = label;
		this.data = null;
	}

	/*
	 * Called on the object construction.
	 */
	protected CategoryNode(String name, String type, String value, String label) {
		this(name, type, value, label, (byte) 0);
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
	public final String getName() {
		return (this.name);
	}

	public final String getKind() {
		return (this.kind);
	}

	public final String getValue() {
		return (this.value);
	}

	public final String getLabel() {
		return (this.label);
	}

	public final Object getData() {
		return (this.data);
	}

	/*
	 * Returns a string representation of the object.
	 */
	@Override
	public final String toString() {
		return ("" + this.name + "-" + this.kind + "-" + this.value + "-"
				+ this.label + "-" + this.data);
	}
}
