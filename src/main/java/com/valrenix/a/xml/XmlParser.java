package com.valrenix.a.xml;

import java.util.Hashtable;

/**
 * Ids and nodeIndex are static and shared by all parsers. Each parse resets them, so parses must
 * not overlap.
 */
public final class XmlParser {
	static int nextId = 0;
	static NodeList nodeIndex = new NodeList();

	/**
	 * The second argument is an end index, cut to the input's length.
	 * Example: "abcdef",1,4 gives "bcd", while "abc",1,4 gives "bc".
	 */
	private static String substringAt (String input, int start, int end) {
		return input.substring(start, Math.min(end, input.length()));
	}
	public final XmlNode parse (String input) {

		nextId = 0;
		nodeIndex = new NodeList();

        ParseState pt = new ParseState(this);

		// strip all \r's, replacing them with \n's

		NodeList split = new NodeList();
		// CRLF is joined first and a lone CR second, so CRLF becomes one newline, not two.
		split.split(input, "\r\n");
		split.split(split.join("\n"), "\r");
		input = split.join("\n");
		
		// strip the xml header
		
		int index = input.indexOf("<");
		// Text without a '<' has no header to strip.
		if (input.startsWith("<?x", index) || input.startsWith("<?X", index)) {
			index = input.indexOf("?>") + 2;
			input = input.substring(index, input.length());
		}
		
		// strip the DTD from the top of the input

		int dtdStart = input.indexOf("<!DOCTYPE");
		if (dtdStart != -1) {
			int dtdEnd = input.indexOf(">", dtdStart) + 1;
			int dtdOpenBracket = input.indexOf("[", dtdStart);
			// Without an internal subset ('[' before the first '>'), the DTD ends at that '>'.
			// Otherwise it ends at "]>".
			if ((dtdEnd <= dtdOpenBracket) || (dtdOpenBracket == -1)) {
				input = input.substring(dtdEnd, input.length());
			} else {
				input = input.substring(input.indexOf("]>", dtdStart) + 2, input.length());
			}
		}
		
		// parse the input

		pt.text = input;
		// A made-up ROOT element created first, so it gets id 0. Top-level nodes become its
		// children.
		XmlNode rootNode = XmlNode.newElement();
		rootNode.name = "ROOT";
		rootNode.children = parseContents(pt).nodes;

		// set the reference to the master list of all nodes

		rootNode.allNodes = nodeIndex;
		// Replaced so a later parse does not add to this tree's list.
		nodeIndex = new NodeList();
		
		return rootNode;

	}
	private ParseState parseContents (ParseState pt) {
		
		int tagEnd = 0;
		String content = "";

		while (pt.text.length() != 0) {

			// test for text inside an element node

			int index = pt.text.indexOf("<");
			// Text before the next '<' becomes an unescaped chardata node.
			if (index != 0) {
				NodeList list = pt.nodes;
				int idx = list.size();
				list.insert(XmlNode.newChardata(), idx);

				if (index == -1) {
					list.setField(unescapeXml(pt.text), idx, "value");
					pt.text = "";
				} else {
					list.setField(unescapeXml(substringAt(pt.text, 0, index)), idx, "value");
					pt.text = substringAt(pt.text, index, pt.text.length());
				}
				continue;
			}

			// test for a PI (<?), then a comment (<!--), then a CDATA context node

			if (substringAt(pt.text, 1, 2).equals("?")) {
				tagEnd = pt.text.indexOf("?>");
				content = substringAt(pt.text, 2, tagEnd);
				index = pt.nodes.size();
				XmlNode piNode = new XmlNode();
				piNode.type = "pi";
				piNode.value = new String();
				pt.nodes.insert(piNode, index);
				pt.nodes.setField(content, index, "value");
				pt.text = substringAt(pt.text, tagEnd + 2, pt.text.length());
				continue;
			}
			if (substringAt(pt.text, 1, 4).equals("!--")) {
				tagEnd = pt.text.indexOf("-->");
				content = substringAt(pt.text, 4, tagEnd);
				index = pt.nodes.size();
				XmlNode commentNode = new XmlNode();
				commentNode.type = "comment";
				commentNode.value = new String();
				pt.nodes.insert(commentNode, index);
				pt.nodes.setField(content, index, "value");
				pt.text = substringAt(pt.text, tagEnd + 3, pt.text.length());
				continue;
			}
			// CDATA content is kept as it is, without unescaping.
			if (substringAt(pt.text, 1, 9).equals("![CDATA[")) {
				tagEnd = pt.text.indexOf("]]>");
				content = substringAt(pt.text, 9, tagEnd);
				index = pt.nodes.size();
				pt.nodes.insert(XmlNode.newChardata(), index);
				pt.nodes.setField(content, index, "value");
				pt.text = substringAt(pt.text, tagEnd + 3, pt.text.length());
				continue;
			}

			// test for the end of an element

			if (substringAt(pt.text, 1, pt.tagName.length() + 3).equals("/" + pt.tagName + ">")) {
				pt.text = substringAt(pt.text, pt.tagName.length() + 3, pt.text.length());
				pt.tagName = "";
				break;
			}

			// test for an unterminated end tag (</Tag )

			if (stripWhitespace(substringAt(pt.text, 1, pt.tagName.length() + 3)).equals("/" + pt.tagName)) {
				pt.text = substringAt(pt.text, pt.tagName.length() + 3, pt.text.length());
				pt.tagName = "";
				break;
			}

			// it must be a normal element
			tagEnd = pt.text.indexOf(">");
			// A '/' right before '>' marks self-closing. tagEnd steps back so the '/' stays out of
			// the tag text.
			boolean elemSelfClosing = substringAt(pt.text, tagEnd - 1, tagEnd).equals("/");

			if (elemSelfClosing) tagEnd--;
			String tag = substringAt(pt.text, 1, tagEnd);

			// split the tag up into tagName and tagAttrs (if any)

			NodeList words = new NodeList();
			// Newlines and tabs become spaces, so the first space splits the name from the
			// attributes.
			words.split(tag, "\n");
			words.split(words.join(" "), "\t");
			tag = words.join(" ");
			int firstSpace = tag.indexOf(" ");
			String tagName = tag;
			String tagAttrsStr = new String();
			Hashtable tagAttrs = new Hashtable();
			if (firstSpace != -1) {
				tagName = tag.substring(0, firstSpace);
				tagAttrsStr = tag.substring(firstSpace + 1, tag.length());
			}

			// add the node to the tree

			index = pt.nodes.size();
			pt.nodes.insert(XmlNode.newElement(), index);
			pt.nodes.setField(stripWhitespace(tagName), index, "name");

			// parse and set the nodes attributes

			if (tagAttrsStr.length() > 0) {
				tagAttrs = parseAttributes(tagAttrsStr);
				pt.nodes.setField(tagAttrs, index, "attributes");
			}

			if (!elemSelfClosing) {

				ParseState childState = new ParseState(this);
				childState.text = substringAt(pt.text, tagEnd + 1, pt.text.length());
				childState.tagName = tagName;
				// Children are parsed with fresh state, and the text they leave unconsumed is
				// handed back.
				childState = parseContents(childState);
				pt.nodes.setField(childState.nodes, index, "contents");
				pt.text = childState.text;

			} else {
				// +2 skips "/>" because tagEnd was moved back by one.
				pt.text = substringAt(pt.text, tagEnd + 2, pt.text.length());
			}

		}

		return pt;
	}

	// reads quoted name=value pairs into a table
	private static Hashtable parseAttributes (String str) {

		Hashtable attrs = new Hashtable();
        String remain = str;

		while (true) {

			int equalsIndex = remain.indexOf("=");
			if (remain.length() == 0) break;
			if (equalsIndex == -1) break;
			int quoteIndex = 0;
			String lastQuote = new String();
			int singleQuoteIndex = remain.indexOf("'");
			int doubleQuoteIndex = remain.indexOf("\"");

			// Whichever quote comes first opens the value, and it runs to the next quote of the
			// same kind. Example: a='x"y' keeps x"y.
			if (((singleQuoteIndex < doubleQuoteIndex) && (singleQuoteIndex != -1)) || (doubleQuoteIndex == -1)) {
				quoteIndex = singleQuoteIndex;
				lastQuote = "'";
			}
			if (((doubleQuoteIndex < singleQuoteIndex) || (singleQuoteIndex == -1)) && (doubleQuoteIndex != -1)) {
				quoteIndex = doubleQuoteIndex;
				lastQuote = "\"";
			}

			int afterCloseQuote = remain.indexOf(lastQuote, quoteIndex + 1);
			String attrValue = remain.substring(quoteIndex + 1, afterCloseQuote);
			// The name is everything before the first '='.
			String attrName = stripWhitespace(remain.substring(0, equalsIndex));

			attrs.put(attrName, unescapeXml(attrValue));
			remain = remain.substring(afterCloseQuote + 1, remain.length());
		}
		return attrs;
	}

	/**
	 * Removes all spaces, tabs and newlines, not only at the ends.
	 */
	private static String stripWhitespace (String str) {
		NodeList split = new NodeList();
		split.split(str, "\n");
		split.split(split.join(""), " ");
		split.split(split.join(""), "\t");
		return split.join("");
	}
	private static String unescapeXml (String str) {
		NodeList split = new NodeList();
		split.split(str, "&lt;");
		split.split(split.join("<"), "&gt;");
		split.split(split.join(">"), "&quot;");
		split.split(split.join("\""), "&apos;");
		// &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
		split.split(split.join("'"), "&amp;");
		return split.join("&");
	}
}
