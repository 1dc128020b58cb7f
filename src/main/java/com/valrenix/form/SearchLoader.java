/*
 * Sends one search request for the query, with the session cookie, to a fixed server address,
 * passes the reply to the owner's parseSearchResults, and reports status through sendMessage: 0 at
 * the start, then 1 on failure or -1 on success. interrupt may run on another thread, clearing
 * running, releasing the connection and sending 1 itself.
 */
package com.valrenix.form;

import com.valrenix.main.Codec;
import com.valrenix.net.Connection;
import com.valrenix.threads.TaskThread;

import java.util.Hashtable;

final class SearchLoader extends TaskThread {
	private SearchController owner = null;
	private Connection connection = null;
	private final String sessionId;
	private final String query;
	private byte[] response = null;
	/**
	 * volatile, so the write made by interrupt on another thread is seen by run's final check and
	 * by hasSucceeded.
	 */
	private volatile boolean running = true;
	private boolean succeeded = false;

	/*
	 * Called on the object construction.
	 */
	SearchLoader(SearchController owner, String sessionId, String query) {
		super();
		this.owner = owner;
		this.sessionId = sessionId;
		this.query = query;
	}

	/*
	 * Overrides run().
	 */
	@Override
	public final void run() {
		// Start searching.
		this.owner.sendMessage(0);

		// Set connection attributes.
		Hashtable propertyList = new Hashtable();
		propertyList.put("Cookie", "JSESSIONID=" + this.sessionId);

		// Establish HTTP connection.
		this.connection = Codec.open("203.0.113.10:8080/mobicents");
		if (this.connection != null) {
			// Submit request.
			String data = new StringBuilder().append("op=appsearch&key=")
					.append(PasswordChangeTask.encode(this.query)).append("&start=").append("0")
					.append("&count=").append("10").toString();
			this.response = Codec
					.submit(propertyList, data.getBytes(), this.connection);

			// Decode server response message.
			try {
				// A parse exception is swallowed and leaves succeeded false.
				this.succeeded = this.owner.parseSearchResults(this.response);
			} catch (Exception ex) {
			}
		}

		// Check final status.
		if (this.running) {
			// Sends 1 when there is no response or parsing failed, else -1; skipped once interrupt
			// has cleared running, because interrupt has already sent 1.
			this.owner
					.sendMessage((this.response == null || !this.succeeded ? 1
							: -1));
		}
	}

	/*
	 * Called on abort requests.
	 */
	@Override
	public final void interrupt() {
		// Clearing running first keeps run from sending a second status message.
		this.running = false;
		try {
			if (this.connection != null) {
				this.connection.release();
			}
		} catch (Exception ex) {
		} finally {
			// In finally, so the thread is still interrupted and 1 still sent even when release
			// throws.
			super.interrupt();
			this.owner.sendMessage(1);
		}
	}

	/*
	 * Checks if the thread has succeeded.
	 */
	@Override
	public final boolean hasSucceeded() {
		// An interrupted search counts as failed even if parsing succeeded.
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
