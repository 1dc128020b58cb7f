package com.valrenix.form;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrenix.R;
import com.valrenix.base.LocalizedStrings;
import com.valrenix.base.ModuleForm;
import com.valrenix.base.ThreadController;
import com.valrenix.base.ViewEventHandler;

import java.util.Hashtable;

// Apps screen.
public class AppsForm extends ModuleForm {

	/**
	 * Package-private so other classes in this package can reach these views.
	 */
	ListView listView;
	ImageView[] ratingImages;
	Button updateButton, backButton;

	/**
	 * Null until onCreate finds them. setTitle checks loadingView because it can be called before
	 * that.
	 */
	private ImageView splashView, loadingView;
	private TextView labelView;

	/**
	 * AppsForm - Default Constructor
	 */
	public AppsForm() {
		// Super.
		super();

		// Initialize controller.
		((AppsController)this.controller).initialize();
	}

	/**
	 * Set loading image.
	 * @param title Image resource, negative to clear.
	 */
	@Override
	public void setTitle(int title) {
		// Loading icon.
		if(loadingView != null) {
			// On title.
			if(title >= 0)
				this.loadingView.setBackgroundResource(title);
			else
				this.loadingView.setBackgroundDrawable(null);
		}
	}

	/**
	 * Remove midlet and screen connections.
	 */
	@Override
	public void onDestroy() {
		// Super.
		super.onDestroy();

		// Detach from form.
		super.detach();

		// Has controller.
		if(this.controller != null)
			// Interrupt worker asynchronously.
			this.controller.interruptAsync();
	}

	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Super.
		super.onCreate(savedInstanceState);

		// Set content view and initialize views.
		this.setContentView(R.layout.apps);

		// Set list adapter and get reference of the list.
		this.setListAdapter(new AppsAdapter(this));
		this.listView = this.getListView();

		// Set click and selection listeners.
		this.listView.setOnItemClickListener(this.view);
		// List items and buttons share one handler, which tells them apart only by the data it
		// records.
		this.listView.setOnItemSelectedListener(this.view);

		// Get views.
		splashView = new ImageView(this.getApplicationContext());
		splashView.setBackgroundResource(R.drawable.image);

		// findViewById returns null when the layout lacks the id.
		this.labelView = (TextView)this.findViewById(R.id.apps_label);

		this.loadingView = (ImageView)this.findViewById(R.id.apps_loading);

		// Set update button click listener.
		this.updateButton = (Button)this.findViewById(R.id.apps_update);

		// Has button.
		if(this.updateButton != null)
			this.updateButton.setOnClickListener(this.view);
		
		// Set back button click listener.
		this.backButton = (Button)this.findViewById(R.id.apps_back);

		// Has button.
		if(this.backButton != null)
			this.backButton.setOnClickListener(this.view);
		
		// Create rating images.
		this.ratingImages = new ImageView[6];
		// The index is the rating, 0 to 5; no image exists for any other value.
		this.ratingImages[0] = new ImageView(this.getApplicationContext());
		this.ratingImages[0].setBackgroundResource(R.drawable.rating0);
		this.ratingImages[1] = new ImageView(this.getApplicationContext());
		this.ratingImages[1].setBackgroundResource(R.drawable.rating1);
		this.ratingImages[2] = new ImageView(this.getApplicationContext());
		this.ratingImages[2].setBackgroundResource(R.drawable.rating2);
		this.ratingImages[3] = new ImageView(this.getApplicationContext());
		this.ratingImages[3].setBackgroundResource(R.drawable.rating3);
		this.ratingImages[4] = new ImageView(this.getApplicationContext());
		this.ratingImages[4].setBackgroundResource(R.drawable.rating4);
		this.ratingImages[5] = new ImageView(this.getApplicationContext());
		this.ratingImages[5].setBackgroundResource(R.drawable.rating5);
	}

	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#onResume()
	 */
	@Override
	public void onResume() {
		// Super.
		super.onResume();

		// Clear apps list.
		if(((AppListModel)this.text).getItemCount() > 0) {
			((AppListModel)this.text).clearItems();
			((BaseAdapter)this.listView.getAdapter()).notifyDataSetChanged();
		}

		// Start loading.
		((AppsController)this.controller).startLoad(-10);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.apps, menu);
		// Returning true is required for the menu to be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu items replay the matching button click through the same handler. A button missing
		// from the layout is passed as null, which the handler records without setting code.
		if(item.getItemId() == R.id.menu_update) 
        	view.onClick(this.updateButton);
		else if(item.getItemId() == R.id.menu_back)
			view.onClick(this.backButton);

		// Every item, unknown ones included, is reported as handled.
		return true;
	}
	
	/**
	 * Show message.
	 * @param message Body message.
	 * @param error Error flag.
	 */
	public final void showMessage(String message, boolean error) {
		// The error flag picks the error title, otherwise the info title; both are static texts of
		// LocalizedStrings.
		String title = error ? LocalizedStrings.errorText : LocalizedStrings.infoText;

		// A dialog needs this activity as its context; the application context cannot show one.
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setButton("OK", new DialogInterface.OnClickListener() { 
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Must run on the UI thread, so worker threads have to post to it.
		alert.show();
	}

	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#detach()
	 */
	@Override
	public final void detach() {
		// Nothing to detach.
	}

	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#getFormTitle()
	 */
	@Override
	public final String getTitleText() {
		// Return title.
		return AppListModel.myAppsCommand;
	}

	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#getSubtitle()
	 */
	@Override
	public final String getSubtitleText() {
		// Return subtitle.
		return AppListModel.backCommand;
	}

	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#createText(java.util.Hashtable)
	 */
	@Override
	public final LocalizedStrings createText(Hashtable properties) {
		// Return data.
		return this.text == null ? new AppListModel(properties) : this.text;
	}

	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#createController()
	 */
	@Override
	public final ThreadController createController() {
		// Return controller.
		return this.controller == null ? new AppsController(this) : this.controller;
	}

	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#createView()
	 */
	@Override
	public final ViewEventHandler createView() {
		// Return view.
		return this.view == null ? new AppsClickListener((AppsController)this.createController()) : this.view;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Return name.
		return "AppsScreen";
	}
}
