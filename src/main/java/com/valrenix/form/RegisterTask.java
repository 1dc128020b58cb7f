/*
 * Registers a new account on a background thread when the midlet has neither a username nor a
 * session id. It sends the encoded credentials with "op=register" and passes the reply to
 * WelcomeController.handleConfigResponse with its last flag true. It posts 0 before the request
 * and -1 or 1 after it unless interrupted; interrupt releases the connection and posts 1.
 */
package com.valrenix.form;

import com.valrenix.main.Codec;
import com.valrenix.net.Connection;
import com.valrenix.threads.TaskThread;

final class RegisterTask extends TaskThread
{
	private WelcomeController presenter;
	private final String username;
	private final String password;
	private Connection connection = null;
	private byte[] response = null;
	private boolean running = true;
	private boolean success = false;

	RegisterTask(final WelcomeController presenter, final String username, final String password)
	{
		super();

		this.presenter = presenter;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void run()
	{
		int result = 0;

		// check if is already authed
		if(presenter.welcomeForm.midlet.getUsername() == null && presenter.welcomeForm.midlet.getSessionId() == null)
		{
			// notify message handler to start listening
			presenter.postMessage(0);

			// -----------------------------------------------------------------------------------

			connection = Codec.open("203.0.113.10:8080/mobicents");

			if(connection != null)
			{
				final StringBuffer request = new StringBuffer();
				request.append("op=register").append("&");
				request.append("u=").append(PasswordChangeTask.encode(username)).append("&");
				request.append("p=").append(PasswordChangeTask.encode(password)).append("&");
				// Unlike the authenticate request, no device info is sent.
				request.append("client_id=").append("2");

				response = Codec.send(request.toString().getBytes(), connection);

				success = presenter.handleConfigResponse(username, password, response, true);
			}

			if(running)
			{
				result = ((response == null) ? 1 : -1);
				presenter.postMessage(result);
			}
		}
		else
		{
			success = true;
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
		// hasFailed always returns the exact opposite of this.
		return(running && success);
	}

	@Override
	public final boolean hasFailed()
	{
		return(!running || !success);
	}
}
