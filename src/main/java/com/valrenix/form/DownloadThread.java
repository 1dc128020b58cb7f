/*
 * Downloads one app package by HTTP GET with the session cookie and writes it to the APK output
 * the midlet opens for the app id. It then asks the midlet to install it, with a
 * DownloadProgressThread showing progress meanwhile.
 */
package com.valrenix.form;

import android.app.Notification;
import android.app.NotificationManager;

import com.valrenix.net.Connection;
import com.valrenix.net.HttpConnection;

import java.util.Hashtable;

final class DownloadThread extends Thread {
  final AppsForm owner;
  private final String url;
  private final String appId;
  private final String label;

  int notificationId = -1;
  Notification notification = null;
  NotificationManager notificationManager = null;
  Connection connection;

  DownloadThread(AppsForm owner, String url, String appId, String label) {
    super();
    this.owner = owner;
    this.url = url;
    this.appId = appId;
    this.label = label;
  }

  @Override
  public final void run() {
    // Send the session cookie
    Hashtable header = new Hashtable();
    header.put("Cookie", "JSESSIONID=" + owner.midlet.getSessionId());

    HttpConnection httpConnection = new HttpConnection(this.url);
    connection = httpConnection.openWithMethod(header, "GET");

    // Nothing is downloaded or installed unless a connection opened and the reported length is
    // over 1024 bytes.
    if (connection != null && httpConnection.getContentLength() > 1024) {
      connection.setCustomOutput(owner.midlet.openApkOutput(this.appId));

      // Start download progress thread
      new DownloadProgressThread(this, label).start();

      httpConnection.downloadToStream();

      owner.midlet.installApk(this.appId);
    }
  }
}
