/*
 * Tests the Search and My Apps screens against StoreTest's server: a search that lists its match
 * and opens Detail, a My Apps load the server rejects, and My Apps paging, Detail and updates.
 * Each test starts from category(), and the last one seeds the server's download records first.
 */
package com.valrenix.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrenix.R;
import com.valrenix.StoreTest;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import stubs.StoreServer;

public class SearchAndAppsTest extends StoreTest {

	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.alist_name)).getText().toString();
	}

	@Test
	public void searchListsMatchesAndOpensDetail() throws Exception {
		CategoryForm category = category();
		category.findViewById(R.id.category_search).performClick();
		SearchForm search = open(SearchForm.class, nextStarted(category));
		SearchResults results = (SearchResults) search.text;
		type(search, R.id.search_text, "sah");
		search.searchButton.performClick();
		// The server lowercases the key and looks for it inside titles, so "sah" gives one result;
		// the wait also needs that row's image.
		waitFor(() -> results.getItemCount() == 1 && results.getItemImage(0) != null && !search.controller.isRunning());
		View row = search.resultList.getAdapter().getView(0, null, search.resultList);
		assertEquals("Sah Clasic", ((TextView) row.findViewById(R.id.slist_name)).getText().toString());
		assertEquals("Sah", ((TextView) row.findViewById(R.id.slist_category)).getText().toString());
		assertEquals("Gratuit", ((TextView) row.findViewById(R.id.slist_price)).getText().toString());
		assertNotNull(row.findViewById(R.id.slist_rate).getBackground());

		search.resultList.performItemClick(null, 0, 0);
		Intent detail = nextStarted(search);
		assertEquals(DetailForm.class.getName(), detail.getComponent().getClassName());
		assertEquals("a03", search.midlet.getCache().get("id"));

		search.onCreateOptionsMenu(new RoboMenu(search));
		type(search, R.id.search_text, "sah & dame");
		shadowOf(search).clickMenuItem(R.id.menu_search);
		// If the '&' were sent unencoded, the server's form parser would split there and search
		// for "sah", finding one app again. Zero results, read only after a second appsearch shows
		// in the log, mean that the whole key arrived.
		waitFor(() -> results.getItemCount() == 0 && !search.controller.isRunning() && stub.log.indexOf("appsearch") < stub.log.lastIndexOf("appsearch"));
		assertEquals(0, search.resultList.getAdapter().getCount());

		shadowOf(search).clickMenuItem(R.id.menu_back);
		assertEquals(CategoryForm.class.getName(), nextStarted(search).getComponent().getClassName());
	}

	@Test
	public void myAppsShowsARejectedReplyAsAnErrorAndHaltsTheIndicator() throws Exception {
		CategoryForm category = category();
		stub.stop();
		stub = new StoreServer("2.2.1"); // a restarted server knows no session
		stub.start(Integer.getInteger("http.proxyPort"));
		category.findViewById(R.id.category_apps).performClick();
		AppsForm apps = open(AppsForm.class, nextStarted(category));
		View indicator = apps.findViewById(R.id.apps_loading);
		// The new server has no sessions, so it answers myapps with code 0002. The test waits for
		// the controller to stop and the indicator to show the loadings drawable, then expects an
		// error dialog.
		waitFor(() -> !apps.controller.isRunning() && indicator.getBackground() != null
				&& shadowOf(indicator.getBackground()).getCreatedFromResId() == R.drawable.loadings);
		assertFalse(messages().isEmpty());
	}

	@Test
	public void myAppsPagesOpensDetailAndUpdatesOnlyNewerApps() throws Exception {
		CategoryForm category = category();
		Map<String, String> mine = new LinkedHashMap<>();
		// Each listed app is recorded at its catalog version except a02, at 2.0, so only a02 is
		// flagged for update in the myapps reply; the map keeps insertion order, which makes a02
		// row 0.
		for (String id : Arrays.asList("a02", "a01", "a03", "a04", "a05", "a06", "a07", "a08", "a09", "a10", "a11")) {
			mine.put(id, stub.apps.get(id)[7]);
		}
		mine.put("a02", "2.0");
		stub.downloads.put("ana@example.com", mine);

		category.findViewById(R.id.category_apps).performClick();
		AppsForm apps = open(AppsForm.class, nextStarted(category));
		AppListModel model = (AppListModel) apps.text;
		// Ten apps fill the first page, with a continue row as row 10; clicking it loads the
		// eleventh app.
		waitFor(() -> model.getItemCount() == 10 && model.getItemImage(9) != null && !apps.controller.isRunning());
		assertEquals(11, apps.listView.getAdapter().getCount());
		assertEquals("Turnul din Hanoi", name(apps.listView.getAdapter().getView(0, null, apps.listView)));
		apps.listView.performItemClick(null, 10, 10);
		waitFor(() -> model.getItemCount() == 11 && !apps.controller.isRunning());
		assertEquals(11, apps.listView.getAdapter().getCount());
		assertEquals("Ping Retea", name(apps.listView.getAdapter().getView(10, null, apps.listView)));

		apps.listView.getOnItemSelectedListener().onItemSelected(apps.listView, null, 1, 1);
		apps.updateButton.performClick();
		// Row 1 (a01) holds its catalog version, so Update shows the no-updates text as the test's
		// first dialog.
		assertEquals(AppListModel.noUpdatesText, messages().get(0));

		apps.listView.getOnItemSelectedListener().onItemSelected(apps.listView, null, 0, 0);
		apps.onCreateOptionsMenu(new RoboMenu(apps));
		shadowOf(apps).clickMenuItem(R.id.menu_update);
		Intent install = nextStarted(apps);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(4096, new File(apps.getFilesDir(), "Turnul din Hanoi.apk").length());
		// Serving the package to a known session records the catalog version, so a02 is now held
		// at 2.1.
		assertEquals("2.1", stub.downloads.get("ana@example.com").get("a02"));

		apps.listView.performItemClick(null, 2, 2);
		assertEquals(DetailForm.class.getName(), nextStarted(apps).getComponent().getClassName());
		assertEquals("a03", apps.midlet.getCache().get("id"));
		apps.findViewById(R.id.apps_back).performClick();
		assertEquals(CategoryForm.class.getName(), nextStarted(apps).getComponent().getClassName());
	}
}
