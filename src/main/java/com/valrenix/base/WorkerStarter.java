package com.valrenix.base;

/**
 * Runs replaceWorker on its own thread, so the caller is not blocked while the old worker is
 * joined.
 */
final class WorkerStarter extends Thread {
	private ThreadController owner;
	private final Thread target;

	/**
	 * WorkerStarter - Default Constructor
	 * @param owner Host controller.
	 * @param target Worker.
	 */
	WorkerStarter(ThreadController owner, Thread target) {
		// Set data.
		this.owner = owner;
		this.target = target;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Replace worker.
		this.owner.replaceWorker(this.target);
	}
}
