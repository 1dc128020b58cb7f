/*
 * Drives an ongoing progress notification for a FileDownloadThread. start puts the notification,
 * its progress layout and the NotificationManager into the owner's fields on the caller's thread,
 * then launches run. run posts the notification, re-reads the owner's connection byte counts every
 * 200 ms to redraw the label and bar, and cancels it once the download thread has ended or all
 * expected bytes arrived.
 */
package com.valrenix.form;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.valrenix.R;

final class ProgressNotifierThread extends Thread {
  private FileDownloadThread owner;
  private final String label;

  ProgressNotifierThread(FileDownloadThread owner, String label) {
    super();
    this.owner = owner;
    this.label = label;
  }

  @Override
  public final void start() {
    // The PendingIntent to launch our activity if the user selects this
    // notification
    Context context = owner.form.getApplicationContext();
    // Selecting the notification opens DetailForm from the owner's form context.
    PendingIntent contentIntent = PendingIntent
        .getActivity(context, 0, new Intent(owner.form, DetailForm.class),
            0);

    // Set the info for the views that show in the notification panel.
    owner.notificationId = ((int) System.currentTimeMillis()) % 100;
    owner.notification = new Notification(R.drawable.icon,
        AppStrings.startNotice, System.currentTimeMillis());

    owner.notification.flags |= Notification.FLAG_ONGOING_EVENT;
    owner.notification.contentIntent = contentIntent;
    owner.notification.contentView = new RemoteViews(context
        .getPackageName(), R.layout.progress);
    owner.notification.contentView.setImageViewResource(R.id.status_icon,
        android.R.drawable.ic_menu_save);
    owner.notification.contentView.setTextViewText(R.id.status_text,
        AppStrings.progressNotice);
    owner.notification.contentView.setProgressBar(R.id.status_progress,
        100, 0, false);

    // Get a reference to the NotificationManager so we can set our
    // notification
    owner.notificationManager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);

    // Started only after the owner's fields are filled, since run uses them immediately.
    super.start();
  }

  @Override
  public final void run() {
    int current = 0;
    int complete = 0;

    // Notify at once
    owner.notificationManager.notify(owner.notificationId, owner.notification);

    // Monitor download length while the download runs
    while (owner.isAlive()) {
      // Read stream length
      current = owner.connection.getBytesRead();
      complete = owner.connection.getContentLength();

      // For example, 300 of 1200 bytes gives 25. A length of 0 or less counts as unknown and shows
      // 0 percent.
      int progress = complete > 0 ? (current * 100) / complete : 0;
      if (complete <= 0 || current < complete) {
        // Re-draw
        owner.notification.contentView.setTextViewText(R.id.status_detail,
            label + ": " + progress + "%");
        owner.notification.contentView
            .setProgressBar(R.id.status_progress, 100, progress, false);
        owner.notificationManager.notify(owner.notificationId, owner.notification);
      } else {
        break;
      }

      try {
        Thread.sleep(200);
      } catch (Exception e) {
        // Ignore
      }
    }

    owner.notification.contentView.setTextViewText(R.id.status_text,
        AppStrings.endNotice);
    owner.notificationManager.cancel(owner.notificationId);
  }
}
