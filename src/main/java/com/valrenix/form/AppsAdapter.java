package com.valrenix.form;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenix.R;

/**
 * Implements a custom adapter for the applications list.
 */
public final class AppsAdapter extends BaseAdapter {
	// Iterator fields.
	private AppsForm appsForm = null;

	// Resource fields.
	private LayoutInflater inflater = null;
	private ImageView icon;
	private ImageView rate;
	private TextView name;
	private TextView category;
	private TextView price;
	private TextView newItemText;

	/*
	 * Called on the object construction.
	 */
	public AppsAdapter(AppsForm appsForm) {
		super();
		this.appsForm = appsForm;
		this.inflater = (LayoutInflater) this.appsForm
				.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
	}

	/*
	 * Returns the item count.
	 */
	@Override
	public final int getCount() {
		int itemCount = ((AppListModel) this.appsForm.text).getItemCount();
		boolean isLastPage = ((AppsController) this.appsForm.controller).paging
				.isAtEnd();
		return (itemCount > 0 ? (isLastPage ? itemCount : itemCount + 1) : 0);
	}

	/*
	 * Returns the selected item.
	 */
	@Override
	public final Object getItem(int position) {
		return (Integer.valueOf(position));
	}

	/*
	 * Returns item identifier.
	 */
	@Override
	public final long getItemId(int position) {
		return (position);
	}

	/*
	 * Returns true if the selected item is enabled.
	 */
	@Override
	public final boolean isEnabled(int position) {
		return (true);
	}

	/*
	 * Returns true if all items are enabled.
	 */
	@Override
	public final boolean areAllItemsEnabled() {
		return (true);
	}

	/*
	 * Gets the view type count.
	 */
	@Override
	public final int getViewTypeCount() {
		return (2);
	}

	/*
	 * Returns the view type of the selected item: 0 for a list item, 1 for
	 * the trailing "continue" item.
	 */
	@Override
	public final int getItemViewType(int position) {
		return (((AppsController) this.appsForm.controller).paging
				.isAtEnd() ? 0 : (position >= 0 && position < getCount() - 1 ? 0
				: (position >= 0 && position == getCount() - 1 ? 1
						: -1)));
	}

	/*
	 * Returns a view to render the selected item.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Choose layout according to position.
		View result = null;
		if (getItemViewType(position) == 1) {
			// Set final page layout.
			result = (convertView == null ? this.inflater.inflate(
					R.layout.apps_item, null) : convertView);

			// Create text view.
			this.newItemText = (TextView) result.findViewById(R.id.aitem_text);
			this.newItemText.setText(AppCatalog.continueText);
		} else {
			// Set list item layout.
			result = (convertView == null ? this.inflater.inflate(
					R.layout.apps_list, null) : convertView);

			// Create image view.
			this.icon = (ImageView) result.findViewById(R.id.alist_icon);
			this.rate = (ImageView) result.findViewById(R.id.alist_rate);
			this.name = (TextView) result.findViewById(R.id.alist_name);
			this.category = (TextView) result.findViewById(R.id.alist_category);
			this.price = (TextView) result.findViewById(R.id.alist_price);

			// Apply values to controls.
			AppEntry item = ((AppListModel) this.appsForm.text).getItem(position);
			Drawable ratingImage = this.appsForm.ratingImages[item.getRatingIndex()].getBackground();
			this.icon.setImageBitmap((Bitmap) item.getImage());
			this.rate.setBackgroundDrawable(ratingImage);
			this.name.setText(item.getTitle());
			this.category.setText(item.getCategoryName());
			this.price.setText(item.getPrice());
		}

		// Return the created view.
		return (result);
	}
}
