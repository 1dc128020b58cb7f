/*
 * Sleeps one second per unit of the owner's countdown, ignoring any interrupt and carrying on with
 * the loop, then tells the owner to finish.
 */
package com.valrenix.form;

final class CountdownThread extends Thread {
  private SplashController owner;

  CountdownThread(SplashController owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void run() {
    for (int i = 0; i < this.owner.countdown; i++) {
      try {
        sleep(1000L);
      } catch (Exception e) {
      }
    }
    this.owner.finishCountdown();
  }
}
