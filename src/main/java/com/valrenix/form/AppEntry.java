package com.valrenix.form;

import com.valrenix.text.StringUtils;

final class AppEntry
{
    private String name;
    private String type;
    private String link;
    private String version;
    private String price;
    private String sizeKey;
    private String rating;
    private String iconUrl;
    private String categoryKey;
    private String categoryName;
    private String flag;
    private Object image;
    
    AppEntry() {
        this.name = "";
        this.type = "";
        this.link = "";
        this.version = "";
        this.price = "";
        this.sizeKey = "";
        this.rating = "";
        this.iconUrl = "";
        this.categoryKey = "";
        this.categoryName = "";
        this.flag = "";
        this.image = null;
    }
    
    AppEntry(final String[] array, final Object image) {
        this.name = "";
        this.type = "";
        this.link = "";
        this.version = "";
        this.price = "";
        this.sizeKey = "";
        this.rating = "";
        this.iconUrl = "";
        this.categoryKey = "";
        this.categoryName = "";
        this.flag = "";
        this.image = null;
        if (array != null && array.length >= 9) {
            this.name = array[0];
            this.type = array[1];
            this.link = array[2];
            this.version = array[3];
            this.price = array[4];
            this.sizeKey = array[5];
            this.rating = array[6];
            this.iconUrl = array[7];
            this.categoryKey = array[8];
            this.categoryName = AppCatalog.getNameById(this.categoryKey);
            if (array.length >= 10) {
                this.flag = array[9];
            }
        }
        this.image = image;
    }
    
    AppEntry(final String[] array) {
        this(array, null);
    }
    
    public final String getCategoryName() {
        return this.categoryName;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final Object getImage() {
        return this.image;
    }
    
    public final void setImage(final Object image) {
        this.image = image;
    }
    
    public final String getType() {
        return this.type;
    }
    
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
    
    public final int getSize() {
        return StringUtils.parseInt(this.sizeKey);
    }
    
    public final String getIconUrl() {
        return this.iconUrl;
    }
    
    public final boolean isVisible() {
        return "true".equals(this.flag) || "".equals(this.flag) || "1".equals(this.flag);
    }
    
    @Override
    public final String toString() {
        return new StringBuilder(String.valueOf(this.name)).append("|").append(this.type).append("|").append(this.link).append("|").append(this.version).append("|").append(this.price).append("|").append(this.sizeKey).append("|").append(this.rating).append("|").append(this.iconUrl).append("|").append(this.flag).append("|").append(this.categoryKey).append("|").append(this.categoryName).toString();
    }
}
