/*
 * Launches the Welcome screen in Robolectric and checks that it runs under the Midlet application.
 * It also checks that its register, reset and exit buttons take their labels from the string
 * resources and that the username and password fields are visible.
 */
package com.valrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.valrenix.form.WelcomeForm;
import com.valrenix.main.Midlet;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends StoreTest {

	@Test
	public void launcherShowsWelcomeWithItsButtons() {
		WelcomeForm form = Robolectric.buildActivity(WelcomeForm.class).setup().get();
		assertTrue(form.getApplication() instanceof Midlet);
		Button register = (Button) form.findViewById(R.id.welcome_register);
		Button reset = (Button) form.findViewById(R.id.welcome_reset);
		Button exit = (Button) form.findViewById(R.id.welcome_close);
		assertEquals(form.getString(R.string.CMD_REGISTER), register.getText().toString());
		assertEquals(form.getString(R.string.CMD_RESET), reset.getText().toString());
		assertEquals(form.getString(R.string.CMD_EXIT), exit.getText().toString());
		assertEquals(View.VISIBLE, form.findViewById(R.id.welcome_username).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.welcome_password).getVisibility());
		// Index 1 of getCompoundDrawables is the top drawable, so these two lines require an icon
		// above the register and exit labels; the reset button's icon is not checked.
		assertNotNull(register.getCompoundDrawables()[1]);
		assertNotNull(exit.getCompoundDrawables()[1]);
	}
}
