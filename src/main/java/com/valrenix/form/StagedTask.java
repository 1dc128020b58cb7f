package com.valrenix.form;

import com.valrenix.threads.TaskThread;

final class StagedTask extends TaskThread {
  private final int step;
  private CategoryPresenter host;
  private boolean running2 = true;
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
      host.paging.setPageIndex(0);
      host.paging.setItemIndex(0);
      host.paging.loadFirstPage();
    } else if (step == 10) {
      host.paging.loadLastPage();
    } else if (step == 1 && !host.paging.isLastPage()) {
      host.paging.loadNextPage();
    } else if (step == -1 && !host.paging.isFirstPage()) {
      host.paging.loadPreviousPage();
    } else if (step == 100) {
    } else {
      valid = false;
      return;
    }
  }

  @Override
  public final void interrupt() {
    this.running2 = false;
    super.interrupt();
  }

  @Override
  public final boolean isIdle() {
    return this.running2 && this.valid;
  }

  @Override
  public final boolean isBusy() {
    return !this.running2 || !this.valid;
  }
}
