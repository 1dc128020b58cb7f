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
			presenter.form5.setTitle(-1);
		}
		else if(msg.what == 0)
		{
			presenter.form5.setTitle(R.drawable.loading);
		}
		else if(msg.what == 1)
		{
			presenter.form5.setTitle(R.drawable.loadings);
		}
		else if(msg.what <= 0)
		{
			// show alert with details
			final DetailForm form = presenter.form5;
			final AlertDialog dialog = new AlertDialog.Builder(form).create();
			dialog.setTitle(LocalizedStrings.errorText);
			dialog.setMessage(presenter.errorMessage);
			dialog.setButton("OK", new DetailDialogListener(form, dialog));
			dialog.show();
		}
		else if(msg.what > 1)
		{
			presenter.form5.fullView.setBackgroundColor(Color.rgb(66, 66, 66));

			final AppInfo appInfo = ((AppStrings)presenter.form5.text).getScreen();

			if(msg.what == 2)
			{
				// Initialize labels
				presenter.form5.nameView.setText(appInfo.getTitle());
				presenter.form5.authorView.setText(appInfo.getAuthor());
				presenter.form5.categoryView.setText(appInfo.getCategory());
				presenter.form5.priceView.setText(appInfo.getRating());
				presenter.form5.descrView.setText(appInfo.getDescription());
				presenter.form5.descriptView.setText(appInfo.getSummary());

				final int colorIndex = appInfo.getColorIndex();

				if(colorIndex >= 0 && colorIndex < presenter.form5.ratingImages.length)
				{
					final Drawable img = presenter.form5.ratingImages[colorIndex].getBackground();
					presenter.form5.rateView.setBackgroundDrawable(img);
				}
			}
			else if(msg.what == 3)
			{
				presenter.form5.iconView.setImageBitmap((Bitmap)appInfo.getImage());
			}
			else if(msg.what == 4)
			{
				for(int i = 0;i<presenter.form5.picViews.length;i++)
				{
					final Bitmap bitmap = (Bitmap)appInfo.getThumbnail(i);

					if(bitmap != null)
					{
						presenter.form5.picViews[i].setImageBitmap(bitmap);
						presenter.form5.picViews[i].setPadding(10,10,10,10);
					}
				}
			}

		}
	}
}
