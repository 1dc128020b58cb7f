/*
 * Dismisses the dialog it was built with, whichever button is pressed.
 */
package com.valrenix.form;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CategoryDialogListener implements DialogInterface.OnClickListener
{
    private CategoryForm owner;
    private final AlertDialog dialog;
    
    CategoryDialogListener(final CategoryForm owner, final AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.dialog.dismiss();
    }
}
