package com.valrenix.form;

import android.app.AlertDialog;
import android.content.DialogInterface;

/** Dismisses the search alert. */
final class SearchDialogListener
    implements DialogInterface.OnClickListener
    {
        /** The search form. */
        private SearchForm form;
    
        private final AlertDialog dialog;

        SearchDialogListener(SearchForm form, AlertDialog dialog) {

            this.form = form;
            this.dialog = dialog;
            
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {

            // dismiss the alert on any button used
            this.dialog.dismiss();
            
        }

    }
