/*
 * Holds one application's catalog record, parsed from a pipe-split server reply, plus a decoded
 * icon and up to ten thumbnail images attached later. For a null or short field array every text
 * getter returns an empty string. The display getters turn the raw price and rating strings into a
 * free label and an int.
 */
package com.valrenix.form;

import com.valrenix.text.StringUtils;

final class AppInfo
{
	/**
	 * Size of the thumbnail slot array; setThumbnail ignores, and getThumbnail returns null for,
	 * any index outside 0 to 9.
	 */
	public static final int DEFAULT_THUMB_COUNT = 10;

	private String id = "";
	private String title = "";
	private String iconUrl = "";
	private String description = "";
	private String summary = "";
	private String author = "";
	private String shownPrice = "";
	private String ratingIndex = "";
	private String price = "";
	private String downloadUrl = "";
	private String categoryId = "";
	private String category = "";

	private Object image = null;
	private String[] thumbnailUrls = { "", "", "", "", "", "", "", "", "", "" };
	private Object[] thumbnails = new Object[DEFAULT_THUMB_COUNT];

	AppInfo()
	{
	}

	/**
	 * Needs at least 14 entries, or every field stays empty. Entries 0 to 2 are not read, and the
	 * category name is looked up through AppCatalog from the id at index 12.
	 */
	AppInfo(final String[] fields)
	{
		if(fields != null && fields.length >= 14)
		{
			this.id          = fields[3];
			this.title       = fields[4];
			this.iconUrl     = fields[5];
			// Windows line breaks become plain newlines so multi-line text shows no stray carriage
			// returns.
			this.description = fields[6].replace("\r\n", "\n");
			this.summary     = fields[7].replace("\r\n", "\n");
			this.author      = fields[8];
			this.shownPrice  = fields[9];
			this.ratingIndex = fields[10];
			this.price       = fields[11];
			this.categoryId  = fields[12];
			this.category    = AppCatalog.getNameById(this.categoryId);
			this.downloadUrl = fields[13];
		}
	}

	public final String getAuthor()
	{
		return this.author;
	}

	public final String getCategory()
	{
		return this.category;
	}

	public final String getDescription()
	{
		return this.description;
	}

	public final String getSummary()
	{
		return this.summary;
	}

	public final Object getImage()
	{
		return this.image;
	}

	public final void setImage(final Object image)
	{
		this.image = image;
	}

	public final Object getThumbnail(final int index)
	{
		Object thumbnail = null;

		if(index >= 0 && index < thumbnails.length)
		{
			thumbnail = thumbnails[index];
		}

		return thumbnail;
	}

	public final void setThumbnail(final Object thumb, final int index)
	{
		if(index >= 0 && index < this.thumbnails.length)
		{
			this.thumbnails[index] = thumb;
		}
	}

	public final String getDownloadUrl()
	{
		return this.downloadUrl;
	}

	public final String getTitle()
	{
		return this.title;
	}

	public final String getShownPrice()
	{
		// A shown price that parses to zero, such as "0.00", is replaced by the localized free
		// label.
		if(StringUtils.parseFloat(this.shownPrice) == 0)
		{
			return AppStrings.freeLabel;
		}

		return this.shownPrice;
	}

	public final int getRatingIndex()
	{
		return StringUtils.parseInt(this.ratingIndex);
	}

	public final String getIconUrl()
	{
		return this.iconUrl;
	}

	@Override
	public final String toString()
	{
		// Joins the twelve text fields with pipes in field order; the image and thumbnails are not
		// included.
		StringBuffer output = new StringBuffer();

		output.append(id).append("|");
		output.append(title).append("|");
		output.append(iconUrl).append("|");
		output.append(description).append("|");
		output.append(summary).append("|");
		output.append(author).append("|");
		output.append(shownPrice).append("|");
		output.append(ratingIndex).append("|");
		output.append(price).append("|");
		output.append(downloadUrl).append("|");
		output.append(categoryId).append("|");
		output.append(category);

		return output.toString();
	}
}
