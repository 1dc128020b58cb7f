/*
 * Robolectric tests of the account flows run against the stub StoreServer in the stub field, using
 * helpers from StoreTest. They cover registration through to the category screen, parsing of
 * category and module replies, automatic login after a restart, input and server error messages,
 * password reset and change, the forced update, and the menu ids.
 */
package com.valrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.valrenix.form.AppCatalog;
import com.valrenix.form.CategoryForm;
import com.valrenix.form.SplashForm;
import com.valrenix.form.WelcomeController;
import com.valrenix.form.WelcomeForm;
import com.valrenix.form.WelcomeSettings;
import com.valrenix.main.Midlet;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.StoreServer;

public class AccountTest extends StoreTest {

	@Test
	public void registerLoadsTheStoreThenSplashThenCategory() throws Exception {
		Intent splash = login("ana@example.com", "secret&1");
		assertEquals(SplashForm.class.getName(), splash.getComponent().getClassName());
		// Order of server traffic: account creation, login, category list, module list, then the
		// splash and main screen images.
		assertEquals(Arrays.asList("register", "authenticate", "catlist", "dynmod", "/screens/splash.png", "/screens/main.png"), stub.log);
		// The '&' in the password must reach the stub exactly as typed.
		assertEquals("secret&1", stub.passwords.get("ana@example.com"));

		SplashForm shown = open(SplashForm.class, splash);
		ImageView image = (ImageView) shown.findViewById(R.id.splash_icon);
		// The splash image fetched from /screens/splash.png ends up decoded as a bitmap.
		assertTrue(image.getDrawable() instanceof BitmapDrawable);
		Intent category = nextStarted(shown);
		assertEquals(CategoryForm.class.getName(), category.getComponent().getClassName());
	}

	@Test
	public void repliesWhoseRootTagHasNoAttributesStillGiveCategoriesAndScreens() throws Exception {
		WelcomeForm welcome = Robolectric.buildActivity(WelcomeForm.class).setup().get();
		WelcomeController controller = (WelcomeController) welcome.controller;
		// Replies use pipe-separated pieces of command, status code, message and payload, with
		// code 0000 meaning success. Here the XML root <categories> carries no attributes.
		assertTrue(controller.handleCategoriesResponse("catlist|0000||<categories>\n<category id=\"30\" name=\"Altele\" default=\"1\"/>\n</categories>".getBytes()));
		// The handler stores the category XML in the cache under categoryKey; the test loads it
		// back to look up id 30.
		AppCatalog.setSource(Midlet.getInstance().getCache().get(AppCatalog.categoryKey));
		assertEquals("Altele", AppCatalog.getNameById("30"));
		assertTrue(controller.handleModulesResponse(("dynmod|0000||<hasModules>\n<hasScreens name=\"SplashScreen\" type=\"screen\">\n"
				+ "<hasContents name=\"background\" url=\"u\">\n<hasProperties key=\"image\" value=\"http://h/s.png\"/>\n</hasContents>\n"
				+ "</hasScreens>\n</hasModules>").getBytes()));
		// The module reply stores only the value of the image property of the SplashScreen
		// background.
		assertEquals("http://h/s.png", Midlet.getInstance().getCache().get(WelcomeSettings.modKey));
	}

	@Test
	public void storedAccountLogsInByItselfAfterARestart() throws Exception {
		stub.passwords.put("dan@example.com", "pw123");
		Midlet.getInstance().setUsername("dan@example.com");
		Midlet.getInstance().setPassword("pw123");
		// restart returns a fresh Midlet, which must reload the saved username.
		Midlet midlet = restart();
		assertEquals("dan@example.com", midlet.getUsername());

		WelcomeForm welcome = Robolectric.buildActivity(WelcomeForm.class).setup().get();
		// With a stored account the username field is hidden, and the login starts without any
		// click.
		assertEquals(View.INVISIBLE, welcome.findViewById(R.id.welcome_username).getVisibility());
		Intent splash = nextStarted(welcome);
		assertEquals(SplashForm.class.getName(), splash.getComponent().getClassName());
		// A stored account goes straight to authenticate, with no register request first.
		assertEquals("authenticate", stub.log.get(0));
		assertTrue(midlet.getSessionId() != null);
	}

	@Test
	public void typedExistingAccountLogsInAfterTheTakenMessage() throws Exception {
		stub.passwords.put("dan@example.com", "pw123");
		Intent splash = login("dan@example.com", "pw123");
		assertEquals(SplashForm.class.getName(), splash.getComponent().getClassName());
		// Registering a taken address shows the server's message for that code, then login
		// proceeds with the typed password.
		assertEquals(Arrays.asList("Utilizator deja existent"), messages());
	}

	@Test
	public void mistakesShowTheirMessages() throws Exception {
		WelcomeForm welcome = Robolectric.buildActivity(WelcomeForm.class).setup().get();
		View register = welcome.findViewById(R.id.welcome_register);
		register.performClick();
		type(welcome, R.id.welcome_username, "not-an-email");
		type(welcome, R.id.welcome_password, "x");
		// The first click has empty fields and this one an invalid address, and the reset click
		// below has the same invalid address, giving the three local messages.
		register.performClick();
		welcome.findViewById(R.id.welcome_reset).performClick();

		stub.passwords.put("dan@example.com", "pw123");
		type(welcome, R.id.welcome_username, "dan@example.com");
		register.performClick();
		// Replies arrive on another thread, so the test polls until all five messages are in.
		waitFor(() -> messages().size() == 5);
		// taken email, then wrong password: both read the controller's last error when shown
		assertEquals(Arrays.asList("Adresa de email sau parola nu pot fi vide", "Adresa de email nu poate fi invalida",
				"Adresa de email nu poate fi invalida"), messages().subList(0, 3));
		assertEquals("Utilizator sau parola invalide", messages().get(4));
		// The three local checks stop before any request, so only the last click reaches the
		// server.
		assertEquals(Arrays.asList("register", "authenticate"), stub.log);
		assertEquals(null, shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void resetSendsNewPasswordAndTellsTheMailWasSent() throws Exception {
		stub.passwords.put("ion@example.com", "old");
		WelcomeForm welcome = Robolectric.buildActivity(WelcomeForm.class).setup().get();
		type(welcome, R.id.welcome_username, "ion@example.com");
		// The reset sends only newpasswd; the stub mails once and replaces the old password.
		welcome.findViewById(R.id.welcome_reset).performClick();
		waitFor(() -> messages().size() == 1);
		assertEquals("Un e-mail a fost trimis la adresa introdusa.", messages().get(0));
		assertEquals(Arrays.asList("newpasswd"), stub.log);
		assertEquals(1, stub.mails.size());
		assertFalse("old".equals(stub.passwords.get("ion@example.com")));
	}

	@Test
	public void accountChangesThePasswordThenReturnsToCategory() throws Exception {
		open(SplashForm.class, login("ana@example.com", "secret1"));
		CategoryForm category = open(CategoryForm.class, new Intent());
		// The account button reopens WelcomeForm with the username locked, and its register button
		// then sends chpasswd.
		category.findViewById(R.id.category_account).performClick();
		Intent account = nextStarted(category);
		assertEquals(WelcomeForm.class.getName(), account.getComponent().getClassName());

		WelcomeForm welcome = open(WelcomeForm.class, account);
		assertFalse(welcome.findViewById(R.id.welcome_username).isEnabled());
		type(welcome, R.id.welcome_password, "secret2");
		welcome.findViewById(R.id.welcome_register).performClick();
		Intent back = nextStarted(welcome);
		assertEquals(CategoryForm.class.getName(), back.getComponent().getClassName());
		assertTrue(stub.log.contains("chpasswd"));
		assertEquals("secret2", stub.passwords.get("ana@example.com"));
		// A restart shows the new password was persisted.
		assertEquals("secret2", restart().getPassword());
	}

	@Test
	public void newServerVersionDownloadsAndInstallsTheStoreAndBlocksLogins() throws Exception {
		stub.stop();
		// This stub reports a newer server version, which triggers the download and install path.
		stub = new StoreServer("2.3.0");
		stub.start(Integer.getInteger("http.proxyPort"));
		WelcomeForm welcome = Robolectric.buildActivity(WelcomeForm.class).setup().get();
		type(welcome, R.id.welcome_username, "ana@example.com");
		type(welcome, R.id.welcome_password, "secret1");
		welcome.findViewById(R.id.welcome_register).performClick();

		Intent install = nextStarted(welcome);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded package lands in the files directory with 4096 bytes.
		assertEquals(4096, new File(welcome.getFilesDir(), "AplyStore.apk").length());
		waitFor(() -> messages().size() == 1);
		assertTrue(messages().get(0).startsWith("AplyStore se va minimiza"));

		int requests = stub.log.size();
		welcome.findViewById(R.id.welcome_register).performClick();
		Thread.sleep(300);
		// After the update the register button sends nothing more, so logins stay blocked.
		assertEquals(requests, stub.log.size());
	}

	@Test
	public void welcomeMenuIdsTakeTheirButtonsPaths() throws Exception {
		WelcomeForm welcome = Robolectric.buildActivity(WelcomeForm.class).setup().get();
		shadowOf(welcome).clickMenuItem(R.id.menu_register);
		shadowOf(welcome).clickMenuItem(R.id.menu_reset);
		assertEquals(Arrays.asList("Adresa de email sau parola nu pot fi vide", "Adresa de email sau parola nu pot fi vide"), messages());
		// The close menu item exits the process and finishes the form.
		assertExits(() -> shadowOf(welcome).clickMenuItem(R.id.menu_close));
		assertTrue(welcome.isFinishing());
	}
}
