/*
 * Moves the owner's shared paging state according to a command code, on a task thread and without
 * any network work; succeeded starts true and only a command that is not recognised or cannot be
 * applied clears it.
 */
package com.valrenix.form;

import com.valrenix.threads.TaskThread;

final class NavigationTask extends TaskThread {
	private AppsController owner = null;
	private final int command;
	private boolean running = true;
	private boolean succeeded = true;

	/*
	 * Called on the object construction.
	 */
	NavigationTask(AppsController owner, int command) {
		super();
		this.owner = owner;
		this.command = command;
	}

	/*
	 * Overrides run().
	 */
	@Override
	public final void run() {
		// -10 resets paging to page size 0 and count 0, then goes to the first page; 10 jumps to
		// the last page; 100 succeeds without touching paging.
		if (this.command == -10) {
			this.owner.paging.setPageSize(0);
			this.owner.paging.setCount(0);
			this.owner.paging.first();
		} else if (this.command == 10) {
			this.owner.paging.last();
		} else if (this.command == 1 && !this.owner.paging.isAtEnd()) {
			this.owner.paging.next();
		} else if (this.command == -1 && !this.owner.paging.isAtStart()) {
			this.owner.paging.previous();
		} else if (this.command != 100) {
			this.succeeded = false;
		}
	}

	/*
	 * Called on abort requests.
	 */
	@Override
	public final void interrupt() {
		this.running = false;
		super.interrupt();
	}

	/*
	 * Checks if the thread has succeeded.
	 */
	@Override
	public final boolean hasSucceeded() {
		// A task that was interrupted reports failure even if its command was applied.
		return (this.running && this.succeeded);
	}

	/*
	 * Checks if the thread has failed.
	 */
	@Override
	public final boolean hasFailed() {
		return (!this.running || !this.succeeded);
	}
}
