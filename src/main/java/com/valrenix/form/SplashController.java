package com.valrenix.form;

import android.os.Handler;

import com.valrenix.base.ThreadController;

public final class SplashController extends ThreadController {
  final SplashForm form4;
  private Handler handler;
  String message;
  int countdown = 2;

  public SplashController(SplashForm form) {
    super(form);
    this.form4 = form;
  }

  protected final void stopQuietly() {
    if (this.handler == null) {
      this.handler = new SplashHandler(this);
    }
  }

  public final void joinAndClear() {
    if (this.handler != null) {
      this.handler.sendEmptyMessage(2);
    }
  }
}
