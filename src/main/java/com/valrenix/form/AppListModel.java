package com.valrenix.form;

import com.valrenix.base.LocalizedStrings;

import java.util.Hashtable;
import java.util.Vector;

public final class AppListModel extends LocalizedStrings {
	// Attribute fields.
	private static String titleText = "Aplicatiile mele";
	private static String loadingText = "Se incarca lista de aplicatii...";
	private static String emptyText = "Momentan, nu aveti aplicatii instalate pe telefon.";
	public static String noUpdatesText = "Momentan, nu exista nici o actualizare pentru aplicatie.";
	private static String minimizeMessage = "AplyStore se va minimiza. Noua actualizare a aplicatiei va fi descarcata...";
	private static String[] filterNames = new String[] { "Toate", // All
			"Promotii", // Featured
			"Noi", // New
			"Gratuite", // Free
			"Platite", // Paid
			"Jocuri", // Game
			"Tonuri", // Tone
			"Imagini", // Image
	};

	private String selectedAppId = null;
	private String selectedTitle = null;
	private String downloadUrl = null;
	private Object selectedData = null;
	private Vector items = new Vector();

	private AppInfo filter = null;

	/*
	 * Called on the object construction.
	 */
	public AppListModel() {
	}

	public AppListModel(Hashtable params) {
		super(params);
	}

	/*
	 * Data access methods.
	 */
	public final void setSelectedData(Object selectedData) {
		this.selectedData = selectedData;
	}

	public final void setSelectedAppId(String selectedAppId) {
		this.selectedAppId = selectedAppId;
	}

	public final void setSelectedTitle(String selectedTitle) {
		this.selectedTitle = selectedTitle;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public final void setFilter(AppInfo filter) {
		this.filter = filter;
	}

	/*
	 * Adds an element into the models list of items.
	 */
	public final void addItem(AppEntry item) {
		this.items.addElement(item);
	}

	/*
	 * Inserts an item at the specified position.
	 */
	public final void insertItem(AppEntry item, int position) {
		this.items.insertElementAt(item, position);
	}

	/*
	 * Returns an element from the models list of items.
	 */
	public final AppEntry getItem(int index) {
		return ((index < 0 || index >= this.items.size() ? null
				: (AppEntry) this.items.elementAt(index)));
	}

	/*
	 * Clears the models list of items.
	 */
	public final void clearItems() {
		this.items.removeAllElements();
	}

	/*
	 * Returns the size of the models list of items.
	 */
	public final int getItemCount() {
		return (this.items.size());
	}

	/*
	 * Returns the selected items id.
	 */
	public final String getItemId(int position) {
		return (getItem(position).getId());
	}

	/*
	 * Returns the selected items title.
	 */
	public final String getItemTitle(int position) {
		return (getItem(position).getTitle());
	}

	/*
	 * Returns the selected items image.
	 */
	public final Object getItemImage(int position) {
		return (getItem(position).getImage());
	}

	/*
	 * Returns true if the selected items flag is visible.
	 */
	public final boolean isItemFlagged(int position) {
		return (getItem(position).isVisible());
	}

	/**
	 * Overwrites attributes.
	 */
	@Override
	protected final void loadSettings(Hashtable params) {
		String key = null;

		key = (String) params.get("LIST_LABEL_TITLE");
		titleText = ((key == null) ? AppListModel.titleText : key);
		key = (String) params.get("LIST_LABEL_DOWNLOAD");
		loadingText = ((key == null) ? AppListModel.loadingText : key);
		key = (String) params.get("LIST_LABEL_EMPTY");
		emptyText = ((key == null) ? AppListModel.emptyText : key);
		key = (String) params.get("LIST_LABEL_NULL");
		noUpdatesText = ((key == null) ? AppListModel.noUpdatesText : key);
		key = (String) params.get("LIST_LABEL_DOWN");
		minimizeMessage = ((key == null) ? AppListModel.minimizeMessage : key);
	}
}
