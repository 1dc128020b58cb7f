/*
 * Builds a CategoryNode tree from XML by querying the parsed document with indexed paths, where
 * each index is 1-based and matches one path segment. Each "categories" element becomes a root
 * that holds its category classes, each class's categories, one level of nested classes, and then
 * the root's own categories. The first root is returned.
 */
package com.valrenix.form;

import java.util.Vector;

import com.valrenix.a.xml.XmlNode;
import com.valrenix.a.xml.XmlParser;

public final class CategoryParser
{
    /**
     * Never cleared, so roots from earlier calls stay. A second call on the same parser returns
     * the first root of the first call.
     */
    private Vector roots;
    private XmlNode reader;
    
    public CategoryParser() {
        this.roots = new Vector();
        this.reader = null;
    }
    
    // Builds the tree root by root: category classes first (each with its categories and nested classes), then the root's own categories.
    public final CategoryNode parseCategories(final String xml) {
        // Parses the new XML and replaces the previous document.
        this.reader = new XmlParser().parse(xml);
        int rootIndex = 1;
        int classIndex = 1;
        int nestedIndex = 1;
        while (true) {
            final XmlNode rootElement = this.reader.findByPath("categories", new int[] { rootIndex });
            if (rootElement == null) {
                // Returns null only when no root has ever been collected.
                return (this.roots != null && this.roots.size() > 0) ? (CategoryNode)this.roots.elementAt(0) : null;
            }
            final CategoryNode root = new CategoryNode((String)rootElement.attributes.get("id"), (String)rootElement.attributes.get("name"), (String)rootElement.attributes.get("icon_url"), (String)rootElement.attributes.get("default"));
            this.roots.addElement(root);
            while (true) {
                final XmlNode classElement = this.reader.findByPath("categories/categoryClass", new int[] { rootIndex, classIndex });
                if (classElement == null) {
                    break;
                }
                final CategoryNode categoryClass = new CategoryNode((String)classElement.attributes.get("id"), (String)classElement.attributes.get("name"), (String)classElement.attributes.get("icon_url"), (String)classElement.attributes.get("default"));
                root.addChild(categoryClass);
                for (int i = 1; ; ++i) {
                    final XmlNode categoryElement = this.reader.findByPath("categories/categoryClass/category", new int[] { rootIndex, classIndex, i });
                    if (categoryElement == null) {
                        break;
                    }
                    categoryClass.addChild(new CategoryNode((String)categoryElement.attributes.get("id"), (String)categoryElement.attributes.get("name"), (String)categoryElement.attributes.get("icon_url"), (String)categoryElement.attributes.get("default")));
                }
                // Only one level of nested classes is read. Classes nested deeper are not added.
                while (true) {
                    final XmlNode nestedElement = this.reader.findByPath("categories/categoryClass/categoryClass", new int[] { rootIndex, classIndex, nestedIndex });
                    if (nestedElement == null) {
                        break;
                    }
                    final CategoryNode nestedClass = new CategoryNode((String)nestedElement.attributes.get("id"), (String)nestedElement.attributes.get("name"), (String)nestedElement.attributes.get("icon_url"), (String)nestedElement.attributes.get("default"));
                    categoryClass.addChild(nestedClass);
                    for (int j = 1; ; ++j) {
                        final XmlNode nestedCategoryElement = this.reader.findByPath("categories/categoryClass/categoryClass/category", new int[] { rootIndex, classIndex, nestedIndex, j });
                        if (nestedCategoryElement == null) {
                            break;
                        }
                        nestedClass.addChild(new CategoryNode((String)nestedCategoryElement.attributes.get("id"), (String)nestedCategoryElement.attributes.get("name"), (String)nestedCategoryElement.attributes.get("icon_url"), (String)nestedCategoryElement.attributes.get("default")));
                    }
                    ++nestedIndex;
                }
                // Reset so the next class starts from its own first nested class. Without it, that
                // class's first nested classes would be skipped.
                nestedIndex = 1;
                ++classIndex;
            }
            // Reset so the next root starts from its first class.
            classIndex = 1;
            // The root's own categories are added after all of its classes. For example, a
            // category listed before a categoryClass still ends up after it among the children.
            for (int k = 1; ; ++k) {
                final XmlNode rootCategoryElement = this.reader.findByPath("categories/category", new int[] { rootIndex, k });
                if (rootCategoryElement == null) {
                    break;
                }
                root.addChild(new CategoryNode((String)rootCategoryElement.attributes.get("id"), (String)rootCategoryElement.attributes.get("name"), (String)rootCategoryElement.attributes.get("icon_url"), (String)rootCategoryElement.attributes.get("default")));
            }
            ++rootIndex;
        }
    }
}
