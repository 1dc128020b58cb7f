/*
 * Dismisses its dialog on any button click.
 */
package com.valrenix.form;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class SplashDialogListener implements DialogInterface.OnClickListener
{
    private SplashForm owner;
    private final AlertDialog dialog;
    
    SplashDialogListener(final SplashForm owner, final AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.dialog.dismiss();
    }
}
