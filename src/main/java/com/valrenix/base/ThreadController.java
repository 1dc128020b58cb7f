package com.valrenix.base;

/**
 * Holds at most one worker for a form. The private helpers are synchronized on this controller,
 * and replaceWorker keeps that lock while it joins the old worker. Other synchronized calls, such
 * as notifyForm, therefore wait until the old worker has ended.
 */
public abstract class ThreadController {
	// Form under control.
	private ModuleForm form;
	// Active worker thread.
	private Thread worker;

	/**
	 * ThreadController - Default Constructor
	 * @param form Form under control.
	 */
	public ThreadController(ModuleForm form) {
		// Must not be null, because notifyForm reads form.host without a check.
		this.form = form;
	}

	/**
	 * Is worker active.
	 * @return True if active.
	 */
	public final boolean isRunning() {
		// Worker exists an is running.
		return this.worker != null && this.worker.isAlive();
	}

	/**
	 * Set and start worker.
	 * @param worker Worker thread.
	 */
	private synchronized void startWorker(Thread worker) {
		// Worker not active.
		if(worker != null && !worker.isAlive()) {
			// Set worker.
			this.worker = worker;

			// Start worker.
			this.worker.start();
		}
	}

	/**
	 * Stop worker without exception.
	 */
	private synchronized void stopQuietly() {
		// Any exception, an interrupted join included, is dropped so replaceWorker still goes on
		// to start the new worker. The old reference is then only replaced if the new worker is
		// non-null and not yet alive.
		try {
			// Stop quietly.
			this.interruptAndJoin();
		} catch(Exception e) {
			// Ignore exception.
		}
	}

	/**
	 * Replace worker thread.
	 * @param worker Worker thread.
	 */
	public final synchronized void replaceWorker(Thread worker) {
		// Interrupt and join worker quietly.
		this.stopQuietly();

		// Start thread.
		this.startWorker(worker);
	}

	/**
	 * Join and clear worker.
	 * @throws InterruptedException
	 */
	private synchronized void joinAndClear() throws InterruptedException {
		// Join thread.
		this.joinThread(this.worker);

		// Clear worker.
		this.worker = null;
	}

	/**
	 * Joins thread and waits it to stop.
	 * @param thread Thread.
	 * @throws InterruptedException
	 */
	private synchronized void joinThread(Thread thread) throws InterruptedException {
		// Thread is running.
		if(thread != null && thread.isAlive())
			// Wait thread to stop.
			thread.join();
	}

	/**
	 * Interrupt worker thread.
	 */
	protected final synchronized void interruptWorker() {
		// Interrupt thread.
		if(this.worker != null && this.worker.isAlive())
			this.worker.interrupt();
	}

	/**
	 * Interrupt worker thread and wait it to stop.
	 * @throws InterruptedException
	 */
	private synchronized void interruptAndJoin() throws InterruptedException {
		// Interrupt thread.
		this.interruptWorker();

		// Join thread.
		this.joinAndClear();
	}

	/**
	 * Notify host of the form.
	 */
	public final synchronized void notifyForm() {
		// Attached to host.
		if(this.form.host != null)
			// Notify host.
			this.form.host.onFormReady(this.form);
	}

	/**
	 * Set and start worker thread asynchronously.
	 * @param worker Worker thread.
	 * @return Starter thread.
	 */
	public final Thread startAsync(Thread worker) {
		// Create starter thread.
		Thread thread = new WorkerStarter(this, worker);

		// Start thread.
		thread.start();

		// Return starter thread.
		return thread;
	}

	/**
	 * Interrupt worker thread asynchronously.
	 * @return Interrupt thread.
	 */
	public final Thread interruptAsync() {
		// Create interrupt thread.
		Thread thread = new InterruptThread(this);

		// Start thread.
		thread.start();

		// Return interrupt thread.
		return thread;
	}

	/**
	 * Create a thread that notifies the form; it is not started.
	 * @return Notify thread.
	 */
	public final Thread notifyAsync() {
		// Return notify thread.
		return new NotifyThread(this);
	}
}
