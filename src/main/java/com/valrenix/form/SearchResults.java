/*
 * Holds the search screen's label texts and its result list. The labels are static, so values read
 * by loadSettings apply to every instance. Results are AppEntry objects kept in a Vector in the
 * order added, alongside the selected app's id, title and data.
 */
package com.valrenix.form;

import com.valrenix.base.LocalizedStrings;

import java.util.Hashtable;
import java.util.Vector;

public final class SearchResults extends LocalizedStrings
{
	private static String titleText = "Cautare";
	private static String searchHint = "...";
	private static String emptyText = "Introduceti textul si apasati 'Cauta'";
	private static String loadingText = "Se cauta aplicatii, va rugam asteptati...";

	private static String[] categoryNames =
	{
		"Toate", 
		"Promotii", 
		"Noi", 
		"Gratuite", 
		"Platite",
		"Jocuri", 
		"Tonuri", 
		"Imagini"
	};

	private String selectedAppId = null;
	private String selectedTitle = null;
 	private Object selectedData = null;
 	private String selectedCategory = new String();
 	private Vector items = new Vector();

	public SearchResults()
	{
		super();
	}

	public SearchResults(final Hashtable settings)
	{
		super(settings);
	}

	//-------------------------------------------------------------------------

	public final void setSelectedData(Object selectedData)
	{
		this.selectedData = selectedData;
	}

	public final void setSelectedAppId(String selectedAppId)
	{
		this.selectedAppId = selectedAppId;
	}

	public final void setSelectedTitle(String selectedTitle)
	{
		this.selectedTitle = selectedTitle;
	}

	public final void addItem(final AppEntry item)
	{
		this.items.addElement(item);
	}

	/**
	 * Returns null for an index outside the list, so getItemId, getItemTitle and getItemImage
	 * require an index in range.
	 */
	public final AppEntry getItem(final int index)
	{
		AppEntry item = null;

		if(index >= 0 && index < items.size())
		{
			item = (AppEntry)items.elementAt(index);
		}

		return item;
	}

	public final void clearItems()
	{
		items.removeAllElements();
	}

	public final int getItemCount()
	{
		return items.size();
	}

	public final String getItemId(final int index)
	{
		return getItem(index).getId();
	}

	public final String getItemTitle(final int index)
	{
		return getItem(index).getTitle();
	}

	public final Object getItemImage(final int index)
	{
		return getItem(index).getImage();
	}

	//-------------------------------------------------------------------------

	@Override
	protected final void loadSettings(final Hashtable settings)
	{
		// Each label keeps its current value when its key is missing from the table;
		// LIST_LABEL_DOWNLOAD sets the loading text.
		String labelTitle = (String)settings.get("LIST_LABEL_TITLE");
		titleText = ((labelTitle == null) ? titleText : labelTitle);

		String labelSearch = (String)settings.get("LIST_LABEL_SEARCH");
		searchHint = ((labelSearch == null) ? searchHint : labelSearch);

		String labelEmpty = (String)settings.get("LIST_LABEL_EMPTY");
		emptyText = ((labelEmpty == null) ? emptyText : labelEmpty);

		String labelDownload = (String)settings.get("LIST_LABEL_DOWNLOAD");
		loadingText = ((labelDownload == null) ? loadingText : labelDownload);
	}
}
