/*
 * Bundles the remaining text, the nodes found so far and the enclosing tag name for one nesting
 * level of parsing.
 */
package com.valrenix.a.xml;

final class ParseState {
	public String text;
	public NodeList nodes;
	public String tagName;
	private XmlParser parser;
	
	public ParseState (XmlParser parser) {
		this.parser = parser;
		this.text = new String();
		this.nodes = new NodeList();
		this.tagName = new String();
	}
}
