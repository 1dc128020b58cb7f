/*
 * Holds the splash form, its status handler, and a countdown of 2 that CountdownThread waits out
 * in seconds. initialize must run before finishCountdown, or the finish signal is dropped.
 */
package com.valrenix.form;

import android.os.Handler;

import com.valrenix.base.ThreadController;

public final class SplashController extends ThreadController {
  final SplashForm splashForm;
  private Handler handler;
  String message;
  int countdown = 2;

  public SplashController(SplashForm form) {
    super(form);
    this.splashForm = form;
  }

  protected final void initialize() {
    if (this.handler == null) {
      this.handler = new SplashHandler(this);
    }
  }

  /**
   * Code 2 is read by SplashHandler as finished. The Handler delivers it on its own thread, so
   * this can be called from CountdownThread.
   */
  public final void finishCountdown() {
    if (this.handler != null) {
      this.handler.sendEmptyMessage(2);
    }
  }
}
