/*
 * Downloads two images in turn on a background thread, from the URLs cached under
 * WelcomeSettings.modKey and categKey, and hands both byte arrays to
 * WelcomeController.handleImagesResponse. The second download runs only when the first connection
 * opens and the second URL is non-empty. One connection field holds whichever download is current,
 * so interrupt releases the one in progress.
 */
package com.valrenix.form;

import com.valrenix.main.Codec;
import com.valrenix.net.Connection;
import com.valrenix.threads.TaskThread;

import java.util.Hashtable;

final class DataLoadTask extends TaskThread
{
	private WelcomeController presenter;
	private Connection connection = null;
	private byte[] splashImageData = null;
	private byte[] mainImageData = null;
	private volatile boolean notify = true;
	private boolean success = false;

	DataLoadTask(final WelcomeController presenter)
	{
		super();

		this.presenter = presenter;
	}

	@Override
	public final void run()
	{
		int result = 0;

		// notify message handler to start listening

		presenter.postMessage(0);

		// ----------------------------------------------------------

		final Hashtable properties = new Hashtable();
		properties.put("Cookie","JSESSIONID=" + presenter.welcomeForm.midlet.getSessionId());

		final String splashImageUrl = (String)presenter.welcomeForm.midlet.getCache().get(WelcomeSettings.modKey);

		if(splashImageUrl != null)
		{
			connection = Codec.open(splashImageUrl);

			if(connection != null)
			{
				this.splashImageData = Codec.fetch(properties, connection);

				final String mainImageUrl = (String)presenter.welcomeForm.midlet.getCache().get(WelcomeSettings.categKey);
				if(mainImageUrl != null && mainImageUrl.length() > 0)
				{
					connection = Codec.open(mainImageUrl);

					if(connection != null)
					{
						this.mainImageData = Codec.fetch(properties, connection);

						// success is set only here, after both fetches, so any skipped step leaves
						// it false.
						success = presenter.handleImagesResponse(splashImageData,mainImageData);
					}
				}
			}
		}

		if(notify)
		{
			// Posts 1 if either image is missing and -1 only when both byte arrays came back.
			result = ((splashImageData == null || mainImageData == null) ? 1 : -1);
			presenter.postMessage(result);
		}
	}

	@Override
	public final void interrupt()
	{
		notify = false;

		try
		{
			if(connection != null)
			{
				connection.release();
			}
		}
		catch(Exception e)
		{
			return;
		}
		finally
		{
			super.interrupt();
			presenter.postMessage(1);
		}
	}

	@Override
	public final boolean hasSucceeded()
	{
		return(notify && success);
	}

	@Override
	public final boolean hasFailed()
	{
		return(!notify || !success);
	}
}
