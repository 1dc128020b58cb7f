/*
 * A parsed XML tree node whose type string tells which fields it uses; findByPath walks children
 * by slash-separated names.
 */
package com.valrenix.a.xml;

import java.util.Hashtable;

public final class XmlNode {
    public String type, name, value;
    public Hashtable attributes;
    public NodeList children;
    private int id;
    public NodeList allNodes;
    
    static XmlNode newElement () {
		XmlNode node = new XmlNode();
		node.type = "element";
		node.name = new String();
		node.attributes = new Hashtable();
		node.children = new NodeList();
		// Each element takes the next id from the parser's static counter and is stored at that
		// position in the parser's shared node list.
		node.id = XmlParser.nextId++;
		XmlParser.nodeIndex.insert(node, node.id);
		return node;
	}
	static XmlNode newChardata () {
		XmlNode node = new XmlNode();
		node.type = "chardata";
		node.value = new String();
		return node;
	}
	/**
	 * seq[i] picks which match of the i-th segment to take, counting from 1: path "a/b" with seq
	 * {1,2} finds the second b under the first a, and too few matches return null.
	 */
	public final XmlNode findByPath (String path, int[] seq) {
		NodeList split = new NodeList();
		split.split(path, "/");
		XmlNode last = this;
		for (int i = 0; i < split.size(); i++) {
			String segment = (String) split.get(i);
			int segQty = seq[i];
			NodeList children = last.children;
			int k = 0;
			int counter = 0;
			do {
				last = (XmlNode) children.get(k);
				k++;
				// Chardata nodes have no name, so they count as empty and never match a segment.
				String tagName = ((last.name != null) ? last.name : "");
				int colon = tagName.indexOf(':');
				// A namespace prefix is dropped: "ns:item" is compared as "item".
				if (colon != -1) tagName = tagName.substring(colon + 1);
				if (segment.equals(tagName)) counter++;
			} while ((k < children.size()) && (counter < segQty));
			if (counter != segQty) last = null;
			if (last == null) return null;
		}
		return last;
	}
}
