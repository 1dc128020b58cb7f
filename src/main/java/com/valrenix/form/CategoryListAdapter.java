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

public final class CategoryListAdapter
    extends BaseAdapter
{
    private CategoryForm form;
    private LayoutInflater inflater;
    private TextView titleView;
    
    private ImageView iconView;
    private ImageView rateView;
    private TextView  nameView;
    private TextView  categoryView;
    private TextView  priceView;
    
    public CategoryListAdapter(CategoryForm form) {
        
        this.form = form;

        // cache the layout inflater
        inflater = (LayoutInflater) form.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
    }
    
    @Override
    public final int getCount() {

        // count the catalog and the possible 'more' item
        int count = ((AppCatalog)form.text).featuredCount();
        boolean lastPage = ((CategoryPresenter)form.controller).paging.isAtEnd();
        
        if (count > 0) {
            
            if (!lastPage) {

                ++count;
                
            }
            
        } else {
            
            count = 0;
            
        }

        return count;
        
    }
    
    @Override
    public final Object getItem(int position) {
        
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
    public final int getViewTypeCount() {
        
        // there are two different types of item we want 
        // to distinguish in the list for recycling:
        //  - a 'list item'
        //  - a 'more item'
        
        return 2;
        
    }
    
    @Override
    public final int getItemViewType(int position) {
        
        // all items but the last are 'list items'...
        // ...last is a 'more item' if we have not reached the end...
        // ...which results in no 'view type' if the catalog is empty
        return (((CategoryPresenter)form.controller).paging.isAtEnd() ? 0 :
            ((position >= 0) && (position < (getCount()-1)) ? 0 : ((position >= 0) && 
            (position == (getCount()-1)) ? 1 : -1)));
        
    }
    
    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        
        if (getItemViewType(position) == 1) {

            if (view == null) {

                view = inflater.inflate(R.layout.category_item, null);
                
            } else { /* reuse the view */ }
            
            titleView = (TextView) view.findViewById(R.id.item_text);
            titleView.setText(AppCatalog.continueText);
            
        } else {
            
            if (view == null) {

                view = inflater.inflate(R.layout.category_list, null);
        
            } else { /* reuse the view */ }
            
            // cache fields
            iconView      = (ImageView)view.findViewById(R.id.list_icon);
            rateView      = (ImageView)view.findViewById(R.id.list_rate);
            nameView      = (TextView) view.findViewById(R.id.list_name);
            categoryView  = (TextView) view.findViewById(R.id.list_category);
            priceView     = (TextView) view.findViewById(R.id.list_price);
            
            // retrieve the appentry
            AppEntry entry = ((AppCatalog)form.text).getFeatured(position);

            // get the rating drawable
            Drawable drawable = form.ratingImages[entry.getRatingIndex()].getBackground();

            iconView.setBackgroundDrawable(null);
            rateView.setBackgroundDrawable(drawable);
            
            // set its values
            iconView.setImageBitmap((Bitmap) entry.getImage());
            nameView.setText(entry.getTitle());
            categoryView.setText(entry.getCategoryName());
            priceView.setText(entry.getPrice());

        }
        
        return view;
        
    }

}
