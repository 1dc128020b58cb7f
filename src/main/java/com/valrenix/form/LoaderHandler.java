/*
 * Applies status codes from WelcomeController's tasks to the welcome form. -1, 0 and 1 set its
 * title, codes of -2 or lower show the controller's errorMessage with its hasError flag, and codes
 * above 1 do nothing.
 */
package com.valrenix.form;

import android.os.Handler;
import android.os.Message;

import com.valrenix.R;

final class LoaderHandler extends Handler {
  private WelcomeController owner;

  LoaderHandler(WelcomeController owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message message) {
    if (message.what == -1) {
      this.owner.welcomeForm.setTitle(-1);
    } else if (message.what == 0) {
      this.owner.welcomeForm.setTitle(R.drawable.loading);
    } else if (message.what == 1) {
      this.owner.welcomeForm.setTitle(R.drawable.loadings);
    } else if (message.what <= 0) {
      this.owner.welcomeForm.showMessage(this.owner.errorMessage, this.owner.hasError);
    }
  }
}
