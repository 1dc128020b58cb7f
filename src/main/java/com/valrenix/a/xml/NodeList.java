/*
 * Wraps a Vector that the XML code uses both as an ordered list of nodes and as a string splitter
 * and joiner.
 */
package com.valrenix.a.xml;

import java.util.Hashtable;
import java.util.Vector;

public final class NodeList {
	private Vector items = new Vector();
	
	public final Object get (int index) {
		return items.elementAt(index);
	}
	final void insert (Object value, int index) {
		items.insertElementAt(value, index);
	}
	final void setField (Object value, int index, String fieldName) {
		XmlNode n = (XmlNode) items.elementAt(index);
		// Selects which XmlNode field to set; a name matching none of the four leaves the node
		// unchanged.
		if (fieldName == "name") n.name = (String) value;
		else if (fieldName == "attributes") n.attributes = (Hashtable) value;
		else if (fieldName == "contents") n.children = (NodeList) value;
		else if (fieldName == "value") n.value = (String) value;
	}
	public final int size () {
		return items.size();
	}
	final void split (String str, String c) {
		// Clears the old contents first; "a//b" split on "/" gives "a", "", "b", and an empty
		// input gives one empty string.
		items.removeAllElements();
		int start = 0;
		int charSize = c.length();

		while (true) {
			int end = str.indexOf(c, start);
			if (end == -1) {
				items.addElement(str.substring(start));
				break;
			}
			items.addElement(str.substring(start, end));
			start = end + charSize;
		}
	}

	final String join (String c) {
		StringBuffer out = new StringBuffer();
		// A separator goes only between items, so joining a split with the same separator restores
		// the input.
		for (int i = 0; i < items.size(); i++) {
			out.append(items.elementAt(i));
			if ((i + 1) < items.size()) out.append(c);
		}
		return out.toString();
	}
}
