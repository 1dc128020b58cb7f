/*
 * Forwards the search form's events to its SearchController. Clicks and long clicks go to
 * onViewClick, and item clicks and long item clicks go to onItemClick with the list and position.
 * Focus changes on the search field manage its hint text. Touch and key events are passed to the
 * superclass and then reported as consumed.
 */
package com.valrenix.form;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.valrenix.base.ViewEventHandler;

/**
 * Event listener for application searches.
 */
public final class SearchListener extends ViewEventHandler {
	
	/**
	 * Creates a new event listener with the specified 
	 * controller.
	 * @param controller search controller of 
	 * the application.
	 */
	public SearchListener(SearchController controller) { super(controller); }
	
	public SearchListener() { super(); }
	
	@Override
	public final void onClick(View view) {
		super.onClick(view);
		
		((SearchController) owner).onViewClick(view);
	}
	
	@Override
	public final boolean onLongClick(View view) {
		// A long click acts like a click, but returns whatever the superclass decides.
		boolean retCode = super.onLongClick(view);
		
		((SearchController) owner).onViewClick(view);
		
		return retCode;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		super.onItemClick(parent, v, position, id);
		
		((SearchController) owner).onItemClick(parent, position);
	}
	
	@Override
	public final boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
		boolean retCode = super.onItemLongClick(parent, v, position, id);
		
		((SearchController) owner).onItemClick(parent, position);
		
		return retCode;
	}
	
	@Override
	public final void onItemSelected(AdapterView parent, View v, int position, long id) {
		super.onItemSelected(parent, v, position, id);
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		super.onTouch(view, event);
		
		// Returning true tells Android the touch was handled, so it is not passed on any further.
		return true;
	}
	
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		super.onKey(view, keyCode, event);
		
		return true;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		super.onFocusChange(view, hasFocus);
		
		SearchController controller = (SearchController) owner;
		if (view == controller.searchForm.searchText) {
			// Concatenation turns the field's editable text into a String for the comparisons
			// below.
			String text = "" + controller.searchForm.searchText.getText();
			if (hasFocus) {
				// On gaining focus, text equal to the hint is cleared so the user types into an
				// empty field. On losing focus, an empty field gets the hint back.
				if ((WelcomeSettings.searchHint).equals(text)) {
					controller.searchForm.searchText.setText(new String());
				}
			}
			else {
				if (text.length() == 0) {
					controller.searchForm.searchText.setText(WelcomeSettings.searchHint);
				}
			}
		}
	}
}
