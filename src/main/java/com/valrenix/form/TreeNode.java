/*
 * A tree node with a name, an optional label and values, linked to its parent and to a list of its
 * siblings.
 */
package com.valrenix.form;

import java.util.Vector;

public final class TreeNode {
  private String name;
  private String label;
  private String[] values;
  private TreeNode parent = null;
  private Vector children = new Vector();
  private Vector siblingList = new Vector();

  protected TreeNode() {
  }

  protected TreeNode(String name) {
    this.name = name;
  }

  protected TreeNode(String name, String label, String[] values) {
    this.label = label;
    this.name = name;
    this.values = values;
  }

  protected TreeNode(String name, String[] values) {
    this.name = name;
    this.values = values;
  }

  /**
   * A null child is still appended but gets no links. A non-null child's siblingList becomes this
   * node's own children Vector, so it includes the child itself and sees every later addition.
   */
  protected final void addChild(TreeNode child) {
    this.children.addElement(child);
    if (child != null) {
      child.parent = this;
      child.siblingList = this.children;
    }
  }

  public final String getLabel() {
    return this.label;
  }

  private String joinValues() {
    StringBuffer buffer = new StringBuffer();
    if (this.values != null) {
      for (int i = 0; i < this.values.length; i++) {
        buffer.append(this.values[i]);
        buffer.append("-");
      }
    }
    return buffer.toString();
  }

  /**
   * Label "L", name "n" and values {"a","b"} give "L-n-a-b-". A null label prints as "null", and
   * with no values the text ends in "-" after the name.
   */
  @Override
  public final String toString() {
    return this.label + "-" + this.name + "-" + joinValues();
  }
}
