/*
 * Runs on the handler's thread, turning integer status codes sent by the search loader threads
 * into updates of the search form's title indicator, an error dialog, or a refresh of the result
 * list.
 */
package com.valrenix.form;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import com.valrenix.R;
import com.valrenix.base.LocalizedStrings;

final class SearchHandler extends Handler {
	// Object elements.
	private SearchController owner = null;

	/*
	 * Called on the object construction.
	 */
	SearchHandler(SearchController owner) {
		super();
		this.owner = owner;
	}

	/*
	 * Updates the status in the title bar.
	 */
	@Override
	public final void handleMessage(Message msg) {
		// -1, 0 and 1 select the reset, loading and halt indicators; any value below -1 shows an
		// alert with the owner's error text, and any value above 1 tells the result list's adapter
		// that its data changed.
		if (msg.what == -1) {
			// Reset indicator.
			this.owner.searchForm.setTitle(-1);
		} else if (msg.what == 0) {
			// Start indicator.
			this.owner.searchForm.setTitle(R.drawable.loading);
		} else if (msg.what == 1) {
			// Halt indicator.
			this.owner.searchForm.setTitle(R.drawable.loadings);
		} else if (msg.what <= 0) {
			// An error occurred.
			AlertDialog messageWindow = new AlertDialog.Builder(
					this.owner.searchForm).create();
			messageWindow.setTitle(LocalizedStrings.errorText);
			messageWindow.setMessage(this.owner.error);
			// The OK button is wired to a listener that receives both the search form and this
			// dialog.
			messageWindow.setButton("OK",
					new SearchDialogListener(this.owner.searchForm,
							messageWindow));
			messageWindow.show();
		} else if (msg.what > 1) {
			// Update view.
			((BaseAdapter) this.owner.searchForm.resultList
					.getAdapter()).notifyDataSetChanged();
		}
	}
}
