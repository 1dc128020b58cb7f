/*
 * Requests a new password for a username on a background thread. It posts 0, sends op=newpasswd
 * with the URL-encoded username and client_id=2, passes the reply to
 * WelcomeController.handleResetResponse, and posts 1 if no reply arrived or -1 otherwise.
 */
package com.valrenix.form;

import com.valrenix.threads.TaskThread;
import com.valrenix.main.Codec;
import com.valrenix.net.Connection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class PasswordResetTask extends TaskThread {
  private WelcomeController owner;
  private final String username;

  private Connection connection = null;
  private byte[] response = null;
  private boolean active = true;
  private boolean success = false;

  PasswordResetTask(WelcomeController owner, String username) {
    super();
    this.owner = owner;
    this.username = username;
  }

  @Override
  public final void run() {
    // Notify start
    this.owner.postMessage(0);

    this.connection = Codec.open("203.0.113.10:8080/mobicents");
    if (connection != null) {
      this.response = Codec.send(("op=newpasswd&u=" + encode(this.username) + "&client_id=2").getBytes(), this.connection);
      // The reply is passed as it is, possibly null, since the null check happens only afterwards
      // for the status code.
      this.success = this.owner.handleResetResponse(this.response);

    }

    // Notify end
    if (active) {
      this.owner.postMessage(this.response == null ? 1 : -1);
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
    // Cleared first, so a run that finishes meanwhile skips its own end status; the finally block
    // then posts 1.
    this.active = false;
    try {
      if (this.connection != null) {
        this.connection.release();
      }
    } catch (Exception e) {
    } finally {
      super.interrupt();
      this.owner.postMessage(1);
    }
  }

  @Override
  public final boolean hasSucceeded() {
    return this.active && this.success;
  }

  @Override
  public final boolean hasFailed() {
    // True once interrupted, or when handleResetResponse returned false.
    return !this.active || !this.success;
  }
}
