/*
 * Represents one app record taken from a pipe-split server line. Fields are read by fixed
 * position, the category name is looked up through AppCatalog when the entry is built, and an
 * image can be attached later. Getters turn the raw price and rating index into display values.
 */
package com.valrenix.form;

import com.valrenix.text.StringUtils;

final class AppEntry
{
    private String id;
    private String title;
    private String link;
    private String version;
    private String price;
    private String ratingIndex;
    private String rating;
    private String iconUrl;
    private String categoryKey;
    private String categoryName;
    private String flag;
    private Object image;
    
    /**
     * Every string starts empty and the image starts null.
     */
    AppEntry() {
        this.id = "";
        this.title = "";
        this.link = "";
        this.version = "";
        this.price = "";
        this.ratingIndex = "";
        this.rating = "";
        this.iconUrl = "";
        this.categoryKey = "";
        this.categoryName = "";
        this.flag = "";
        this.image = null;
    }
    
    /**
     * Needs at least nine fields: id, title, link, version, price, rating index, rating, icon URL
     * and category key. An optional tenth field is the flag. A null or shorter array leaves every
     * string empty.
     */
    AppEntry(final String[] fields, final Object image) {
        this.id = "";
        this.title = "";
        this.link = "";
        this.version = "";
        this.price = "";
        this.ratingIndex = "";
        this.rating = "";
        this.iconUrl = "";
        this.categoryKey = "";
        this.categoryName = "";
        this.flag = "";
        this.image = null;
        if (fields != null && fields.length >= 9) {
            this.id = fields[0];
            this.title = fields[1];
            this.link = fields[2];
            this.version = fields[3];
            this.price = fields[4];
            this.ratingIndex = fields[5];
            this.rating = fields[6];
            this.iconUrl = fields[7];
            this.categoryKey = fields[8];
            // Looked up once, here. It is null if the key is unknown or AppCatalog has no source
            // yet, and it is not refreshed later.
            this.categoryName = AppCatalog.getNameById(this.categoryKey);
            if (fields.length >= 10) {
                this.flag = fields[9];
            }
        }
        // Stored whatever the field count.
        this.image = image;
    }
    
    AppEntry(final String[] fields) {
        this(fields, null);
    }
    
    public final String getCategoryName() {
        return this.categoryName;
    }
    
    public final String getId() {
        return this.id;
    }
    
    public final Object getImage() {
        return this.image;
    }
    
    public final void setImage(final Object image) {
        this.image = image;
    }
    
    public final String getTitle() {
        return this.title;
    }
    
    /**
     * Any price that parses to zero, such as "0" or "0.00", is shown as AppCatalog.freeLabel.
     * "2.50" is returned unchanged.
     */
    public final String getPrice() {
        String price;
        if (StringUtils.parseFloat(this.price) == 0.0f) {
            price = AppCatalog.freeLabel;
        }
        else {
            price = this.price;
        }
        return price;
    }
    
    public final int getRatingIndex() {
        return StringUtils.parseInt(this.ratingIndex);
    }
    
    public final String getIconUrl() {
        return this.iconUrl;
    }
    
    /**
     * Visible for the flags "true" and "1", and for an entry that never received a tenth field.
     */
    public final boolean isVisible() {
        return "true".equals(this.flag) || "".equals(this.flag) || "1".equals(this.flag);
    }
    
    /**
     * Joins the fields with pipes, but the flag comes before the category key and the resolved
     * name is added at the end. The output is therefore not in the constructor's input order.
     */
    @Override
    public final String toString() {
        return new StringBuilder(String.valueOf(this.id)).append("|").append(this.title).append("|").append(this.link).append("|").append(this.version).append("|").append(this.price).append("|").append(this.ratingIndex).append("|").append(this.rating).append("|").append(this.iconUrl).append("|").append(this.flag).append("|").append(this.categoryKey).append("|").append(this.categoryName).toString();
    }
}
