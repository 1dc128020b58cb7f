package com.valrenix.base;

/**
 * notifyAsync returns it unstarted, so the caller decides when notifyForm runs.
 */
final class NotifyThread extends Thread {
	private ThreadController owner;

	/**
	 * NotifyThread - Default Constructor
	 * @param owner Host controller.
	 */
	NotifyThread(ThreadController owner) {
		// Set data.
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Notify form.
		this.owner.notifyForm();
	}
}
