/*
 * Applies splash status codes to SplashForm on the handler's thread. -1, 0 and 1 set the title,
 * and codes of -2 or lower show an error dialog with the controller's message. Codes above 1, such
 * as the 2 from finishCountdown, tell the form's host that the splash is ready.
 */
package com.valrenix.form;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.valrenix.R;
import com.valrenix.base.LocalizedStrings;

final class SplashHandler extends Handler {
  private SplashController owner;

  SplashHandler(SplashController owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message message) {
    if (message.what == -1) {
      this.owner.splashForm.setTitle(-1);
    } else if (message.what == 0) {
      this.owner.splashForm.setTitle(R.drawable.loading);
    } else if (message.what == 1) {
      this.owner.splashForm.setTitle(R.drawable.loadings);
    } else if (message.what <= 0) {
      final SplashForm form = this.owner.splashForm;
      final String title = LocalizedStrings.errorText;

      // Create alert dialog
      AlertDialog dialog = (new AlertDialog.Builder(form)).create();
      dialog.setTitle(title);
      dialog.setMessage(this.owner.message);
      dialog.setButton("OK", new SplashDialogListener(form, dialog));
      dialog.show();
    } else if (message.what > 1) {
      // When the host is a FormNavigator, onFormReady sends a SplashForm on to CategoryForm.
      this.owner.splashForm.host.onFormReady(this.owner.splashForm);
    }
  }
}
