/*
 * Feeds the search result list. The row count and rows come from the SearchResults held by the
 * form, and each row shows an entry's icon, rating image, title, category name and price. Rows are
 * inflated from the search_list layout only when the list offers no view to reuse.
 */
package com.valrenix.form;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenix.R;

public final class SearchAdapter extends BaseAdapter
{
	private SearchForm form;
	private LayoutInflater inflater;

	private ImageView iconView;
	private ImageView rateView;
	private TextView nameView;
	private TextView categoryView;
	private TextView priceView;

	//-----------------------------------------------------------------------------------------
	//  Constructors
	//-----------------------------------------------------------------------------------------

	public SearchAdapter(final SearchForm form)
	{
		super();

		this.form = form;
		this.inflater = (LayoutInflater)form.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	//-----------------------------------------------------------------------------------------
	//  METHODS
	//-----------------------------------------------------------------------------------------

	@Override
	public final int getCount()
	{
		return ((SearchResults)form.text).getItemCount();
	}

	@Override
	public final Object getItem(final int position)
	{
		// Returns the position itself rather than the entry; entries are read through
		// SearchResults.getItem.
		return position;
	}

	@Override
	public final long getItemId(final int position)
	{
		return position;
	}

	@Override
	public final boolean isEnabled(int position)
	{
		return true;
	}

	@Override
	public final boolean areAllItemsEnabled()
	{
		return true;
	}

	@Override
	public final View getView(final int position, View view, final ViewGroup viewGroup)
	{
		if(view == null)
		{
			view = inflater.inflate(R.layout.search_list, null);
		}

		// Looked up on every call because a recycled row may be passed in; these fields only hold
		// the current row's views.
		iconView = (ImageView)view.findViewById(R.id.slist_icon);
		rateView = (ImageView)view.findViewById(R.id.slist_rate);
		nameView = (TextView)view.findViewById(R.id.slist_name);
		categoryView = (TextView)view.findViewById(R.id.slist_category);
		priceView = (TextView)view.findViewById(R.id.slist_price);

		final AppEntry entry = ((SearchResults)form.text).getItem(position);

		final int rateIndex = entry.getRatingIndex();

		iconView.setImageBitmap((Bitmap)entry.getImage());

		// An out-of-range rating clears the background, so a reused row does not keep the previous
		// entry's rating.
		if(rateIndex >= 0 && rateIndex < form.ratingImages.length)
		{
			final Drawable img = form.ratingImages[rateIndex].getBackground();
			rateView.setBackgroundDrawable(img);
		}
		else
		{
			rateView.setBackgroundDrawable(null);
		}
		nameView.setText(entry.getTitle());
		categoryView.setText(entry.getCategoryName());
		priceView.setText(entry.getPrice());

		return view;
	}
}
