/*
 * Downloads an icon for each entry in the apps form's list model on a background thread and hands
 * each fetched byte array to the owner's applyImage. Progress goes to the owner through
 * sendMessage: 0 at the start, then 1 if any fetch returned nothing, or -1 otherwise. interrupt
 * clears the running flag, releases the current connection and sends 1, so run sends no final
 * status once it sees running cleared.
 */
package com.valrenix.form;

import com.valrenix.main.Codec;
import com.valrenix.net.Connection;

import java.util.Hashtable;

final class AppIconLoader extends Thread {
	private AppsController owner = null;
	private Connection connection = null;
	private final String sessionId;
	private byte[] response = null;
	private boolean running = true;
	private boolean succeeded = false;

	/*
	 * Called on the object construction.
	 */
	AppIconLoader(AppsController owner, String sessionId) {
		super();
		this.owner = owner;
		this.sessionId = sessionId;
	}

	/*
	 * Overrides run().
	 */
	@Override
	public final void run() {
		// Start submitting data.
		this.owner.sendMessage(0);

		// Set connection attributes.
		Hashtable propertyList = new Hashtable();
		propertyList.put("Cookie", "JSESSIONID=" + this.sessionId);

		// Establish HTTP connection.
		int total = ((AppListModel) this.owner.appsForm.text).getItemCount();
		int failed = 0;
		for (int i = 0; i < total; i++) {
			AppEntry app = ((AppListModel) this.owner.appsForm.text).getItem(i);
			if (app != null && app.getIconUrl() != null) {
				// Create a new connection.
				this.connection = Codec.open(app.getIconUrl());
				if (this.connection != null) {
					// Submit request.
					this.response = Codec.fetch(propertyList, this.connection);
					// Only a null fetch counts as a failure; an entry with no icon URL, or whose
					// connection fails to open, is skipped without being counted.
					if (this.response == null) {
						failed++;
					}

					// Decode server response message.
					try {
						// Exceptions from applyImage are swallowed, so one bad image does not stop
						// the loop over the remaining entries.
						this.succeeded = this.owner.applyImage(
								this.response, app);
					} catch (Exception ex) {
					}
				}
			}
		}

		// Check final status.
		if (this.running) {
			// Example: five entries with icon URLs and one null response give failed = 1, so 1
			// (halt indicator) is sent; with no failures, -1 resets the indicator.
			this.owner.sendMessage((failed > 0 ? 1 : -1));
		}
	}

	/*
	 * Called on abort requests.
	 */
	@Override
	public final void interrupt() {
		this.running = false;
		try {
			if (this.connection != null) {
				this.connection.release();
			}
		} catch (Exception ex) {
		} finally {
			super.interrupt();
			this.owner.sendMessage(1);
		}
	}
}
