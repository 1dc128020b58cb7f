/*
 * Applies status codes from the detail tasks and DetailPresenter to the detail screen on the
 * thread that owns this Handler. Codes 0 and 1 set the title to the loading or loadings drawable,
 * and -1 passes -1 to setTitle. Any other negative code opens an error alert showing
 * presenter.errorMessage. Codes 2, 3 and 4 fill the labels, the icon and the thumbnail row from
 * the AppInfo held by the form's AppStrings.
 */
package com.valrenix.form;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.valrenix.R;
import com.valrenix.base.LocalizedStrings;

final class DetailMessageHandler extends Handler
{
	private DetailPresenter presenter;

	DetailMessageHandler(final DetailPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if(msg.what == -1)
		{
			presenter.detailForm.setTitle(-1);
		}
		else if(msg.what == 0)
		{
			presenter.detailForm.setTitle(R.drawable.loading);
		}
		else if(msg.what == 1)
		{
			presenter.detailForm.setTitle(R.drawable.loadings);
		}
		else if(msg.what <= 0)
		{
			// show alert with details
			final DetailForm form = presenter.detailForm;
			final AlertDialog dialog = new AlertDialog.Builder(form).create();
			dialog.setTitle(LocalizedStrings.errorText);
			dialog.setMessage(presenter.errorMessage);
			dialog.setButton("OK", new DetailDialogListener(form, dialog));
			dialog.show();
		}
		else if(msg.what > 1)
		{
			presenter.detailForm.fullView.setBackgroundColor(Color.rgb(66, 66, 66));

			final AppInfo appInfo = ((AppStrings)presenter.detailForm.text).getApp();

			if(msg.what == 2)
			{
				// Initialize labels
				presenter.detailForm.nameView.setText(appInfo.getTitle());
				presenter.detailForm.authorView.setText(appInfo.getAuthor());
				presenter.detailForm.categoryView.setText(appInfo.getCategory());
				presenter.detailForm.priceView.setText(appInfo.getShownPrice());
				presenter.detailForm.descrView.setText(appInfo.getDescription());
				presenter.detailForm.descriptView.setText(appInfo.getSummary());

				final int ratingIndex = appInfo.getRatingIndex();

				// A rating outside the loaded images keeps the current rating background.
				if(ratingIndex >= 0 && ratingIndex < presenter.detailForm.ratingImages.length)
				{
					final Drawable img = presenter.detailForm.ratingImages[ratingIndex].getBackground();
					presenter.detailForm.rateView.setBackgroundDrawable(img);
				}
			}
			else if(msg.what == 3)
			{
				presenter.detailForm.iconView.setImageBitmap((Bitmap)appInfo.getImage());
			}
			else if(msg.what == 4)
			{
				for(int i = 0;i<presenter.detailForm.picViews.length;i++)
				{
					final Bitmap bitmap = (Bitmap)appInfo.getThumbnail(i);

					// A missing thumbnail leaves its view unchanged; a loaded one gets 10 pixels
					// of padding on each side.
					if(bitmap != null)
					{
						presenter.detailForm.picViews[i].setImageBitmap(bitmap);
						presenter.detailForm.picViews[i].setPadding(10,10,10,10);
					}
				}
			}

		}
	}
}
