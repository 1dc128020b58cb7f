package com.valrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.valrenix.form.CategoryForm;
import com.valrenix.form.SplashForm;
import com.valrenix.form.WelcomeForm;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountTest extends StoreTest {

	@Test
	public void registerLoadsTheStoreThenSplashThenCategory() throws Exception {
		WelcomeForm welcome = Robolectric.buildActivity(WelcomeForm.class).setup().get();
		type(welcome, R.id.welcome_username, "ana@example.com");
		type(welcome, R.id.welcome_password, "secret1");
		welcome.findViewById(R.id.welcome_register).performClick();

		Intent splash = nextStarted(welcome);
		assertEquals(SplashForm.class.getName(), splash.getComponent().getClassName());
		assertEquals(Arrays.asList("register", "authenticate", "catlist", "dynmod", "/screens/splash.png", "/screens/main.png"), stub.log);
		assertEquals("secret1", stub.passwordOf("ana@example.com"));

		SplashForm shown = open(SplashForm.class, splash);
		ImageView image = (ImageView) shown.findViewById(R.id.splash_icon);
		assertTrue(image.getDrawable() instanceof BitmapDrawable);
		Intent category = nextStarted(shown);
		assertEquals(CategoryForm.class.getName(), category.getComponent().getClassName());
	}
}
