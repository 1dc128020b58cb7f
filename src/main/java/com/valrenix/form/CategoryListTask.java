/*
 * Fetches the category list on a background thread. It submits "op=catlist" with the session id as
 * a JSESSIONID cookie and passes the reply to WelcomeController.handleCategoriesResponse. It posts
 * 0 before the request and -1 or 1 after it; interrupt releases the connection and posts 1
 * instead.
 */
package com.valrenix.form;

import com.valrenix.main.Codec;
import com.valrenix.net.Connection;
import com.valrenix.threads.TaskThread;

import java.util.Hashtable;

final class CategoryListTask extends TaskThread
{
	private WelcomeController presenter;
	private Connection connection = null;
	private byte[] response = null;
	private boolean running = true;
	private boolean success = false;

	CategoryListTask(final WelcomeController presenter)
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

		// -----------------------------------------------------------------------------------

		final Hashtable properties = new Hashtable();
		properties.put("Cookie","JSESSIONID=" + presenter.welcomeForm.midlet.getSessionId());

		connection = Codec.open("203.0.113.10:8080/mobicents");

		if(connection != null)
		{
			response = Codec.submit(properties, "op=catlist".getBytes(), connection);

			success = presenter.handleCategoriesResponse(response);
		}

		// -1 means a reply came back and 1 means no connection or no reply; whether parsing worked
		// is tracked separately in success.
		if(running)
		{
			result = ((response == null) ? 1 : -1);
			presenter.postMessage(result);
		}
	}

	@Override
	public final void interrupt()
	{
		running = false;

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
		return(running && success);
	}

	@Override
	public final boolean hasFailed()
	{
		return(!running || !success);
	}
}
