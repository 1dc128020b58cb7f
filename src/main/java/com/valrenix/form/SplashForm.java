/*
 * Splash activity that shows a label, a text, an icon and a loading indicator from the splash
 * layout. On each resume it shows the bitmap cached under splashKey, if there is one, and starts a
 * CountdownThread bound to the SplashController. That controller is shared with the listener
 * through createController. The form adds no options menu and ignores menu selections.
 */
package com.valrenix.form;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenix.R;
import com.valrenix.base.ThreadController;
import com.valrenix.base.LocalizedStrings;
import com.valrenix.base.ViewEventHandler;
import com.valrenix.base.ModuleForm;

import java.util.Hashtable;

public class SplashForm extends ModuleForm {
	
	/** 
	 * Splash labels 
	 */
	private TextView label;
	private TextView textLabel;
	private ImageView loadingIcon;
	private ImageView iconImage;
	
	/**
	 * Class constructor. 
	 */
	public SplashForm() {
		((SplashController) this.controller).initialize();
	}
	
	@Override
	public final void detach() { }
	
	@Override
	public final String getTitleText() { return SplashSettings.updateCommand; }
	
	@Override
	public final String getSubtitleText() { return SplashSettings.backCommand; }
	
	@Override
	public void setTitle(int titleImageResource) {
		// A negative resource id clears the loading indicator's background, and any other id
		// becomes its background. Before onCreate the indicator is null and nothing changes.
		if (this.loadingIcon != null) {
			if (titleImageResource >= 0) { this.loadingIcon.setBackgroundResource(titleImageResource); }
			else { this.loadingIcon.setBackgroundDrawable(null); }
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		super.detach(); // this form's own detach() does nothing
		if (controller != null) {
			// Stops the controller's background work after the superclass cleanup.
			controller.interruptAsync();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);
		
		
		/**
		 * Get form controls
		 */
		label = (TextView) findViewById(R.id.splash_label);
		loadingIcon = (ImageView) findViewById(R.id.splash_loading);
		textLabel = (TextView) findViewById(R.id.splash_text);
		iconImage = (ImageView) findViewById(R.id.splash_icon);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The cached value is cast to Bitmap, so anything stored under splashKey must be one. When
		// nothing is cached, the icon keeps what the layout gave it.
		Object cacheHit = ((this.midlet).getCache().get(SplashSettings.splashKey));
		if (cacheHit != null) {
			this.iconImage.setImageBitmap((Bitmap) cacheHit);
		}
		
		// A new countdown thread starts on every resume, including each return to this form.
		new CountdownThread((SplashController) this.controller).start();
	}
	
	@Override // this form has no options menu.
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Returns true without adding any menu item.
	    return true;
	}
	
	@Override // menu selections are ignored.
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}
	
	@Override
	public final LocalizedStrings createText(Hashtable parms) {
		return (text == null) ? new SplashSettings(parms) : text;
	}
	
	@Override
	public final ThreadController createController() {
		return (controller == null) ? new SplashController(this) : controller;
	}
	
	@Override
	public final ViewEventHandler createView() {
		// Uses createController so the listener and the form share one controller.
		return (view == null) ? new SplashListener((SplashController) 
				this.createController()) : view;
	}
	
	@Override
	public String toString() { return "SplashScreen"; }

}
