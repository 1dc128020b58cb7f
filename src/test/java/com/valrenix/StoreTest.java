package com.valrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;

import com.valrenix.form.AppCatalog;
import com.valrenix.form.CategoryForm;
import com.valrenix.form.SplashForm;
import com.valrenix.form.WelcomeForm;
import com.valrenix.main.Midlet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.StoreServer;

/**
 * Runs the app in Robolectric against the store stand-in, which the pom's proxy setting reaches.
 * Static state that a real process would lose between runs is reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreTest {

	protected StoreServer stub;

	@Before
	public void startStub() throws Exception {
		assertNotNull("the proxy setting must point the app at the stand-in", System.getProperty("http.proxyPort"));
		assertTrue("127.0.0.1".equals(System.getProperty("http.proxyHost")));
		stub = new StoreServer("2.2.1");
		stub.start(Integer.getInteger("http.proxyPort"));
	}

	@After
	public void stopStub() throws Exception {
		waitFor(() -> !appWorking());
		stub.stop();
		reset(Midlet.class, "instance");
		reset(Class.forName("com.valrenix.main.KeyValueStore"), "instance");
		reset(AppCatalog.class, "source");
	}

	protected static void reset(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	/**
	 * True while a thread of the app's own is running. The app's workers change list models from
	 * their own threads, so the main looper is only run (and the lists laid out) between them.
	 * The workers are found in the main thread's group, which lists a thread as soon as it is
	 * started; Thread.getAllStackTraces() was seen to leave live workers out.
	 */
	protected static boolean appWorking() {
		ThreadGroup group = Looper.getMainLooper().getThread().getThreadGroup();
		Thread[] threads = new Thread[group.activeCount() + 10];
		for (int i = 0, n = group.enumerate(threads); i < n; i++) {
			String name = threads[i].getClass().getName();
			if (threads[i].isAlive() && name.startsWith("com.valrenix.") && !name.equals("com.valrenix.net.ConnectionReaper")) return true;
		}
		return false;
	}

	/**
	 * Runs the main looper while the app's threads rest, until the condition holds at such a rest
	 * (ten seconds at most), so that what the threads posted last has been handled.
	 */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			boolean resting = !appWorking();
			if (resting) shadowOf(Looper.getMainLooper()).idle();
			if (resting && condition.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Waits for the next activity that the given one (or the application) starts. */
	protected static Intent nextStarted(Activity from) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Types the account on a new Welcome screen, taps Register and waits for Splash. */
	protected Intent login(String user, String password) throws Exception {
		WelcomeForm welcome = Robolectric.buildActivity(WelcomeForm.class).setup().get();
		type(welcome, R.id.welcome_username, user);
		type(welcome, R.id.welcome_password, password);
		welcome.findViewById(R.id.welcome_register).performClick();
		return nextStarted(welcome);
	}

	/** Logs in, waits for Splash to hand over, and shows Category with the default class's first page. */
	protected CategoryForm category() throws Exception {
		SplashForm splash = open(SplashForm.class, login("ana@example.com", "secret1"));
		CategoryForm category = open(CategoryForm.class, nextStarted(splash));
		AdapterView<?> list = category.findViewById(android.R.id.list), gallery = category.findViewById(R.id.category_gallery);
		waitFor(() -> list.getAdapter().getCount() == 11 && gallery.getAdapter().getCount() == 3 && !category.controller.isRunning());
		return category;
	}

	/** A new process: the settings are read again from the app's files. */
	protected static Midlet restart() throws Exception {
		Midlet old = Midlet.getInstance();
		reset(Midlet.class, "instance");
		reset(Class.forName("com.valrenix.main.KeyValueStore"), "instance");
		Midlet next = new Midlet();
		Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
		attach.setAccessible(true);
		attach.invoke(next, old.getBaseContext());
		next.onCreate();
		return next;
	}

	/** Runs the action and expects it to end the process with System.exit(1). */
	protected static void assertExits(Runnable action) {
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			fail("the process goes on");
		} catch (SecurityException expected) {
			assertEquals("exit 1", expected.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
	}

	/** The messages of the dialogs shown so far, oldest first. */
	protected static List<String> messages() {
		List<String> texts = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog) texts.add(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
		}
		return texts;
	}

	/** Shows the screen as setup() does, but lays it out only once the loads that it starts rest. */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
		ActivityController<T> shown = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
		waitFor(() -> !appWorking());
		return shown.visible().topActivityResumed(true).get();
	}

	protected static void type(Activity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}
}
