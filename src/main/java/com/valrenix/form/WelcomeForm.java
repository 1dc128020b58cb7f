/*
 * Main login and registration form, with username and password fields and register, reset and
 * close buttons. On each resume, the buttons' labels and icons and the visibility of the controls
 * are set from the stored username and password and the midlet's pass. Clicks and menu choices all
 * go to one HintFocusListener that shares the form's WelcomeController. showMessage reports
 * results in a dialog. The back key is swallowed, so it cannot close this form.
 */
package com.valrenix.form;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenix.R;
import com.valrenix.base.ThreadController;
import com.valrenix.base.LocalizedStrings;
import com.valrenix.base.ViewEventHandler;
import com.valrenix.base.ModuleForm;

import java.util.Hashtable;

public class WelcomeForm extends ModuleForm {
	
	/** 
	 * Form controls 
	 */
	EditText usernameField; EditText passwordField;
	Button registerButton;  Button resetButton; Button closeButton;
	
	/** 
	 * Title label and loading indicator 
	 */
	private TextView label;
	private ImageView loadingIcon;
	
	/**
	 * Class constructor. 
	 */
	public WelcomeForm() {
		((WelcomeController) controller).initialize();
	}
	
	/**
	 * Marks this form as the application's main form.
	 */
	@Override 
	public final boolean isMainForm() { return true; }
	
	@Override
	public final void detach() { }
	
	@Override
	public final String getTitleText() { return SearchResults.registerCommand; }
	
	@Override
	public final String getSubtitleText() { return SearchResults.closeCommand; }
	
	@Override
	public void setTitle(int titleImageResource) {
		if (this.loadingIcon != null) {
			// A negative resource id clears the loading indicator's background, and any other id
			// becomes its background; nothing happens while the indicator is null.
			if (titleImageResource >= 0) { this.loadingIcon.setBackgroundResource(titleImageResource); }
			else { this.loadingIcon.setBackgroundDrawable(null); }
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		super.detach(); // this form's own detach() does nothing
		if (controller != null) {
			// Stops the controller's background work once the form is destroyed.
			controller.interruptAsync();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.welcome);
		
		label = (TextView) findViewById(R.id.welcome_label);
		loadingIcon = (ImageView) findViewById(R.id.welcome_loading);
		
		registerButton = (Button) findViewById(R.id.welcome_register);
		// Each control is wired to the shared listener only if the layout contains it. The buttons
		// get click events and the two text fields get focus-change events.
		if (registerButton != null) {
			registerButton.setOnClickListener(view);
		}
		
		resetButton = (Button) findViewById(R.id.welcome_reset);
		if (resetButton != null) {
			resetButton.setOnClickListener(view);
		}
		
		closeButton = (Button) findViewById(R.id.welcome_close);
		if (closeButton != null) {
			closeButton.setOnClickListener(view);
		}
		
		usernameField = (EditText) findViewById(R.id.welcome_username);
		if (usernameField != null) {
			usernameField.setOnFocusChangeListener(view);
		}
		
		passwordField = (EditText) findViewById(R.id.welcome_password);
		if (passwordField != null) {
			passwordField.setOnFocusChangeListener(view);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Stored credentials are copied into the fields only when non-empty, so a null or empty
		// value leaves the field's current text in place.
		String username = (this.midlet).getUsername();
		String password = (this.midlet).getPassword();
		
		if (username != null && username.length() > 0) { 
			this.usernameField.setText(username); 
		}
		
		if (password != null && password.length() > 0) { 
			this.passwordField.setText(password); 
		}
		
		// The default state is registration: register and exit labels and icons, with both fields
		// and the reset button visible.
		registerButton.setCompoundDrawablesWithIntrinsicBounds(null, 
				this.getResources().getDrawable(R.drawable.register), null, null);
		closeButton.setCompoundDrawablesWithIntrinsicBounds(null, 
				this.getResources().getDrawable(R.drawable.exit), null, null);
		
		registerButton.setText(WelcomeSettings.registerCommand);
		closeButton.setText(WelcomeSettings.exitCommand);
		
		usernameField.setVisibility(View.VISIBLE);
		passwordField.setVisibility(View.VISIBLE);
		resetButton.setVisibility(View.VISIBLE);
		
		// With a stored username the form switches to login: the register button reads login and
		// the reset button is hidden.
		if (midlet.getUsername() != null) {
			registerButton.setCompoundDrawablesWithIntrinsicBounds(null, 
					this.getResources().getDrawable(R.drawable.register), null, null);
			closeButton.setCompoundDrawablesWithIntrinsicBounds(null, 
					this.getResources().getDrawable(R.drawable.exit), null, null);
			
			registerButton.setText(WelcomeSettings.loginCommand);
			closeButton.setText(WelcomeSettings.exitCommand);
			resetButton.setVisibility(View.INVISIBLE);
			
			// Without a pass, both fields are hidden. With one, the form asks for the password
			// again: submit and back buttons, the username locked, and the password field cleared
			// and editable.
			if (midlet.getPass() == null) {
				usernameField.setVisibility(View.INVISIBLE);
				passwordField.setVisibility(View.INVISIBLE);
			}
			else {
				registerButton.setCompoundDrawablesWithIntrinsicBounds(null, 
						this.getResources().getDrawable(R.drawable.submit), null, null);
				closeButton.setCompoundDrawablesWithIntrinsicBounds(null, 
						this.getResources().getDrawable(R.drawable.back), null, null);
				
				registerButton.setText(WelcomeSettings.submitCommand);
				closeButton.setText(WelcomeSettings.backCommand);
				usernameField.setFocusable(false);
				usernameField.setEnabled(false);
				passwordField.setFocusable(true);
				passwordField.setEnabled(true); passwordField.setText(new String());
			}
		}
		
		// A known username with no pass triggers the register button's click at once, so login
		// starts without user input. The cast needs the HintFocusListener that createView builds.
		if (midlet.getUsername() != null && midlet.getPass() == null) { 
			((HintFocusListener) view).onClick(registerButton);
		}
	}
	
	@Override // this form has no options menu.
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Returns true without adding any menu item.
	    return true;
	}
	
	@Override // we handle the selection of menu items. 
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Each menu entry is handled as a click on the matching button, so menu and buttons share
	    // one code path.
	    if (item.getItemId() == R.id.menu_register) {
	    	view.onClick(registerButton);
	    }
	    else if (item.getItemId() == R.id.menu_reset) {
	    	view.onClick(resetButton);
	    }
	    else if (item.getItemId() == R.id.menu_close) {
	    	view.onClick(closeButton);
	    }
	    
		return true;
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The back key is reported as handled and so does nothing. Every other key returns false
		// without calling the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
			
		return false;
	}
	
	/**
	 * Shows an informational or error message dialog.
	 * @param message the message to show.
	 * @param warn error mode. true: error; false: informational message.
	 */
	public final void showMessage(String message, boolean warn) {
		// warn picks the title: errorText when true, infoText when false.
		String title = warn ? LocalizedStrings.errorText : LocalizedStrings.infoText; 
		final AlertDialog alertDialog = new AlertDialog.Builder(WelcomeForm.this).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// The single OK button closes the dialog through DialogDismissListener.
		alertDialog.setButton("OK", new DialogDismissListener(this, alertDialog));
		alertDialog.show();
	}
	
	@Override
	protected final ThreadController createController() {
		return (controller == null) ? new WelcomeController(this) : controller;
	}
	
	@Override
	protected final ViewEventHandler createView() {
		// The listener is built on createController's result, so it shares the form's controller.
		return (view == null) ? new HintFocusListener((WelcomeController) 
				this.createController()) : view;
	}
	
	@Override
	protected final LocalizedStrings createText(Hashtable parms) {
		return (text == null) ?  new WelcomeSettings(parms) : text;
	}

	@Override
	public String toString() { return "WelcomeScreen"; }
	
}
