package com.valrenix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.valrenix.main.Midlet;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		stub.stop();
		reset(Midlet.class, "instance");
		reset(Class.forName("com.valrenix.main.KeyValueStore"), "instance");
	}

	protected static void reset(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the next activity that the given one (or the application) starts. */
	protected static Intent nextStarted(Activity from) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static void type(Activity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}
}
