package com.valrenix.form;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Dismisses the given dialog when its button is clicked.
 * 
 * @see WelcomeForm#showMessage(String, boolean)
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
	
	/** Form that owns the dialog to be dismissed. */
	private WelcomeForm form;
	/** Dialog to dismiss. */
	private final AlertDialog dialog;
	
	/**
	 * Constructor.
	 * @param form form that owns the dialog.
	 * @param dialog dialog to dismiss with a {@link WelcomeForm}.
	 */
	DialogDismissListener(final WelcomeForm form, final AlertDialog dialog) {
		
		this.form = form;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismisses the dialog given at construction, not the one passed in. The two are the same
		// when built by showMessage.
		this.dialog.dismiss();
	}
	
}
