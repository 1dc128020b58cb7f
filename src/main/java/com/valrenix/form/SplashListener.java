/*
 * Passes every click, long-click, list-item, touch and key callback straight to the
 * ViewEventHandler base without touching a controller itself. Only onTouch and onKey add
 * behaviour: they discard the base result and report the event as handled.
 */
package com.valrenix.form;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.valrenix.base.ViewEventHandler;

// Splash screen event handler; delegates to the default behaviour.
public final class SplashListener extends ViewEventHandler
{
	//-------------------------------------------------------------------------
	//  Constructors
	//-------------------------------------------------------------------------

	public SplashListener()
	{
	}

	/**
	 * The controller is handed to the base; the no-argument form leaves it to the base's default
	 * constructor.
	 */
	public SplashListener(final SplashController controller)
	{
		super(controller);
	}

	//-----------------------------------------------------------------------------------------
	// METHODS
	//-----------------------------------------------------------------------------------------

	@Override
	public final void onClick(final View view)
	{
		super.onClick(view);
	}

	@Override
	public final boolean onLongClick(final View view)
	{
		// The base result is returned unchanged, so the base alone decides whether the long press
		// counts as consumed.
		return super.onLongClick(view);
	}

	@Override
	public final void onItemClick(final AdapterView adapter, final View view, final int index, final long id)
	{
		super.onItemClick(adapter, view, index, id);
	}

	@Override
	public final boolean onItemLongClick(final AdapterView adapter, final View view, final int index, final long id)
	{
		return super.onItemLongClick(adapter, view, index, id);
	}

	@Override
	public final void onItemSelected(final AdapterView adapter, final View view, final int index, final long id)
	{
		super.onItemSelected(adapter, view, index, id);
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event)
	{
		// Returning true marks the touch as handled, so where this is the view's touch listener
		// the view's own touch handling, including click detection, does not run.
		super.onTouch(view, event);

		return true;
	}

	@Override
	public final boolean onKey(final View view, final int keyCode, final KeyEvent event)
	{
		// Returning true marks every key as handled, so default key handling on the view is
		// skipped.
		super.onKey(view, keyCode, event);

		return true;
	}
}
