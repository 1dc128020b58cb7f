/*
 * Supplies a gallery widget with one view per promoted entry of the form's catalog, reading the
 * count and each entry from the form's text model cast to AppCatalog. getView reuses a recycled
 * view when one is given, otherwise inflates the gallery layout, then fills its icon with the
 * entry's bitmap stretched to fit and blanks its label.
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

public final class CategoryGalleryAdapter
    extends BaseAdapter
{
    private LayoutInflater inflater;
    private CategoryForm form;
    
    /**
     * These hold the views of whichever item getView bound last; each call overwrites them, so
     * they carry no per-position state.
     */
    private ImageView iconView;
    private TextView  nameView;
    
    /*-----------------------------------------------------------------------*\
    |* Constructor                                                           *|
    \*-----------------------------------------------------------------------*/
    
    public CategoryGalleryAdapter(CategoryForm form) {
        
        this.form = form;

        // cache the layout inflater
        inflater = (LayoutInflater) form.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
    }
    
    /*-----------------------------------------------------------------------*\
    |* Public methods (Adapter),                                             *|
    |* get(Count,Item,ItemId), areAllItemsEnabled, isEnabled, getView        *|
    \*-----------------------------------------------------------------------*/

    @Override
    public final int getCount() {

        // gallery is static -- no more item
        int count = ((AppCatalog)form.text).promoCount();
           
        // The count is read anew on every call, so the gallery follows the catalog's current promo
        // count.
        return count;
        
    }
    
    @Override
    public final Object getItem(int position) {
        
        // The position itself serves as item and id, so position 3 yields Integer 3 and id 3;
        // callers get no entry object from here.
        return position;
        
    }
    
    @Override
    public final long getItemId(int position) {
        
        return position;
        
    }
    
    @Override
    public final boolean isEnabled(int position) {
        
        return true;
        
    }
  
    @Override
    public final boolean areAllItemsEnabled() {
        
        return true;
        
    }
    
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        
        if (view == null) {
            
            view = inflater.inflate(R.layout.category_gallery, null);
            
        } else { /* nothing to do */ }

        // cache fields
        iconView = (ImageView)view.findViewById(R.id.gallery_icon);
        nameView = (TextView) view.findViewById(R.id.gallery_name);

        // retrieve the appentry
        AppEntry entry = ((AppCatalog)form.text).getPromo(position);
        
        // set its values
        iconView.setBackgroundDrawable(null);
        // The cast requires the entry's image to be a Bitmap.
        iconView.setImageBitmap((Bitmap) entry.getImage());        
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The name is cleared rather than filled, so a recycled view never shows a label left from
        // an earlier item.
        nameView.setText("");
        
        return view;
        
    }
   
}
