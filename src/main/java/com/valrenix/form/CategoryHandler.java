/*
 * Turns status codes posted for CategoryPresenter into changes on its CategoryForm. -1, 0 and 1
 * set the title, codes of -2 or lower show an error dialog with the presenter's errorMessage, and
 * codes above 1 refresh the list and both galleries.
 */
package com.valrenix.form;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import com.valrenix.R;
import com.valrenix.base.LocalizedStrings;

final class CategoryHandler extends Handler {
  private CategoryPresenter host;

  CategoryHandler(CategoryPresenter host) {
    super();
    this.host = host;
  }

  /**
   * Runs on the thread whose Looper the handler bound to when it was built, which is why views can
   * be touched here.
   */
  @Override
  public final void handleMessage(Message message) {
    if (message.what == -1) {
      this.host.form.setTitle(-1);
    } else if (message.what == 0) {
      this.host.form.setTitle(R.drawable.loading);
    } else if (message.what == 1) {
      this.host.form.setTitle(R.drawable.loadings);
    } else if (message.what <= 0) {
      final CategoryForm form = this.host.form;
      final String title = LocalizedStrings.errorText;

      // Create alert dialog
      AlertDialog dialog = (new AlertDialog.Builder(form)).create();
      dialog.setTitle(title);
      dialog.setMessage(this.host.errorMessage);
      dialog.setButton("OK", new CategoryDialogListener(form, dialog));
      dialog.show();
    } else if (message.what > 1) {
      ((BaseAdapter) this.host.form.listView.getAdapter())
          .notifyDataSetChanged();
      ((BaseAdapter) this.host.form.categoryGallery.getAdapter())
          .notifyDataSetChanged();
      ((BaseAdapter) this.host.form.dialogGallery.getAdapter())
          .notifyDataSetChanged();
    }
  }
}
