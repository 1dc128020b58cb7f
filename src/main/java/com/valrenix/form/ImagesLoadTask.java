/*
 * Loads one app's thumbnails on a background thread. It posts status 0, sends op=images with the
 * app id and session cookie to a fixed endpoint, passes the reply to
 * DetailPresenter.loadThumbnails, and posts -1 when that succeeded or 1 otherwise.
 */
package com.valrenix.form;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import com.valrenix.threads.TaskThread;
import com.valrenix.main.Codec;
import com.valrenix.net.Connection;

final class ImagesLoadTask extends TaskThread {
  private DetailPresenter owner;
  private final String sessionId;
  private final String appId;
  private final int requestType = 1;

  private Connection connection = null;
  private byte[] response = null;
  private boolean active = true;
  private boolean success = false;

  ImagesLoadTask(DetailPresenter owner, String sessionId, String appId) {
    super();
    this.owner = owner;
    this.sessionId = sessionId;
    this.appId = appId;
  }

  @Override
  public final void run() {
    // Notify start
    this.owner.sendStatus(0);

    // Submit request
    Hashtable header = new Hashtable();
    header.put("Cookie", "JSESSIONID=" + this.sessionId);

    this.connection = Codec.open("203.0.113.10:8080/mobicents");
    if (connection != null) {
      this.response = Codec.submit(header, ("op=images&app_id=" + encode(this.appId)).getBytes(), this.connection);
      // An exception from loadThumbnails is swallowed and leaves success false.
      try {
        this.success = this.owner.loadThumbnails(this.response);
      } catch (Exception e) {
      }
    }

    // Notify end
    if (active) {
      this.owner.sendStatus(this.response == null || !this.success ? 1 : -1);
    }
  }

  private static String encode(String value) {
    if (value == null) {
      return String.valueOf(value);
    }
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return value;
    }
  }

  @Override
  public final void interrupt() {
    this.active = false;
    try {
      if (this.connection != null) {
        this.connection.release();
      }
    } catch (Exception e) {
    } finally {
      // Runs even if release throws, so the thread is always interrupted and given status 1.
      super.interrupt();
      this.owner.sendStatus(1);
    }
  }

  @Override
  public final boolean hasSucceeded() {
    return this.active && this.success;
  }

  @Override
  public final boolean hasFailed() {
    return !this.active || !this.success;
  }
}
