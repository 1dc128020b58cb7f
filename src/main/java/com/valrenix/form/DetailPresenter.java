/*
 * Drives the detail screen. Tasks pass raw replies to parseAppDetails, setMainImage and
 * loadThumbnails, which store results in the AppInfo held by the form's AppStrings and post status
 * codes through a DetailMessageHandler for the UI. initialize must run before sendStatus has any
 * effect; codes sent earlier are dropped. handleClick starts a file download or returns to the
 * host form.
 */
package com.valrenix.form;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;

import com.valrenix.base.ConnectionStatus;
import com.valrenix.base.ThreadController;
import com.valrenix.text.CharsetText;
import com.valrenix.text.StringUtils;

public final class DetailPresenter extends ThreadController
{
	final DetailForm detailForm;
	/**
	 * Set just before a negative status is posted, so the handler's alert reads the current
	 * message.
	 */
	String errorMessage;
	private Handler handler;

	public DetailPresenter(final DetailForm detailForm)
	{
		super(detailForm);

		this.detailForm = detailForm;
	}

	protected final void initialize()
	{
		if(handler == null)
		{
			handler = new DetailMessageHandler(this);
		}
	}

	//-------------------------------------------------------------------------

	public final void sendStatus(final int status)
	{
		if(handler != null)
		{
			handler.sendEmptyMessage(status);
		}
	}

	//-------------------------------------------------------------------------

	public final void handleClick(final View view)
	{
		if(view == detailForm.downButton)
		{
			final String title = ((AppStrings)detailForm.text).getApp().getTitle();
			final String downloadUrl = ((AppStrings)detailForm.text).getDownloadUrl();

			new FileDownloadThread(detailForm,downloadUrl,title,title).start();
		}
		else if(view == detailForm.backButton)
		{
			detailForm.host.onFormReady(detailForm);
		}
	}

	//-------------------------------------------------------------------------

	public final boolean parseAppDetails(final byte[] detailsData)
	{
		boolean result = false;

		if(detailsData == null)
		{
			result = false;
		}
		else
		{
			final String detailsMessage = new CharsetText(detailsData).toString();
			final String[] detailsArray = StringUtils.splitPipes(detailsMessage);
			// On a failed status the message is stored and -2 is posted for an alert. On success
			// the same pipe fields build a new AppInfo, whose download URL is also copied into
			// AppStrings before status 2 fills the labels.
			final ConnectionStatus parseStatus = new ConnectionStatus(this, detailsArray);

			if(!parseStatus.hasSucceeded())
			{
				errorMessage = parseStatus.getMessage();
				sendStatus(-2);
			}
			else
			{
				final String[] appInfo = StringUtils.splitPipes(detailsMessage);
				final AppInfo appEntry = new AppInfo(appInfo);

				((AppStrings)detailForm.text).setApp(appEntry);
				((AppStrings)detailForm.text).setDownloadUrl(appEntry.getDownloadUrl());

				result = true;
				sendStatus(2);
			}
		}

		return result;
	}

	//-------------------------------------------------------------------------

	public final boolean setMainImage(final byte[] imageData)
	{
		boolean result = false;

		if(imageData == null)
		{
			result = false;
		}
		else
		{
			final AppInfo appInfo = ((AppStrings)detailForm.text).getApp();

			if(appInfo != null)
			{
				try
				{
					appInfo.setImage(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
				}
				catch (final Exception exception)
				{
					return false;
				}

			}

			// Status 3 and true follow even when no AppInfo exists to hold the bitmap; only an
			// exception while decoding returns false without posting.
			result = true;
			sendStatus(3);
		}

		return result;
	}

	//-------------------------------------------------------------------------

	public final boolean loadThumbnails(final byte[] imageData)
	{
		boolean result = false;

		if(imageData == null)
		{
			result = false;
		}
		else
		{
			final String thumbnailsMessage = new CharsetText(imageData).toString();
			final String[] thumbnailsArray = StringUtils.splitPipes(thumbnailsMessage);
			final ConnectionStatus parseStatus = new ConnectionStatus(this, thumbnailsArray);

			if(!parseStatus.hasSucceeded())
			{
				errorMessage = parseStatus.getMessage();
				sendStatus(-3);
			}
			else
			{
				final String[] thumbnailsInfo = StringUtils.splitPipes(thumbnailsMessage);

				// Reply layout: fields 0 to 14, then the thumbnail count at 15, one byte size per
				// thumbnail from 16, and then the image bytes back to back.
				if(thumbnailsInfo != null && thumbnailsInfo.length > 15)
				{
					int thumbCount = StringUtils.parseInt(thumbnailsInfo[15]);

					// The count is capped at the ten slots and at the number of size fields
					// present; for example, a count of 12 with 20 fields gives min(10, 20 - 16) =
					// 4.
					if(thumbCount > 10)
					{
						thumbCount = 10;
					}

					if(thumbCount > thumbnailsInfo.length - 16)
					{
						thumbCount = thumbnailsInfo.length - 16;
					}

					if(thumbCount > 0)
					{
						final int[] thumbSizes = new int[thumbCount];

						for(int i = 0; i < thumbCount; i++)
						{
							thumbSizes[i] = StringUtils.parseInt(thumbnailsInfo[i + 16]);
						}

						// image bytes start after the pipe-separated header fields
						int byteOffset = 0;
						final int pipeOffset = 15 + thumbCount + 1;
						for(int i = 0; i < pipeOffset; i++)
						{
							final String thumbnailsInfoStrg = thumbnailsInfo[i];
							byteOffset += (thumbnailsInfoStrg.length() + 1);
						}

						final AppInfo appInfo = ((AppStrings)detailForm.text).getApp();

						if(appInfo != null)
						{
							for(int i = 0; i < thumbCount; i++)
							{
								// A negative size or a slice running past the end clears that slot
								// and returns false without status 4; slots already decoded stay
								// set.
								if(thumbSizes[i] < 0 || byteOffset > imageData.length - thumbSizes[i])
								{
									appInfo.setThumbnail(null,i);
									return false;
								}

								try
								{
									appInfo.setThumbnail(BitmapFactory.decodeByteArray(imageData, byteOffset, thumbSizes[i]), i);
								}
								catch(final Exception exception)
								{
									appInfo.setThumbnail(null,i);
									return false;
								}
								byteOffset += thumbSizes[i];
							}
						}
					}
				}

				result = true;
				sendStatus(4);
			}
		}

		return result;
	}
}
