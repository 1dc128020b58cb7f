/*
 * Turns a module configuration XML document into a tree of TreeNode objects, walking it one level
 * at a time: modules, their screens, each screen's ID entries, its contents with their properties,
 * and its menus with menu items, layouts, functions, links and function properties. Each level is
 * read by asking the parsed XmlNode for the element at a path, with one 1-based index per path
 * segment. A level's loop stops at the first index that finds nothing. Along the way, image
 * properties of the screens labelled SplashScreen and MainScreen are stored in the application
 * cache.
 */
package com.valrenix.form;

import com.valrenix.base.LocalizedStrings;
import com.valrenix.main.Midlet;
import com.valrenix.a.xml.XmlNode;
import com.valrenix.a.xml.XmlParser;

import java.util.Vector;

public final class ModuleConfigParser {
	
	/**
	 * Holds every top-level module node built by the last parse, in document order, although only
	 * the first is returned.
	 */
	private Vector modules = new Vector();
	
	/**
	 * Root of the last parsed document; every findByPath lookup in the walk runs against it.
	 */
	private XmlNode parser = null;
	
	/**
	 * Builds the module tree from the given configuration XML.
	 * @param xml configuration document.
	 * @return the first module found, or null if there is none.
	 */
	public final TreeNode parseModules(String xml) {
		// The parser field and the module list are replaced on each call.
		parser = new XmlParser().parse(xml);
		modules = new Vector();
		
		// One counter per nesting level, each starting at 1: i picks the module, j the screen
		// within it and k the content within that screen. For example, the path
		// hasModules/hasScreens/hasContents with indexes {2, 1, 3} asks for the third content of
		// the first screen of the second module.
		int i = 1, j = 1, k = 1;
		
		while (true) {
			XmlNode result = parser.findByPath("hasModules", new int[] { i });
			
			if (result == null) break;
			
			TreeNode curModule = new TreeNode("hasModules", (String) 
					result.attributes.get("name"), new String[] { (String) result.attributes
					.get("id"), (String) result.attributes.get("name"), (String) 
					result.attributes.get("version") });
			modules.addElement(curModule);
			
			
				
			// Loops over the screens of module i; j goes back to 1 after each module, so screen
			// numbering restarts for every module.
			while (true) {
				XmlNode screen = parser.findByPath("hasModules/hasScreens", new int[] { i, j });
				if (screen == null) break;
				
				
				TreeNode curScreen = new TreeNode("hasScreens", 
						(String) screen.attributes.get("name"), new String[] {
						(String) screen.attributes.get("name"), 
						(String) screen.attributes.get("type") });
				curModule.addChild(curScreen);
				
				// id is reused by three loops in turn (ID entries, content properties, then menus)
				// and is set back to 1 before each of them.
				int id = 1;
				while (true) {
					XmlNode screenID = parser.findByPath("hasModules/hasScreens/ID", new int[] { i, j, id });
					if (screenID == null) break;
					
					id++;
					// ID entries only add a child labelled ID; none of their attributes are read.
					TreeNode curID = new TreeNode("ID");
					curScreen.addChild(curID);
				}
				
				while (true) {
					XmlNode content = parser.findByPath("hasModules/hasScreens/hasContents", new int[] { i, j, k });
					if (content == null) break;
					
					
					TreeNode curContent = new TreeNode("hasContents", 
							(String) content.attributes.get("name"), new String[] { 
							(String) content.attributes.get("name"), 
							(String) content.attributes.get("url") });
					curScreen.addChild(curContent);
					
					// Property numbering restarts for each content, so {i, j, k, 1} is the first
					// property of content k.
					id = 1;
					while (true) {
						XmlNode property = parser.findByPath("hasModules/hasScreens/hasContents/hasProperties", new int[] { i, j, k, id });
						if (property == null) break;
						
						id++;
						TreeNode curProp = new TreeNode("hasProperties", 
								new String[] { (String) property.attributes.get("key"), 
								(String) property.attributes.get("value") });
						curContent.addChild(curProp);
						
						String key = (String) property.attributes.get("key");
						String value = (String) property.attributes.get("value");
						
						// cache the image of the splash and main screens
						if ("SplashScreen".equals(curScreen.getLabel())) {
							if ("image".equals(key)) {
								(Midlet.getInstance()).getCache().put(LocalizedStrings.modKey, value);
							}
						}
						
						else if ("MainScreen".equals(curScreen.getLabel())) {
							if ("image".equals(key)) {
								(Midlet.getInstance()).getCache().put(LocalizedStrings.categKey, value);
							}
						}
					}
					
					k++;
				}
				
				id = 1;
				// s counts the menu items within menu id, and x counts the layouts within menu
				// item s; both are reset after use, so each parent starts again at 1.
				int s = 1;
				while (true) {
					XmlNode menu = parser.findByPath("hasModules/hasScreens/hasMenus", new int[] { i, j, id });
					if (menu == null) break;
					
					TreeNode curMenu = new TreeNode("hasMenus");
					curScreen.addChild(curMenu);
					
					int x = 1;
					while (true) {
						XmlNode menuItem = parser.findByPath("hasModules/hasScreens/hasMenus/hasMenuItems", new int[] { i, j, id, s });
						if (menuItem == null) break;
						
						TreeNode curMenuItem = new TreeNode("hasMenuItems", new String[] { (String) menuItem.attributes.get("position") });
						curMenu.addChild(curMenuItem);
						
						while (true) {
							XmlNode layout = parser.findByPath("hasModules/hasScreens/hasMenus/hasMenuItems/hasLayouts", new int[] { i, j, id, s, x });
							if (layout == null) break;
							
							TreeNode curLayout = new TreeNode("hasLayouts", (String) layout.attributes.get("name"), new String[] { (String) layout.attributes.get("name"), (String) layout.attributes.get("image"), (String) layout.attributes.get("size") });
							curMenuItem.addChild(curLayout);
							x++;
						}
						
						// f counts the functions within the menu item, and y and z count the links
						// and properties within function f; y and z go back to 1 after each
						// function.
						int f = 1;
						int y = 1;
						int z = 1;
						while (true) {
							XmlNode function = parser.findByPath("hasModules/hasScreens/hasMenus/hasMenuItems/hasFunctions", new int[] { i, j, id, s, f });
							if (function == null) break;
							
							TreeNode curFunction = new TreeNode("hasFunctions", new String[] { (String) function.attributes.get("type") });
							curMenuItem.addChild(curFunction);
							
							while (true) {
								XmlNode link = parser.findByPath("hasModules/hasScreens/hasMenus/hasMenuItems/hasFunctions/hasLinks", new int[] { i, j, id, s, f, y });
								if (link == null) break;
								
								y++;
								TreeNode curLink = new TreeNode("hasLinks", new String[] { (String) link.attributes.get("type"), (String) link.attributes.get("from"), (String) link.attributes.get("to"), (String) link.attributes.get("toID") });
								curFunction.addChild(curLink);
							}
							
							while (true) {
								XmlNode property = parser.findByPath("hasModules/hasScreens/hasMenus/hasMenuItems/hasFunctions/hasProperties", new int[] { i, j, id, s, f, z });
								if (property == null) break;
								
								z++;
								TreeNode curProp = new TreeNode("hasProperties", new String[] { (String) property.attributes.get("key"), (String) property.attributes.get("value") });
								curFunction.addChild(curProp);

							}
							
							y = 1;
							f++;
							z = 1;
						}
						
						s++;
						x = 1;
					}
					
					id++;
					s = 1;
				}
				
				j++;
				k = 1;
			}
			
			i++;
			j = 1; 
			k = 1;
		}
		
		// Returns only the first module even when several were parsed; XML with no hasModules
		// element gives null.
		if (modules != null && modules.size() > 0) {
			return ((TreeNode) modules.elementAt(0));
		}
		else { return null; }
	}
}
