package com.valrenix.form;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrenix.R;
import com.valrenix.base.LocalizedStrings;
import com.valrenix.base.ModuleForm;
import com.valrenix.base.ThreadController;
import com.valrenix.base.ViewEventHandler;
import com.valrenix.main.device.DeviceInfo;

import java.util.Hashtable;

// Category screen.
public class CategoryForm extends ModuleForm {
	
	/**
	 * Package-private so other classes in this package can reach these views and the popup.
	 */
	ListView listView;

	/**
	 * categoryGallery lives in the layout and dialogGallery in the popup. Both report clicks to
	 * the same handler as the list.
	 */
	Gallery categoryGallery;
	Gallery dialogGallery;
	ImageView[] ratingImages;
	
	/**
	 * Built once in onCreate; the null check keeps an existing popup if onCreate runs again on
	 * this instance.
	 */
	PopupWindow popupWindow;

	private ImageView splashView, loadingView, iconView;
	private TextView labelView;
	
	/**
	 * Inflated without a parent so the popup can host it.
	 */
	private ViewGroup dialogView;
	
	/**
	 * Any button missing from the layout stays null and is still passed to the handler by the
	 * options menu.
	 */
	Button categButton, selectButton, searchButton, appsButton, accountButton, exitButton;
	
	/**
	 * CategoryForm - Default Constructor
	 */
	public CategoryForm() {
		// Super.
		super();
		
		// Initialize controller.
		((CategoryPresenter)this.controller).initialize();
		
		// Load data.
		((CategoryPresenter)this.controller).startLoading((String)null);
	}

	/**
	 * Only a non-empty label replaces the text. A null or empty label, or a call before onCreate
	 * finds labelView, leaves it unchanged.
	 */
	public final void setLabelText(String label) {
		// Reset title label.
		if(labelView != null && label != null && label.length() > 0) 
			labelView.setText(label);
	}
	
	/**
	 * Set loading image.
	 * @param title Image resource, negative to clear.
	 */
	@Override
	public void setTitle(int title) {
		// Loading icon.
		if(loadingView != null) {
			// On title.
			if(title >= 0)
				loadingView.setBackgroundResource(title);
			else
				loadingView.setBackgroundDrawable(null);
		}
	}
	
	/**
	 * Remove midlet and screen connections.
	 */
	@Override
	public void onDestroy() {
		// Super.
		super.onDestroy();
		
		// Detach from form.
		super.detach();
		
		// Close a popup that is still showing.
		if(this.popupWindow != null)
			this.popupWindow.dismiss();
		
		// Has controller.
		if(this.controller != null)
			// Interrupt worker asynchronously.
			this.controller.interruptAsync();
	}
	
	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Super.
		super.onCreate(savedInstanceState);

		// Set content view and initialize views.
		this.setContentView(R.layout.category);

		// Set list adapter and get reference of the list.
		this.setListAdapter(new CategoryListAdapter(this));
		this.listView = this.getListView();
		
		// Set click and selection listeners.
		this.listView.setOnItemClickListener(this.view);
		this.listView.setOnItemSelectedListener(this.view);
		
		// Get gallery.
		this.categoryGallery = (Gallery)this.findViewById(R.id.category_gallery);
		
		// Has gallery
		if(this.categoryGallery != null) {
			this.categoryGallery.setOnItemClickListener(this.view);
			this.categoryGallery.setAdapter(new CategoryGalleryAdapter(this));
		}
		
		// Get layout inflater.
		LayoutInflater inflator = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflate view.
		this.dialogView = (ViewGroup)inflator.inflate(R.layout.category_dialog , null, false);		

		// Get gallery.
		this.dialogGallery = (Gallery)this.dialogView.findViewById(R.id.dialog_gallery);
		
		// Has gallery.
		if(this.dialogGallery != null) {
			// Clicks in the popup gallery reach the same handler as list clicks; the handler
			// records the gallery as the item parent.
			this.dialogGallery.setOnItemClickListener(this.view);
			// This gallery uses CategoryAdapter, while the one in the layout uses
			// CategoryGalleryAdapter.
			this.dialogGallery.setAdapter(new CategoryAdapter(this));
		}
		
		// Create popup.
		if(this.popupWindow == null && this.dialogView != null) {
			// Create device info.
			new DeviceInfo();
			
			// Create popup window.
			this.popupWindow = new PopupWindow(this.dialogView, ViewGroup.LayoutParams.MATCH_PARENT, 50, true);
			
			// Set background.
			this.popupWindow.setBackgroundDrawable(new ColorDrawable(0xAA000000));

			// Outside touch.
			this.popupWindow.setOutsideTouchable(true);
		}

		// Get views.
		Context context = this.getApplicationContext();
		splashView = new ImageView(context);
		splashView.setBackgroundResource(R.drawable.image);

		// Must be found before setLabelText below, which does nothing while labelView is null.
		this.labelView = (TextView)this.findViewById(R.id.category_label);

		// May be null if the layout lacks it, in which case setTitle does nothing.
		this.loadingView = (ImageView)this.findViewById(R.id.category_loading);

		// Set label.
		this.setLabelText(AppCatalog.categoryLabel);
		
		// Get source image.
		this.iconView = (ImageView)this.findViewById(R.id.category_icon);

		// Set menu click listeners.
		this.categButton = (Button)this.findViewById(R.id.category_categ);

		// Has button.
		if(this.categButton != null)
			this.categButton.setOnClickListener(view);
		
		this.selectButton = (Button)this.findViewById(R.id.category_select);

		// Has button.
		if(this.selectButton != null)
			this.selectButton.setOnClickListener(view);

		this.searchButton = (Button)this.findViewById(R.id.category_search);

		// Has button.
		if(this.searchButton != null)
			this.searchButton.setOnClickListener(view);

		this.appsButton = (Button)this.findViewById(R.id.category_apps);

		// Has button.
		if(this.appsButton != null)
			this.appsButton.setOnClickListener(view);

		this.accountButton = (Button)this.findViewById(R.id.category_account);

		// Has button.
		if(this.accountButton != null)
			this.accountButton.setOnClickListener(view);

		this.exitButton = (Button)this.findViewById(R.id.category_exit);

		// Has button.
		if(this.exitButton != null)
			this.exitButton.setOnClickListener(view);
		
		// Create rating images.
		this.ratingImages = new ImageView[6];
		// The index is the rating, 0 to 5.
		this.ratingImages[0] = new ImageView(this.getApplicationContext());
		this.ratingImages[0].setBackgroundResource(R.drawable.rating0);
		this.ratingImages[1] = new ImageView(this.getApplicationContext());
		this.ratingImages[1].setBackgroundResource(R.drawable.rating1);
		this.ratingImages[2] = new ImageView(this.getApplicationContext());
		this.ratingImages[2].setBackgroundResource(R.drawable.rating2);
		this.ratingImages[3] = new ImageView(this.getApplicationContext());
		this.ratingImages[3].setBackgroundResource(R.drawable.rating3);
		this.ratingImages[4] = new ImageView(this.getApplicationContext());
		this.ratingImages[4].setBackgroundResource(R.drawable.rating4);
		this.ratingImages[5] = new ImageView(this.getApplicationContext());
		this.ratingImages[5].setBackgroundResource(R.drawable.rating5);
	}
	
	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#onResume()
	 */
	@Override
	public void onResume() {
		// Super.
		super.onResume();
		
		// Set icon.
		Object result = this.midlet.getCache().get(SplashSettings.iconKey);

		// Has tag.
		if(result != null) 
			this.iconView.setImageBitmap((Bitmap)result);
		
		// Set settings.
		AppCatalog.setSource(this.midlet.getCache().get(AppCatalog.categoryKey));

		// Get categories.
		CategoryNode[] categories = AppCatalog.getCategories();

		// Check if has item yet.
		if(categories != null && ((AppCatalog)text).itemCount() == 0)  {
			// Clear data.
			((AppCatalog)this.text).clearItems();

			// Create images.
			for(int i = 0; i < categories.length; i++) {
				// Create entry.
                AppEntry entry = new AppEntry(new String[]{
                		String.valueOf(categories[i].getId()),
                        categories[i].getName(),
                        "",
                        "",
                        "",
                        "",
                        "",
                        categories[i].getIconUrl(),
                        ""}, categories[i].getData());

				// Update data.
				((AppCatalog)this.text).addItem(entry);
			}

			// Notify update.
			((BaseAdapter)this.dialogGallery.getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.category, menu);
		// Returning true is required for the menu to be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu item replays the click of the matching button, so menu and buttons take the
        // same path in the handler.
        if(item.getItemId() == R.id.menu_categ)
        	view.onClick(this.categButton);
        else if(item.getItemId() == R.id.menu_select)
        	view.onClick(this.selectButton);
        else if(item.getItemId() == R.id.menu_search)
        	view.onClick(this.searchButton);
        else if(item.getItemId() == R.id.menu_apps)
        	view.onClick(this.appsButton);
        else if(item.getItemId() == R.id.menu_account)
        	view.onClick(this.accountButton);
        else if(item.getItemId() == R.id.menu_exit)
        	view.onClick(this.exitButton);
        
        // Every item, unknown ones included, is reported as handled.
        return true;
	}
	
	/**
	 * Back presses are reported as handled, so the platform does not act on them here. Other keys
	 * return false without calling the superclass, so the activity's own key handling is skipped
	 * for them.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Get key.
		boolean result = false;
		
		// Back.
		if(keyCode == KeyEvent.KEYCODE_BACK)
			result = true;
		
		// Return result.
		return result;
	}
	
	/**
	 * Show menu popup.
	 */
	public final void showMenuPopup() {
		// Valid popup.
		if(popupWindow != null) {
			// Show popup.
			popupWindow.showAsDropDown(this.findViewById(R.id.category_menu));
		}
	}
	
	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#detach()
	 */
	@Override
	public final void detach() {
		// Nothing to detach.
	}

	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#getFormTitle()
	 */
	@Override
	public final String getTitleText() {
		// Return title.
		return AppCatalog.categoryLabel;
	}
	
	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#getSubtitle()
	 */
	@Override
	public final String getSubtitleText() {
		// Return subtitle.
		return AppCatalog.exitCommand;
	}

	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#createText(java.util.Hashtable)
	 */
	@Override
	public final LocalizedStrings createText(Hashtable properties) {
		// Return data.
		return this.text == null ? new AppCatalog(properties) : this.text;
	}
	
	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#createController()
	 */
	@Override
	public final ThreadController createController() {
		// Return controller.
		return this.controller == null ? new CategoryPresenter(this) : this.controller;
	}
	
	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#createView()
	 */
	@Override
	public final ViewEventHandler createView() {
		// Return view.
		return this.view == null ? new ListClickListener((CategoryPresenter)this.createController()) : this.view;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Return name.
		return "MainScreen";
	}
}
