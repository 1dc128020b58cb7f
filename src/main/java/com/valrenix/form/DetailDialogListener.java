/*
 * Dismisses the alert dialog it was built with whenever any of its buttons is pressed, ignoring
 * which button was used and the dialog passed to the callback.
 */
package com.valrenix.form;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DetailDialogListener
    implements DialogInterface.OnClickListener 
    {
        // The detail form.
        private DetailForm form;
    
        private final AlertDialog dialog;

        DetailDialogListener(DetailForm detail, AlertDialog dialog) {

            form = detail;
            this.dialog = dialog;
            
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {

            // dismiss the dialog on any button clicked
            this.dialog.dismiss();
                
        }       
        
    }
