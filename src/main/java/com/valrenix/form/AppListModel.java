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

	private String keyword = null;
	private String sortOrder = null;
	private String category = null;
	private Object listener = null;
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
	public final void setListener(Object listener) {
		this.listener = listener;
	}

	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public final void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final void setCategory(String category) {
		this.category = category;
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
	 * Returns the selected items text label.
	 */
	public final String getItemLabel(int position) {
		return (getItem(position).getName());
	}

	/*
	 * Returns the selected items text name.
	 */
	public final String getItemName(int position) {
		return (getItem(position).getType());
	}

	/*
	 * Returns the selected items Image object.
	 */
	public final Object getItemIcon(int position) {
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
