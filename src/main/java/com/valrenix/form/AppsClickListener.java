package com.valrenix.form;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.valrenix.base.ViewEventHandler;

public final class AppsClickListener
    extends ViewEventHandler
{
    public AppsClickListener() {

        // call super class
        super();
        
    }

    public AppsClickListener(AppsController controller) {

        // call super class
        super(controller);
        
    }

    @Override
    public final void onClick(View view) {

        // call super
        super.onClick(view);
        
        // notify parent
        ((AppsController)owner).onViewClick(view);

    }

    @Override
    public final boolean onLongClick(View view) {
        
        // call super -- returns after host notification
        boolean value = super.onLongClick(view);

        // notify parent
        ((AppsController)owner).onViewClick(view);

        // pass on the processing result
        return value;
        
    }
    
    @Override
    public final void onItemClick(AdapterView adapter, View view, int position, long id) {

        // call super
        super.onItemClick(adapter, view, position, id);
        
        // notify parent
        ((AppsController)owner).onItemClick(adapter, position);
        
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapter, View view, int position, long id) {

        // call super -- returns after host notification
        boolean value = super.onItemLongClick(adapter, view, position, id);
        
        // notify parent
        ((AppsController)owner).itemClicked(adapter, position);

        // return the processing value
        return value;

    }
    
    @Override
    public final void onItemSelected(AdapterView adapter, View view, int position, long id) {

        // call super
        super.onItemSelected(adapter, view, position, id);
        
    }
           
   @Override
   public final boolean onTouch(View view, MotionEvent event) {
       
       // call super
       super.onTouch(view, event);
       
       // always true
       return true;
       
   }
   
   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {

       // call super
       super.onKey(view, keyCode, event);
          
       // always true
       return true;

   }
        
}
