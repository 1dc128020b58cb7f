/*
 * Downloads a file with an HTTP GET that carries the session cookie, writes the body to a stream
 * from form.midlet.openApkOutput, then asks the midlet to install it. A DownloadNotifier is
 * started only when the connection opened, and it receives this thread.
 */
package com.valrenix.form;

import android.app.Notification;
import android.app.NotificationManager;

import com.valrenix.net.Connection;
import com.valrenix.net.HttpConnection;

import java.io.OutputStream;
import java.util.Hashtable;

final class UpdateDownloadThread extends Thread
{
	final WelcomeForm form;
	Connection connection;
	private final String url;
	private final String fileName;
	int notificationId = -1;
	Notification notification = null;
	NotificationManager notificationManager = null;

	UpdateDownloadThread(final WelcomeForm form, final String url, final String fileName)
	{
		this.form = form;
		this.url = url;
		this.fileName = fileName;
	}

	@Override
	public final void run()
	{
		final String sessionId = form.midlet.getSessionId();

		final Hashtable properties = new Hashtable();
		properties.put("Cookie","JSESSIONID=" + sessionId);

		final HttpConnection loader = new HttpConnection(this.url);
		final Connection connection = loader.openWithMethod(properties, "GET");
		// Kept in a field so code holding this thread can reach the open connection; it stays null
		// when opening failed.
		this.connection = connection;

		final OutputStream outputStream = form.midlet.openApkOutput(fileName);

		if(connection != null)
		{
			// Redirects the body into the file stream, and must happen before downloadToStream.
			connection.setCustomOutput(outputStream);
			final DownloadNotifier downloadThread = new DownloadNotifier(this,this.fileName);
			downloadThread.start();
		}

		loader.downloadToStream();

		// Called only after downloadToStream returns, so it follows the whole transfer.
		form.midlet.installApk(fileName);
	}
}
