package com.valrenix.form;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrenix.R;
import com.valrenix.base.LocalizedStrings;
import com.valrenix.base.ModuleForm;
import com.valrenix.base.ThreadController;
import com.valrenix.base.ViewEventHandler;
import com.valrenix.threads.ThreadChain;

import java.util.Hashtable;

// Detail screen.
public class DetailForm extends ModuleForm {

	/**
	 * Package-private so other classes in this package can reach these views.
	 */
	TextView nameView, authorView, categoryView, priceView, descrView, descriptView;
	/**
	 * The brackets on picViews make only picViews an ImageView array; iconView and rateView are
	 * single views.
	 */
	ImageView iconView, rateView, picViews[];
	ImageView[] ratingImages;
	ViewGroup fullView;
	Button downButton, backButton;
	
	private ImageView loadingView;
	private TextView labelView;

	/**
	 * DetailForm - Default Constructor
	 */
	public DetailForm() {
		// Super.
		super();

		// Initialize controller.
		((DetailPresenter)this.controller).initialize();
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
				this.loadingView.setBackgroundResource(title);
			else
				this.loadingView.setBackgroundDrawable(null);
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
		this.setContentView(R.layout.detail);
		
		// onResume writes the item title here only if this view was found.
		this.labelView = (TextView)this.findViewById(R.id.detail_label);
		
		this.loadingView = (ImageView)this.findViewById(R.id.detail_loading);

		// Set download button click listener.
		this.downButton = (Button)this.findViewById(R.id.detail_down);

		// Has button.
		if(this.downButton != null)
			this.downButton.setOnClickListener(this.view);
		
		// Set back button click listener.
		this.backButton = (Button)this.findViewById(R.id.detail_back);

		// Has button.
		if(this.backButton != null)
			this.backButton.setOnClickListener(this.view);

// Get views.
		this.nameView = (TextView)this.findViewById(R.id.detail_name);
		this.authorView = (TextView)this.findViewById(R.id.detail_author);
		this.categoryView = (TextView)this.findViewById(R.id.detail_category);
		this.priceView= (TextView)this.findViewById(R.id.detail_price);
		this.descrView = (TextView)this.findViewById(R.id.detail_descr);
		this.descriptView = (TextView)this.findViewById(R.id.detail_descript);
		
		this.iconView = (ImageView)this.findViewById(R.id.detail_icon);
		this.rateView = (ImageView)this.findViewById(R.id.detail_rate);
		this.fullView = (ViewGroup)this.findViewById(R.id.detail_full);
		
		// Ten slots for the ids detail_pic0 to detail_pic9. onResume clears every slot without a
		// null check, so each id must exist in the layout. The same holds for the text views,
		// icon, rate and full views above.
		this.picViews = new ImageView[10];
		this.picViews[0] = (ImageView)this.findViewById(R.id.detail_pic0);
		this.picViews[1] = (ImageView)this.findViewById(R.id.detail_pic1);
		this.picViews[2] = (ImageView)this.findViewById(R.id.detail_pic2);
		this.picViews[3] = (ImageView)this.findViewById(R.id.detail_pic3);
		this.picViews[4] = (ImageView)this.findViewById(R.id.detail_pic4);
		this.picViews[5] = (ImageView)this.findViewById(R.id.detail_pic5);
		this.picViews[6] = (ImageView)this.findViewById(R.id.detail_pic6);
		this.picViews[7] = (ImageView)this.findViewById(R.id.detail_pic7);
		this.picViews[8] = (ImageView)this.findViewById(R.id.detail_pic8);
		this.picViews[9] = (ImageView)this.findViewById(R.id.detail_pic9);
		
		// The index is the rating, 0 to 5.
		this.ratingImages = new ImageView[6];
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
		
		// Get app id.
		String appId = (String)this.midlet.getCache().get("id");

		// Load data.
	// Details, image, images; the second chain reuses the same tasks.
	DetailPresenter presenter = (DetailPresenter)this.controller;
	// All three tasks get the same session id and app id; the id is null if the "id" attribute is
	// absent.
	Thread detailsTask = new DetailsLoadTask(presenter, this.midlet.getSessionId(), appId);
	Thread iconTask = new DetailImageTask(presenter, this.midlet.getSessionId(), appId);
	Thread imagesTask = new ImagesLoadTask(presenter, this.midlet.getSessionId(), appId);
	ThreadChain firstChain = new ThreadChain(new Thread[]{detailsTask, iconTask, imagesTask}, true, false);
	
	ThreadChain secondChain = new ThreadChain(new Thread[]{null, detailsTask, iconTask, imagesTask}, true, false);
	// Only this outer chain is handed to the controller. startAsync replaces the worker of an
	// earlier resume, interrupting and joining it on a starter thread so onResume does not wait.
	Thread chains = new ThreadChain(new Thread[]{firstChain, secondChain}, false, false);
	presenter.startAsync(chains);
	
	// Set title
	AppEntry entry = (AppEntry)this.midlet.getCache().get("item");
	// The "item" attribute must hold an AppEntry, since getTitle is called without a null check.
	String title = entry.getTitle();
	
	// Set label.
	if(this.labelView != null && title != null && title.length() > 0) 
		 this.labelView.setText(title);
	
	// Reset.
	this.nameView.setText("");
	this.authorView.setText("");
	this.categoryView.setText("");
	this.priceView.setText("");
	this.descrView.setText("");
	this.descriptView.setText("");

	// Bitmap and background are both cleared, so an image set either way disappears.
	this.iconView.setImageBitmap(null);
	this.rateView.setImageBitmap(null);
	this.iconView.setBackgroundDrawable(null);
	this.rateView.setBackgroundDrawable(null);
	
	for(int i = 0; i < this.picViews.length; i++) {
		this.picViews[i].setImageBitmap(null);
		this.picViews[i].setBackgroundDrawable(null);
	}
	
	this.fullView.setBackgroundColor(Color.rgb(0, 0, 0));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.detail, menu);
		// Returning true is required for the menu to be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu items replay the click of the matching button through the same handler.
		if(item.getItemId() == R.id.menu_down) 
        	view.onClick(this.downButton);
		else if(item.getItemId() == R.id.menu_back)
			view.onClick(this.backButton);
		
		// Every item, unknown ones included, is reported as handled.
		return true;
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
		return AppStrings.downloadCommand;
	}

	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#getSubtitle()
	 */
	@Override
	public final String getSubtitleText() {
		// Return subtitle.
		return AppStrings.backCommand;
	}

	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#createText(java.util.Hashtable)
	 */
	@Override
	public final LocalizedStrings createText(Hashtable properties) {
		// Return data.
		return this.text == null ? new AppStrings(properties) : this.text;
	}

	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#createController()
	 */
	@Override
	public final ThreadController createController() {
		// Return controller.
		return this.controller == null ? new DetailPresenter(this) : this.controller;
	}

	/* (non-Javadoc)
	 * @see com.valrenix.base.ModuleForm#createView()
	 */
	@Override
	public final ViewEventHandler createView() {
		// Return view.
		return this.view == null ? new FormEventListener((DetailPresenter)this.createController()) : this.view;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Return name.
		return "DetailScreen";
	}
}
