package com.valrenix.form;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import com.valrenix.R;

/**
 * Updates the apps form according to the status messages of the loader threads.
 */
final class AppsHandler extends Handler {
	// Object elements.
	private AppsController owner = null;

	/*
	 * Called on the object construction.
	 */
	AppsHandler(AppsController owner) {
		super();
		this.owner = owner;
	}

	/*
	 * Updates the status in the title bar.
	 */
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == -1) {
			// Reset indicator.
			this.owner.appsForm.setTitle(-1);
		} else if (msg.what == 0) {
			// Start indicator.
			this.owner.appsForm.setTitle(R.drawable.loading);
		} else if (msg.what == 1) {
			// Halt indicator.
			this.owner.appsForm.setTitle(R.drawable.loadings);
		} else if (msg.what <= 0) {
			// An error occurred.
			this.owner.appsForm.showMessage(this.owner.error, true);
		} else if (msg.what > 1) {
			// Update view.
			((BaseAdapter) this.owner.appsForm.listView.getAdapter())
					.notifyDataSetChanged();
		}
	}
}
