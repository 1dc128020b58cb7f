/*
 * Click listener that dismisses the AlertDialog given at construction, whichever button was
 * pressed.
 */
package com.valrenix.form;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	private final AlertDialog dialog;
	private AppsForm form;

	DismissDialogListener(final AppsForm form, final AlertDialog dialog)
	{
		this.form = form;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which)
	{
		dialog.dismiss();
	}
}
