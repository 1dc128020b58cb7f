package com.valrenix.base;

/**
 * Only interrupts; it neither waits for the worker to end nor clears it.
 */
final class InterruptThread extends Thread {
	private ThreadController owner;

	/**
	 * InterruptThread - Default Constructor
	 * @param owner Host controller.
	 */
	InterruptThread(ThreadController owner) {
		// Set data.
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Interrupt worker.
		this.owner.interruptWorker();
	}
}
