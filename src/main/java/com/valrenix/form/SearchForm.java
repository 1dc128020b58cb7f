/*
 * Activity form for searching, with a result list, a search text field and search and back
 * buttons. Every control's events go to one shared listener built by createView. That listener and
 * the form use the same SearchController, because createView gets it through createController,
 * which returns the existing controller when one is set. Results live in the SearchResults text
 * object and are cleared on each resume.
 */
package com.valrenix.form;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrenix.R;
import com.valrenix.base.ThreadController;
import com.valrenix.base.LocalizedStrings;
import com.valrenix.base.ViewEventHandler;
import com.valrenix.base.ModuleForm;

import java.util.Hashtable;

public class SearchForm extends ModuleForm {
	
	/** 
	 * Form controls 
	 */
	ListView resultList; EditText searchText;
	Button searchButton; Button backButton;
	/**
	 * One image per rating level, indexed 0 to 5, filled in onCreate.
	 */
	ImageView[] ratingImages;
	
	private ImageView backgroundImage;
	
	/** 
	 * Title label and loading indicator 
	 */
	private TextView label;
	private ImageView loadingIcon;
	
	/**
	 * Class constructor. 
	 */
	public SearchForm() { ((SearchController) controller).initialize(); }
	
	/**
	 * Does nothing; onDestroy calls the superclass detach directly instead.
	 */
	@Override
	public final void detach() { }
	
	@Override
	public final String getTitleText() { return SearchResults.searchCommand; }
	
	@Override
	public final String getSubtitleText() { return SearchResults.backCommand; }
	
	@Override
	public void setTitle(int titleImageResource) {
		// A negative resource id clears the indicator's background, and zero or more sets it.
		// Nothing happens before onCreate has looked up the indicator.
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
			// Stops any background work of the controller once the form is destroyed.
			controller.interruptAsync();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.search);
		setListAdapter(new SearchAdapter(SearchForm.this));
		
		resultList = getListView();
		// view is the inherited event handler. The same object receives item clicks, text field
		// clicks and focus changes, and the clicks of both buttons.
		resultList.setOnItemClickListener(view);//Listener = handler for events controlled by another class
		backgroundImage = new ImageView ( getApplicationContext() );
		backgroundImage.setBackgroundResource(R.drawable.image);
		
		/**
		 * Get form controls
		 */
		label = (TextView) findViewById(R.id.search_label);
		loadingIcon = (ImageView) findViewById(R.id.search_loading);
		
		searchText = (EditText) findViewById(R.id.search_text);
		// Each control is looked up by id and wired only if the layout provides it; a missing
		// control stays null.
		if (searchText != null) {
			searchText.setOnClickListener(view);
			searchText.setOnFocusChangeListener(view);
		}
		
		searchButton = (Button) findViewById(R.id.search_search);
		if (searchButton != null) { 
			searchButton.setOnClickListener(view);
		}
		
		backButton = (Button) findViewById(R.id.search_back);
		if (backButton != null) { 
			backButton.setOnClickListener(view);
		}	
		
		/**
		 * One image per rating level, from 0 to 5.
		 */
		ratingImages = new ImageView[6];
		ratingImages[0] = new ImageView (getApplicationContext());
		ratingImages[0].setBackgroundResource(R.drawable.rating0);
		ratingImages[1] = new ImageView (getApplicationContext());
		ratingImages[1].setBackgroundResource(R.drawable.rating1);
		ratingImages[2] = new ImageView (getApplicationContext());
		ratingImages[2].setBackgroundResource(R.drawable.rating2);
		ratingImages[3] = new ImageView (getApplicationContext());
		ratingImages[3].setBackgroundResource(R.drawable.rating3);
		ratingImages[4] = new ImageView (getApplicationContext());
		ratingImages[4].setBackgroundResource(R.drawable.rating4);
		ratingImages[5] = new ImageView (getApplicationContext());
		ratingImages[5].setBackgroundResource(R.drawable.rating5);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Results from an earlier search are dropped on each resume, and the adapter is notified
		// so the list redraws empty. An already empty list is left untouched.
		if ((((SearchResults) text)).getItemCount() > 0) {
			(((SearchResults) text)).clearItems();
			((BaseAdapter) resultList.getAdapter()).notifyDataSetChanged();
		}
	}
	
	@Override // we inflate the menu xml into a menu in this activity.
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.search, menu);
	    return true;
	}
	
	@Override // we handle the selection of menu items. 
	public boolean onOptionsItemSelected(MenuItem item) {
	    if (item.getItemId() == R.id.menu_search) {
	    	// Menu entries are sent to the listener as clicks on the matching button, so menu and
	    	// buttons share one code path; the method always returns true.
	    	view.onClick(searchButton);
	    }
	    else if (item.getItemId() == R.id.menu_back) {
	    	view.onClick(backButton);
	    }
	    
		return true;
	}
	
	@Override
	public final LocalizedStrings createText(Hashtable parms) {
		// Returns the existing object when one is set, so repeated calls never create a second
		// instance.
		return (text == null) ? new SearchResults(parms) : text;
	}
	
	@Override
	public final ThreadController createController() {
		return (controller == null) ? new SearchController(this) : controller;
	}
	
	@Override
	public final ViewEventHandler createView() {
		// Building the listener from createController ties it to the form's own controller.
		return (view == null) ? new SearchListener((SearchController) 
				this.createController()) : view;
	}
	
	
	
	@Override
	public String toString() { return "SearchScreen"; }

}
