/*
 * Resets the presenter's paging to an empty first page on a TaskThread, because the constructor
 * fixes step at -10.
 */
package com.valrenix.form;

import com.valrenix.threads.TaskThread;

final class StagedTask extends TaskThread {
  private final int step;
  private CategoryPresenter host;
  private boolean running = true;
  private boolean valid = true;

  StagedTask(CategoryPresenter host) {
    super();
    this.host = host;
    this.step = -10;
  }

  @Override
  public final void run() {
    // Decide page by travel rule
    if (step == -10) {
      // Page size and count are set to 0 before first. This branch is always taken, so valid stays
      // true.
      host.paging.setPageSize(0);
      host.paging.setCount(0);
      host.paging.first();
    } else if (step == 10) {
      host.paging.last();
    } else if (step == 1 && !host.paging.isAtEnd()) {
      host.paging.next();
    } else if (step == -1 && !host.paging.isAtStart()) {
      host.paging.previous();
    } else if (step == 100) {
    } else {
      valid = false;
      return;
    }
  }

  @Override
  public final void interrupt() {
    this.running = false;
    super.interrupt();
  }

  /**
   * Succeeds unless interrupt has cleared running.
   */
  @Override
  public final boolean hasSucceeded() {
    return this.running && this.valid;
  }

  @Override
  public final boolean hasFailed() {
    return !this.running || !this.valid;
  }
}
