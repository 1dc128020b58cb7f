/*
 * Feeds a CategoryForm's AppCatalog item list into a gallery, one cell per entry, showing only its
 * image. The count is read from the catalog on every call, so items added or cleared show up on
 * the next refresh.
 */
package com.valrenix.form;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenix.R;

public final class CategoryAdapter extends BaseAdapter
{
    private CategoryForm form;
    private LayoutInflater inflater;
    private ImageView imageView;
    private TextView nameView;
    
    public CategoryAdapter(final CategoryForm form) {
        this.form = form;
        this.inflater = (LayoutInflater)form.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public final int getCount() {
        return ((AppCatalog)this.form.text).itemCount();
    }
    
    @Override
    public final Object getItem(final int position) {
        // Returns the boxed position, not the entry.
        return position;
    }
    
    @Override
    public final long getItemId(final int position) {
        return position;
    }
    
    @Override
    public final boolean isEnabled(final int position) {
        return true;
    }
    
    @Override
    public final boolean areAllItemsEnabled() {
        return true;
    }
    
    @Override
    public final View getView(final int position, View view, final ViewGroup viewGroup) {
        // Reuses a recycled view and inflates the layout only when none is supplied.
        if (view == null) {
            view = this.inflater.inflate(R.layout.category_gallery, null);
        }
        // These fields are overwritten on each call, so they only ever hold the most recently
        // bound cell.
        this.imageView = (ImageView)view.findViewById(R.id.gallery_icon);
        this.nameView = (TextView)view.findViewById(R.id.gallery_name);
        // The adapter passes positions below getCount, so the entry is present. An image that has
        // not loaded yet is null, which leaves the icon empty.
        final AppEntry item = ((AppCatalog)this.form.text).getItem(position);
        this.imageView.setBackgroundDrawable(null);
        this.imageView.setImageBitmap((Bitmap)item.getImage());
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The name is always blanked, so a cell shows only its picture.
        this.nameView.setText("");
        return view;
    }
}
