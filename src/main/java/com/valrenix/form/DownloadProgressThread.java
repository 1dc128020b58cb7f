/*
 * Shows and updates an ongoing status-bar notification while a DownloadThread runs. start builds
 * the notification, its progress layout and the NotificationManager on the calling thread and
 * stores them in the owner's fields. run then polls the owner's connection every 200 ms, redraws
 * the percentage and bar, and removes the notification when the download thread ends or every
 * expected byte has been read.
 */
package com.valrenix.form;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.valrenix.R;

final class DownloadProgressThread extends Thread {
  private DownloadThread owner;
  private final String label;

  DownloadProgressThread(DownloadThread owner, String label) {
    super();
    this.owner = owner;
    this.label = label;
  }

  /**
   * The owner's notification fields are filled here before super.start, because run reads them at
   * once.
   */
  @Override
  public final void start() {
    // The PendingIntent to launch our activity if the user selects this
    // notification
    Context context = this.owner.owner.getApplicationContext();
    PendingIntent contentIntent = PendingIntent
        .getActivity(context, 0, new Intent(this.owner.owner,
            DetailForm.class), 0);

    // Set the info for the views that show in the notification panel.
    this.owner.notificationId = ((int) System.currentTimeMillis()) % 100;
    this.owner.notification = new Notification(R.drawable.icon,
        AppStrings.startNotice, System.currentTimeMillis());

    this.owner.notification.flags |= Notification.FLAG_ONGOING_EVENT;
    this.owner.notification.contentIntent = contentIntent;
    this.owner.notification.contentView = new RemoteViews(context
        .getPackageName(), R.layout.progress);
    this.owner.notification.contentView.setImageViewResource(
        R.id.status_icon, android.R.drawable.ic_menu_save);
    this.owner.notification.contentView.setTextViewText(R.id.status_text,
        AppStrings.progressNotice);
    this.owner.notification.contentView.setProgressBar(R.id.status_progress,
        100, 0, false);

    // Get a reference to the NotificationManager so we can set our
    // notification
    this.owner.notificationManager = (NotificationManager) context
        .getSystemService(Context.NOTIFICATION_SERVICE);

    super.start();
  }

  @Override
  public final void run() {
    int current = 0;
    int complete = 0;

    // Notify at once
    this.owner.notificationManager.notify(this.owner.notificationId,
        this.owner.notification);

    // Monitor download length while the download runs
    while (this.owner.isAlive()) {
      // Read stream length
      current = this.owner.connection.getBytesRead();
      complete = this.owner.connection.getContentLength();

      // Whole percent by integer division: 512000 of 1024000 bytes gives 50. A length of 0 or less
      // shows 0.
      int progress = complete > 0 ? (current * 100) / complete : 0;
      // With a known length the loop stops once it is fully read. With an unknown length it keeps
      // redrawing until the download thread stops.
      if (complete <= 0 || current < complete) {
        // Re-draw
        this.owner.notification.contentView.setTextViewText(
            R.id.status_detail, this.label + ": " + progress + "%");
        this.owner.notification.contentView.setProgressBar(
            R.id.status_progress, 100, progress, false);
        this.owner.notificationManager.notify(this.owner.notificationId,
            this.owner.notification);
      } else {
        break;
      }

      try {
        sleep(200);
      } catch (Exception e) {
        // Ignore
      }
    }

    this.owner.notification.contentView.setTextViewText(R.id.status_text,
        AppStrings.endNotice);
    this.owner.notificationManager.cancel(this.owner.notificationId);
  }
}
