package com.valrenix.form;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.valrenix.base.ViewEventHandler;

/**
 * Event listener that forwards clicks to a {@link DetailPresenter}.
 */
public final class FormEventListener extends ViewEventHandler {
	
	/**
	 * Creates a new event listener for the given presenter.
	 * @param presenter 
	 * {@link DetailPresenter} child that will handle the events
	 * triggered through this view.
	 */
	public FormEventListener(DetailPresenter presenter) { super(presenter); }
	
	public FormEventListener() { super(); }
	
	@Override
	public final void onClick(View view) {
		// Base handling runs first, then the presenter gets the click.
		super.onClick(view);
		
		((DetailPresenter) owner).handleClick(view);
	}
	
	@Override
	public final boolean onLongClick(View view) {
		// A long click goes to the same handleClick as a short click, and the base result is
		// returned.
		boolean retCode = super.onLongClick(view);
		
		((DetailPresenter) owner).handleClick(view);
		
		return retCode;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		super.onTouch(view, event);
		
		// Touch events are always reported as consumed.
		return true;
	}
	
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		super.onKey(view, keyCode, event);
		
		// Key events are always reported as consumed.
		return true;
	}
}
