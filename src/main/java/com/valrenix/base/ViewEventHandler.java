package com.valrenix.base;

import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * One handler serves every listener of a form. Each callback only stores its latest arguments,
 * overwriting the previous event of the same kind. Text-view clicks and long clicks also copy the
 * text into code, and focus changes copy it into label on gain and into description on loss.
 */
public class ViewEventHandler extends ItemInfo implements View.OnClickListener, View.OnCreateContextMenuListener, View.OnFocusChangeListener, View.OnKeyListener,
		View.OnLongClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener {
	private View         clickedView;               // On click data.

	private View         focusedView;               // On focus data.

	/**
	 * Key data is overwritten on every key event, down and up alike.
	 */
	private View         keyView;                   // On key data.
	private int          keyCode;
	private KeyEvent     keyEvent;

	private View         longClickedView;           // On long click data.

	private ContextMenu  contextMenu;               // On create context menu data.
	private View         contextView;
	private ContextMenu.ContextMenuInfo contextMenuInfo;

	/**
	 * The platform may recycle the MotionEvent after onTouch returns, so touchEvent should only be
	 * read during that call.
	 */
	private View         touchView;                 // On touch data.
	private MotionEvent  touchEvent;

	private AdapterView itemParent;                // On item click data.
	private View        itemView;
	private int         clickPosition;
	private long        clickId;

	private AdapterView longClickParent;           // On item long click data.
	private View        longClickItemView;
	private int         longClickPosition;
	private long        longClickId;

	/**
	 * Private and never assigned, so it stays false. Long clicks, keys and touches are never
	 * reported as consumed, and the platform goes on with its own handling.
	 */
	private boolean consumed;                      // Returned as the consumed flag of events.

	/**
	 * onNothingSelected does not reset these, so getSelectedPosition keeps the last selection and
	 * returns 0 before any selection.
	 */
	private AdapterView selectedParent;           // On item selected data.
	private View        selectedView;
	private int         selectedPosition;
	private long        selectedId;

	private AdapterView nothingSelectedParent;

	/**
	 * ViewEventHandler - Default Constructor
	 */
	protected ViewEventHandler() {
		// Super.
		super();
	}

	/**
	 * ViewEventHandler - Default Constructor
	 * @param controller Thread controller.
	 */
	protected ViewEventHandler(ThreadController controller) {
		// Super.
		super(controller);
	}

	/**
	 * On Click
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		// Set data.
		this.clickedView = view;

		// Clicked on text view.
		if(view instanceof TextView) {
			// Set code.
			this.code = ((TextView)view).getText().toString();
		}
	}

	/**
	 * On Long Click
	 * @param view
	 * @return
	 */
	@Override
	public boolean onLongClick(View view) {
		// Set data.
		this.longClickedView = view;

		// Clicked on text view.
		if(view instanceof TextView) {
			// Set code.
			this.code = ((TextView)view).getText().toString();
		}

		// Return flag.
		return this.consumed;
	}

	/**
	 * On Focus Change
	 * @param view
	 * @param hasFocus
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Set data.
		this.focusedView = view;

		// View is a text view.
		if(view instanceof TextView) {
			// Get text.
			CharSequence text = ((TextView)view).getText();

			// Set value.
			if(hasFocus)
				this.label = text.toString();
			else
				this.description = text.toString();
		}
	}

	/**
	 * On Key
	 * @param view
	 * @param keyCode
	 * @param keyEvent
	 * @return
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		// Set data.
		this.keyView = view;
		this.keyCode = keyCode;
		this.keyEvent = keyEvent;

		// Return flag.
		return this.consumed;
	}

	/**
	 * On Touch
	 * @param view
	 * @param event
	 * @return
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Set data.
		this.touchView = view;
		this.touchEvent = event;

		// Return flag.
		return this.consumed;
	}

	/**
	 * On Create Context Menu
	 * @param menu
	 * @param view
	 * @param menuInfo
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		// Set data.
		this.contextMenu = menu;
		this.contextView = view;
		this.contextMenuInfo = menuInfo;
	}

	/**
	 * On Item Click
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Set data.
		this.itemParent = parent;
		// Item clicks and item long clicks clear code, so code only holds a text taken after the
		// last of them.
		this.itemView = view;
		this.clickPosition = position;
		this.clickId = id;

		// Reset code.
		this.code = null;
	}

	/**
	 * On Item Long Click
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 * @return
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Set data.
		this.longClickParent = parent;
		this.longClickItemView = view;
		this.longClickPosition = position;
		this.longClickId = id;

		// Reset code.
		this.code = null;

		// Return flag.
		return this.consumed;
	}

	/**
	 * On Item Selected
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Set data.
		this.selectedParent = parent;
		this.selectedView = view;
		this.selectedPosition = position;
		this.selectedId = id;
	}

	/**
	 * On Nothing Selected
	 * @param parent
	 */
	@Override
	public void onNothingSelected(AdapterView parent) {
		// Set data.
		this.nothingSelectedParent = parent;
	}

	/**
	 * Get selected position
	 * @return Selected position
	 */
	public final int getSelectedPosition() {
		// Return selected position.
		return this.selectedPosition;
	}
}
