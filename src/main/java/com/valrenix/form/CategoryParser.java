package com.valrenix.form;

import java.util.Vector;

import com.valrenix.a.xml.XmlNode;
import com.valrenix.a.xml.XmlParser;

public final class CategoryParser
{
    private Vector roots;
    private XmlNode reader;
    
    public CategoryParser() {
        this.roots = new Vector();
        this.reader = null;
    }
    
    // Builds the tree root by root: category classes first (each with its categories and nested classes), then the root's own categories.
    public final CategoryNode parseCategories(final String s) {
        this.reader = new XmlParser().parse(s);
        int n = 1;
        int n2 = 1;
        int n3 = 1;
        while (true) {
            final XmlNode node = this.reader.findByPath("categories", new int[] { n });
            if (node == null) {
                return (this.roots != null && this.roots.size() > 0) ? (CategoryNode)this.roots.elementAt(0) : null;
            }
            final CategoryNode treeNode2 = new CategoryNode((String)node.attributes.get("id"), (String)node.attributes.get("name"), (String)node.attributes.get("icon_url"), (String)node.attributes.get("default"));
            this.roots.addElement(treeNode2);
            while (true) {
                final XmlNode node2 = this.reader.findByPath("categories/categoryClass", new int[] { n, n2 });
                if (node2 == null) {
                    break;
                }
                final CategoryNode treeNode3 = new CategoryNode((String)node2.attributes.get("id"), (String)node2.attributes.get("name"), (String)node2.attributes.get("icon_url"), (String)node2.attributes.get("default"));
                treeNode2.addChild(treeNode3);
                for (int i = 1; ; ++i) {
                    final XmlNode node3 = this.reader.findByPath("categories/categoryClass/category", new int[] { n, n2, i });
                    if (node3 == null) {
                        break;
                    }
                    treeNode3.addChild(new CategoryNode((String)node3.attributes.get("id"), (String)node3.attributes.get("name"), (String)node3.attributes.get("icon_url"), (String)node3.attributes.get("default")));
                }
                while (true) {
                    final XmlNode node4 = this.reader.findByPath("categories/categoryClass/categoryClass", new int[] { n, n2, n3 });
                    if (node4 == null) {
                        break;
                    }
                    final CategoryNode treeNode4 = new CategoryNode((String)node4.attributes.get("id"), (String)node4.attributes.get("name"), (String)node4.attributes.get("icon_url"), (String)node4.attributes.get("default"));
                    treeNode3.addChild(treeNode4);
                    for (int j = 1; ; ++j) {
                        final XmlNode node5 = this.reader.findByPath("categories/categoryClass/categoryClass/category", new int[] { n, n2, n3, j });
                        if (node5 == null) {
                            break;
                        }
                        treeNode4.addChild(new CategoryNode((String)node5.attributes.get("id"), (String)node5.attributes.get("name"), (String)node5.attributes.get("icon_url"), (String)node5.attributes.get("default")));
                    }
                    ++n3;
                }
                n3 = 1;
                ++n2;
            }
            n2 = 1;
            for (int k = 1; ; ++k) {
                final XmlNode node6 = this.reader.findByPath("categories/category", new int[] { n, k });
                if (node6 == null) {
                    break;
                }
                treeNode2.addChild(new CategoryNode((String)node6.attributes.get("id"), (String)node6.attributes.get("name"), (String)node6.attributes.get("icon_url"), (String)node6.attributes.get("default")));
            }
            ++n;
        }
    }
}
