/*
 * Checks the rules under the catalog jobs without a server or Robolectric: category XML flattened
 * with a default, module XML, pipe-split list and detail records, and PageTracker's window.
 * AppCatalog keeps parsed categories in a static source, from which records take category names,
 * so tests set it first and forgetCategories clears it after each one.
 */
package com.valrenix.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrenix.a.paging.PageTracker;
import com.valrenix.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The rules under the catalog jobs: categories, list records, details, paging. */
public class FormRulesTest {

	/**
	 * Class 10 holds category 101 and class 11, which holds category 111, the only entry marked
	 * default; category 30 sits under no class.
	 */
	static final String CATEGORIES = "<categories name=\"s\">\n<categoryClass id=\"10\" name=\"Jocuri\" default=\"0\">\n"
			+ "<category id=\"101\" name=\"Actiune\" default=\"0\"/>\n<categoryClass id=\"11\" name=\"Logica\" default=\"0\">\n"
			+ "<category id=\"111\" name=\"Puzzle\" default=\"1\"/>\n</categoryClass>\n</categoryClass>\n"
			+ "<category id=\"30\" name=\"Altele\" default=\"0\"/>\n</categories>";

	@After
	public void forgetCategories() {
		AppCatalog.setSource(null);
	}

	@Test
	public void categoriesKeepTheirIdsNestingAndDefault() {
		AppCatalog.setSource(new CategoryParser().parseCategories(CATEGORIES));
		List<String> ids = new ArrayList<>();
		for (CategoryNode node : AppCatalog.getCategories()) ids.add(node.getId() + ":" + node.getName());
		// The list comes out depth first in document order, each class ahead of what it contains.
		assertEquals("[10:Jocuri, 101:Actiune, 11:Logica, 111:Puzzle, 30:Altele]", ids.toString());
		AppCatalog catalog = new AppCatalog();
		catalog.selectCategory(null);
		// With no category named, the selection falls on 111, the default found two levels down.
		assertEquals("111", catalog.getSelectedId());
		assertEquals("Puzzle", AppCatalog.getNameById("111"));
	}

	@Test
	public void eachModuleConfigurationGivesItsOwnFirstModule() {
		ModuleConfigParser parser = new ModuleConfigParser();
		assertEquals("store", parser.parseModules("<hasModules id=\"1\" name=\"store\">\n</hasModules>").getLabel());
		assertEquals("next", parser.parseModules("<hasModules id=\"2\" name=\"next\">\n</hasModules>").getLabel());
	}

	@Test
	public void listRecordsMapTheirFieldsAndFreeAndUpdateFlags() {
		AppCatalog.setSource(new CategoryParser().parseCategories(CATEGORIES));
		// Field 0 is the id, 1 the title, 4 the price, 5 the rating index, 7 the icon url and 8
		// the category id, which is shown by its name; a last field of 0 makes the record not
		// visible.
		AppEntry paid = new AppEntry(StringUtils.splitPipes("a02|Hanoi|http://h/d.apk|2.1|1.99|3|3.5|http://h/i.png|111|0|"));
		assertEquals("a02", paid.getId());
		assertEquals("Hanoi", paid.getTitle());
		assertEquals("1.99", paid.getPrice());
		assertEquals(3, paid.getRatingIndex());
		assertEquals("http://h/i.png", paid.getIconUrl());
		assertEquals("Puzzle", paid.getCategoryName());
		assertFalse(paid.isVisible());
		// A price of 0 shows the free label, and a record that ends at the category field counts
		// as visible.
		AppEntry free = new AppEntry(StringUtils.splitPipes("a01|Blocuri||1.0|0|4|4.2|u|111"));
		assertEquals(AppCatalog.freeLabel, free.getPrice());
		assertTrue(free.isVisible());
		assertEquals("", new AppEntry(new String[] { "too", "short" }).getId());
	}

	@Test
	public void detailsMapTheirFieldsAndShowFreeForZero() {
		AppCatalog.setSource(new CategoryParser().parseCategories(CATEGORIES));
		// Field 6, the description, has its CR LF breaks turned into plain newlines; field 9, the
		// shown price, is 0 and so gives the free label.
		String reply = "details|0000||a03|Sah|http://h/i.png|Linia 1\r\nLinia 2|Rezumat|Mihai|0|5|0|111|http://h/a03.apk";
		AppInfo info = new AppInfo(StringUtils.splitPipes(reply));
		assertEquals("Sah", info.getTitle());
		assertEquals("Linia 1\nLinia 2", info.getDescription());
		assertEquals("Mihai", info.getAuthor());
		assertEquals(AppStrings.freeLabel, info.getShownPrice());
		assertEquals(5, info.getRatingIndex());
		assertEquals("Puzzle", info.getCategory());
		assertEquals("http://h/a03.apk", info.getDownloadUrl());
		assertEquals("", new AppInfo(StringUtils.splitPipes("details|0000||a03")).getTitle());
	}

	private static String range(PageTracker paging) {
		return paging.getRangeStart() + "," + paging.getRangeLength();
	}

	@Test
	public void pagingStepsAWindowToTheEndOfTheList() {
		PageTracker paging = new PageTracker();
		paging.useDefaults();
		paging.useDefaultStep();
		paging.setPageSize(0);
		paging.setCount(0);
		paging.first();
		// With page size and count both 0, first() still gives a window of 10 starting at 0.
		assertEquals("0,10", range(paging));
		paging.setCount(25);
		paging.setPageSize(10);
		assertTrue(paging.isReset());
		assertFalse(paging.isAtEnd());
		List<String> pages = new ArrayList<>();
		while (!paging.isAtEnd()) {
			paging.next();
			pages.add(range(paging));
		}
		// After the first ten, each next() moves on by five and shows five, until the window ends
		// at the count of 25.
		assertEquals("[10,5, 15,5, 20,5]", pages.toString());
		// a list that shrinks under the window starts over
		paging.setCount(12);
		assertTrue(paging.isReset() && paging.isAtStart());
	}
}
