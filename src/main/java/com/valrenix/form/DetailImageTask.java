/*
 * Downloads the current app's icon on a background thread, sending the session cookie, and passes
 * the bytes to DetailPresenter.setMainImage, which stores the bitmap and posts status 3. It posts
 * 0 first and, unless interrupted, -1 or 1 once the fetch ends; interrupt releases the connection
 * and posts 1.
 */
package com.valrenix.form;

import com.valrenix.main.Codec;
import com.valrenix.net.Connection;
import com.valrenix.threads.TaskThread;

import java.util.Hashtable;

final class DetailImageTask extends TaskThread
{
	private DetailPresenter presenter = null;
	private final String sessionId;
	private final int mode;
	private final String appId;
	private Connection connection = null;
	private byte[] imageData = null;
	private boolean active = true;
	private boolean loaded = false;

	DetailImageTask(final DetailPresenter presenter, final String sessionId, final String appId)
	{
		super();

		this.presenter = presenter;
		this.sessionId = sessionId;
		this.mode = 1;
		this.appId = appId;
	}

	@Override
	public final void run()
	{
		int result = 0;

		// start notification
		presenter.sendStatus(0);

		//------------------------------------------------------------------------

		final Hashtable properties = new Hashtable();
		properties.put("Cookie","JSESSIONID=" + sessionId);

		final AppInfo appInfo = ((AppStrings)presenter.detailForm.text).getApp();

		// Without an app record or icon URL nothing is fetched, and only the start status 0 is
		// sent.
		if(appInfo != null && appInfo.getIconUrl() != null)
		{
			connection = Codec.open(appInfo.getIconUrl());

			if(connection != null)
			{
				this.imageData = Codec.fetch(properties, connection);

				try
				{
					// An exception here leaves loaded false, so the task reports failure while
					// still posting -1 for the bytes it received.
					loaded = presenter.setMainImage(this.imageData);
				}
				catch(Exception e)
				{
					// image decoding failures are ignored
				}
			}

			if(active)
			{
				result = ((imageData == null) ? 1 : -1);
				presenter.sendStatus(result);
			}
		}
	}

	@Override
	public final void interrupt()
	{
		active = false;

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
			presenter.sendStatus(1);
		}
	}

	@Override
	public final boolean hasSucceeded()
	{
		return(active && loaded);
	}

	@Override
	public final boolean hasFailed()
	{
		return(!active || !loaded);
	}
}
