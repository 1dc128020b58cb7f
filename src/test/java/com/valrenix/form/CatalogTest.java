/*
 * Drives the catalog screens in Robolectric against the server StoreTest starts: Category paging
 * and its category popup, Detail with pictures and download, a self-update that cannot connect,
 * the thumbnail decoder on a built reply, Back, and the options menus. Most tests begin with
 * category(), which logs in and waits for a first page of 11 list rows and 3 gallery items.
 */
package com.valrenix.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenix.R;
import com.valrenix.StoreTest;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

public class CatalogTest extends StoreTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void categoryListsPagesAndReloadsByCategory() throws Exception {
		CategoryForm category = category();
		AppCatalog catalog = (AppCatalog) category.text;
		// the first load names no category: the server takes the default one, the games class
		assertEquals(3, catalog.promoCount());
		View first = row(category.listView, 0);
		assertEquals("Blocuri Colorate", text(first, R.id.list_name));
		assertEquals("Gratuit", text(first, R.id.list_price));
		assertEquals("1.99", text(row(category.listView, 1), R.id.list_price));
		assertNotNull(((ImageView) first.findViewById(R.id.list_rate)).getBackground());
		// Icons arrive after the rows, so heights are read only once the tenth featured app and
		// the third promo have images; the server draws every icon 48 pixels high, while the promo
		// image is expected at 72.
		waitFor(() -> catalog.getFeatured(9).getImage() != null && catalog.getPromo(2).getImage() != null);
		assertEquals(48, ((Bitmap) catalog.getFeatured(0).getImage()).getHeight());
		assertEquals(72, ((Bitmap) catalog.getPromo(0).getImage()).getHeight());
		// With ten apps to a page (the server's PAGE_SIZE), row 10 is the continue row rather than
		// an app, and clicking it below asks for the next page.
		assertEquals(AppCatalog.continueText, text(row(category.listView, 10), R.id.item_text));

		category.listView.performItemClick(null, 10, 10);
		// The next page adds its one app to the first ten instead of replacing them: featuredCount
		// reaches 11, row 0 is unchanged and row 10 is now an app, with no continue row after it.
		waitFor(() -> catalog.featuredCount() == 11 && !category.controller.isRunning());
		assertEquals(11, category.listView.getAdapter().getCount());
		assertEquals("Blocuri Colorate", text(row(category.listView, 0), R.id.list_name));
		View last = row(category.listView, 10);
		assertEquals("Arcasul", text(last, R.id.list_name));
		// rows parsed after onResume hands over the categories name theirs
		assertEquals("Actiune", text(last, R.id.list_category));

		// the popup lists three category classes and six categories, each with its icon
		category.findViewById(R.id.category_categ).performClick();
		assertTrue(category.popupWindow.isShowing());
		assertEquals(9, category.dialogGallery.getAdapter().getCount());
		waitFor(() -> catalog.getItem(8).getImage() != null);
		// Picking popup entry 5 reloads the list for the category labelled Sah, after which the
		// catalog holds two featured apps and one promo and the label above the list takes that
		// name.
		category.dialogGallery.performItemClick(null, 5, 5);
		waitFor(() -> catalog.featuredCount() == 2 && catalog.promoCount() == 1 && !category.controller.isRunning());
		assertEquals("Sah Clasic", catalog.getFeatured(0).getTitle());
		assertEquals("Dame", catalog.getFeatured(1).getTitle());
		assertEquals("Sah", ((TextView) category.findViewById(R.id.category_label)).getText().toString());
		assertEquals(2, category.listView.getAdapter().getCount());
	}

	/**
	 * Gives null while the view holds no BitmapDrawable, so waitFor can poll on it until an image
	 * has been set.
	 */
	private static Bitmap bitmap(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	@Test
	public void detailShowsTheAppThenDownloadsAndInstallsIt() throws Exception {
		CategoryForm category = category();
		category.categoryGallery.performItemClick(null, 1, 1);
		Intent intent = nextStarted(category);
		assertEquals(DetailForm.class.getName(), intent.getComponent().getClassName());
		DetailForm detail = open(DetailForm.class, intent);
		waitFor(() -> bitmap(detail.picViews[2]) != null && bitmap(detail.iconView) != null);
		assertEquals("Sah Clasic", detail.nameView.getText().toString());
		assertEquals("Mihai Dan", detail.authorView.getText().toString());
		assertEquals("Sah", detail.categoryView.getText().toString());
		assertEquals("Gratuit", detail.priceView.getText().toString());
		assertEquals("Joaca sah cu telefonul sau cu un prieten.", detail.descrView.getText().toString());
		assertEquals("Sah pentru incepatori si avansati.", detail.descriptView.getText().toString());
		assertNotNull(detail.rateView.getBackground());
		// The server sends three screen images, each 40 wide and 64 high, so the first picture is
		// 64 high and the fourth picture view stays empty.
		assertEquals(64, bitmap(detail.picViews[0]).getHeight());
		assertEquals(null, bitmap(detail.picViews[3]));

		detail.findViewById(R.id.detail_down).performClick();
		Intent install = nextStarted(detail);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File apk = new File(detail.getFilesDir(), "Sah Clasic.apk");
		// The server's package body is always 4096 bytes, so this length shows that the whole file
		// was saved under the app's title.
		assertEquals(4096, apk.length());
		assertTrue(stub.log.contains("/download/a03.apk"));
		restart();
		assertTrue(!apk.exists());
	}

	@Test
	public void aSelfUpdateThatCannotReachTheServerTakesItsNotificationAway() throws Exception {
		WelcomeForm welcome = Robolectric.buildActivity(WelcomeForm.class).setup().get();
		stub.stop();
		// With the server stopped, the update thread's request fails; join() makes sure the thread
		// has ended, and waitFor runs what it posted before requiring that no notification is
		// left.
		UpdateDownloadThread download = new UpdateDownloadThread(welcome, "http://203.0.113.10/download/appstore2.apk", "AplyStore");
		download.start();
		download.join();
		NotificationManager notifications = welcome.getSystemService(NotificationManager.class);
		waitFor(() -> shadowOf(notifications).size() == 0);
	}

	private static byte[] png(int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void thumbnailsAreCutAtTheirSizesAfterTheHeader() throws Exception {
		DetailForm detail = Robolectric.buildActivity(DetailForm.class).create().get();
		DetailPresenter presenter = (DetailPresenter) detail.controller;
		byte[] one = png(5), two = png(7);
		// Split at '|', fields 0 to 14 are the header (op, code 0000, empty message, then the
		// twelve fillers a to l), field 15 is the image count 2, and fields 16 and 17 are the byte
		// sizes of the two PNGs; the image bytes follow the final '|'.
		String head = "images|0000||a|b|c|d|e|f|g|h|i|j|k|l|2|" + one.length + "|" + two.length + "|";
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		reply.write(head.getBytes("UTF-8"));
		reply.write(one);
		reply.write(two);
		((AppStrings) detail.text).setApp(new AppInfo());
		assertTrue(presenter.loadThumbnails(reply.toByteArray()));
		AppInfo info = ((AppStrings) detail.text).getApp();
		assertEquals(5, ((Bitmap) info.getThumbnail(0)).getHeight());
		assertEquals(7, ((Bitmap) info.getThumbnail(1)).getHeight());

		// a size past the end of the reply stops the decoding
		byte[] cut = java.util.Arrays.copyOf(reply.toByteArray(), reply.size() - 1);
		// Without its last byte the second image is one byte short of its stated size, so the call
		// fails and thumbnail 1 of the same AppInfo becomes null instead of keeping the earlier
		// image.
		assertFalse(presenter.loadThumbnails(cut));
		assertEquals(null, info.getThumbnail(1));
		assertFalse(presenter.loadThumbnails("images|0001||".getBytes("UTF-8")));
	}

	@Test
	public void backReturnsToTheScreenDetailCameFrom() throws Exception {
		CategoryForm category = category();
		category.listView.performItemClick(null, 2, 2);
		DetailForm detail = open(DetailForm.class, nextStarted(category));
		detail.findViewById(R.id.detail_back).performClick();
		assertEquals(CategoryForm.class.getName(), nextStarted(detail).getComponent().getClassName());
	}

	@Test
	public void menusDoWhatTheirButtonsDo() throws Exception {
		CategoryForm category = category();
		category.onCreateOptionsMenu(new RoboMenu(category));
		shadowOf(category).clickMenuItem(R.id.menu_search);
		assertEquals(SearchForm.class.getName(), nextStarted(category).getComponent().getClassName());
		shadowOf(category).clickMenuItem(R.id.menu_apps);
		assertEquals(AppsForm.class.getName(), nextStarted(category).getComponent().getClassName());
		shadowOf(category).clickMenuItem(R.id.menu_account);
		assertEquals(WelcomeForm.class.getName(), nextStarted(category).getComponent().getClassName());
		shadowOf(category).clickMenuItem(R.id.menu_categ);
		assertTrue(category.popupWindow.isShowing());
		shadowOf(category).clickMenuItem(R.id.menu_select);
		waitFor(() -> ((AppCatalog) category.text).promoCount() == 3 && !category.controller.isRunning());

		category.listView.performItemClick(null, 0, 0);
		DetailForm detail = open(DetailForm.class, nextStarted(category));
		detail.onCreateOptionsMenu(new RoboMenu(detail));
		// The download item is used only after the details reply has set a download url, so it has
		// something to fetch.
		waitFor(() -> ((AppStrings) detail.text).getDownloadUrl() != null);
		shadowOf(detail).clickMenuItem(R.id.menu_down);
		assertEquals(Intent.ACTION_VIEW, nextStarted(detail).getAction());
		shadowOf(detail).clickMenuItem(R.id.menu_back);
		assertEquals(CategoryForm.class.getName(), nextStarted(detail).getComponent().getClassName());
		// The exit item must end the process with status 1; assertExits turns System.exit into a
		// SecurityException so the test goes on, and by then both open screens must be finishing.
		assertExits(() -> shadowOf(category).clickMenuItem(R.id.menu_exit));
		assertTrue(category.isFinishing() && detail.isFinishing());
	}
}
