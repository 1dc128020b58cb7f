/*
 * Holds the data behind a catalog screen: access to a shared category tree, three separate lists
 * of app entries (items, promotions and featured), the current selection, and label texts shared
 * by all instances. Every category lookup goes through getCategories, which flattens the static
 * source into a new array on each call, so lookups return null until setSource has supplied a
 * tree. Callers fill in the selection fields one by one. loadSettings lets a settings table
 * replace the static labels and keeps the current text for any key it lacks.
 */
package com.valrenix.form;

import java.util.Hashtable;
import java.util.Vector;

import com.valrenix.base.LocalizedStrings;

public final class AppCatalog extends LocalizedStrings {
    /**
     * Has as many entries as tabNames (eight).
     */
    private static String[] tabImagePrefixes;
    /**
     * Static, so one tree serves every instance and also AppEntry's category-name lookup. While it
     * is null, every lookup below returns null.
     */
    private static Object source;
    /**
     * Public because AppEntry.getPrice shows it in place of a zero price.
     */
    public static String freeLabel;
    private static String paidLabel;
    private static String updateLabel;
    private static String installedLabel;
    /**
     * Replaced by loadSettings when the table has LIST_LABEL_TITLE.
     */
    static String categoryLabel;
    private static String recommendLabel;
    private static String emptyListText;
    private static String loadingText;
    private static String[] tabNames;
    /**
     * Category chosen by selectCategory. It stays null when no id is given and no category is
     * marked as the default.
     */
    private String selectedId;
    private String selectedAppId;
    private String selectedTitle;
    private Object selectedData;
    private Vector itemList;
    private Vector promoList;
    private Vector featuredList;

    static {
        AppCatalog.source = null;
        AppCatalog.freeLabel = "Gratuit";
        AppCatalog.paidLabel = "Platit";
        AppCatalog.updateLabel = "Actualizare";
        AppCatalog.installedLabel = "Instalat";
        AppCatalog.categoryLabel = "Categorie";
        AppCatalog.recommendLabel = "Recomandari";
        AppCatalog.emptyListText = "Lista de aplicatii este goala.";
        AppCatalog.loadingText = "Se incarca lista de aplicatii...";
        AppCatalog.tabNames = new String[]{ "Toate", "Promotii", "", "Gratuite", "Platite", "Jocuri", "Tonuri", "Imagini" };
        AppCatalog.tabImagePrefixes = new String[]{ "allImage_", "promotionsImage_", "newImage_", "freeImage_", "paidImage_", "gameImage_", "toneImage_", "logoImage_" };
    }

    /**
     * Starts with nothing selected and three empty lists.
     */
    public AppCatalog() {
        this.selectedId = null;
        this.selectedAppId = null;
        this.selectedTitle = null;
        this.selectedData = null;
        this.itemList = new Vector();
        this.promoList = new Vector();
        this.featuredList = new Vector();
    }

    /**
     * Passes the settings table to the base class. Only the selection and the lists are
     * initialised here.
     */
    public AppCatalog(final Hashtable hashtable) {
        super(hashtable);
        this.selectedId = null;
        this.selectedAppId = null;
        this.selectedTitle = null;
        this.selectedData = null;
        this.itemList = new Vector();
        this.promoList = new Vector();
        this.featuredList = new Vector();
    }

    /**
     * Changes the category source for all instances at once, because the field is static.
     */
    public static void setSource(final Object source) {
        AppCatalog.source = source;
    }

    /**
     * A non-null id is stored as given, without checking that such a category exists. For null,
     * the first category whose default flag is "1" is chosen. For example, with flags "0", "1",
     * "1" the second category is picked.
     */
    public final void selectCategory(final String selectedId) {
        // The assignment happens inside the test, so the null branch runs only when the argument
        // itself is null.
        if ((this.selectedId = selectedId) == null) {
            this.selectedId = null;
            final CategoryNode[] categories = getCategories();
            if (categories != null) {
                for (int i = 0; i < categories.length; ++i) {
                    if ("1".equals(categories[i].getDefaultFlag())) {
                        this.selectedId = categories[i].getId();
                        break;
                    }
                }
            }
        }
    }

    public final String getSelectedId() {
        return this.selectedId;
    }

    public final void setSelectedData(final Object selectedData) {
        this.selectedData = selectedData;
    }

    public final void setSelectedAppId(final String selectedAppId) {
        this.selectedAppId = selectedAppId;
    }

    public final void setSelectedTitle(final String selectedTitle) {
        this.selectedTitle = selectedTitle;
    }

    /**
     * Linear search over the flattened categories, and the first id match wins. Returns null for a
     * null id, a missing source or an unknown id.
     */
    public static String getNameById(final String id) {
        String name = null;
        if (id != null) {
            final CategoryNode[] categories = getCategories();
            if (categories != null) {
                for (int i = 0; i < categories.length; ++i) {
                    if (id.equals(categories[i].getId())) {
                        name = categories[i].getName();
                        break;
                    }
                }
            }
        }
        return name;
    }

    /**
     * Returns the id at this position in flattened order. For example, index 2 of five categories
     * gives the third id. A negative or too-large index gives null.
     */
    public static String getIdAt(final int index) {
        String id = null;
        if (index >= 0) {
            final CategoryNode[] categories = getCategories();
            if (categories != null) {
                for (int i = 0; i < categories.length; ++i) {
                    if (i == index) {
                        id = categories[i].getId();
                        break;
                    }
                }
            }
        }
        return id;
    }

    /**
     * Same walk as getIdAt, but it returns the name at the given position.
     */
    public static String getNameAt(final int index) {
        String name = null;
        if (index >= 0) {
            final CategoryNode[] categories = getCategories();
            if (categories != null) {
                for (int i = 0; i < categories.length; ++i) {
                    if (i == index) {
                        name = categories[i].getName();
                        break;
                    }
                }
            }
        }
        return name;
    }

    /**
     * Builds a new vector and array on every call, so each lookup walks the whole tree again. The
     * order is whatever collectDescendants produces. Returns null when the source is missing or of
     * another type.
     */
    public static CategoryNode[] getCategories() {
        CategoryNode[] array;
        if (AppCatalog.source != null && (AppCatalog.source instanceof CategoryParser || AppCatalog.source instanceof CategoryNode)) {
            final Vector vector = new Vector();
            ((CategoryNode)AppCatalog.source).collectDescendants(vector);
            array = CategoryNode.toArray(vector);
        }
        else {
            array = null;
        }
        return array;
    }

    public final void addFeatured(final AppEntry appEntry) {
        this.featuredList.addElement(appEntry);
    }

    /**
     * Vector.insertElementAt accepts 0..size, where size appends. Any other n throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void insertFeatured(final AppEntry appEntry, final int n) {
        this.featuredList.insertElementAt(appEntry, n);
    }

    /**
     * Bounds-checked: an index outside 0..size-1 gives null instead of throwing.
     */
    public final AppEntry getFeatured(final int n) {
        AppEntry appEntry = null;
        if (n >= 0 && n < this.featuredList.size()) {
            appEntry = (AppEntry)this.featuredList.elementAt(n);
        }
        return appEntry;
    }

    public final void clearFeatured() {
        this.featuredList.removeAllElements();
    }

    public final int featuredCount() {
        return this.featuredList.size();
    }

    public final void addPromo(final AppEntry appEntry) {
        this.promoList.addElement(appEntry);
    }

    public final AppEntry getPromo(final int n) {
        AppEntry appEntry = null;
        if (n >= 0 && n < this.promoList.size()) {
            appEntry = (AppEntry)this.promoList.elementAt(n);
        }
        return appEntry;
    }

    public final void clearPromo() {
        this.promoList.removeAllElements();
    }

    public final int promoCount() {
        return this.promoList.size();
    }

    public final void addItem(final AppEntry appEntry) {
        this.itemList.addElement(appEntry);
    }

    public final AppEntry getItem(final int n) {
        AppEntry appEntry = null;
        if (n >= 0 && n < this.itemList.size()) {
            appEntry = (AppEntry)this.itemList.elementAt(n);
        }
        return appEntry;
    }

    public final void clearItems() {
        this.itemList.removeAllElements();
    }

    public final int itemCount() {
        return this.itemList.size();
    }

    /**
     * n must lie in 0..featuredCount()-1. Otherwise getFeatured returns null and this call throws
     * NullPointerException.
     */
    public final String getFeaturedId(final int n) {
        return this.getFeatured(n).getId();
    }

    public final String getFeaturedTitle(final int n) {
        return this.getFeatured(n).getTitle();
    }

    public final Object getFeaturedImage(final int n) {
        return this.getFeatured(n).getImage();
    }

    /**
     * n must lie in 0..promoCount()-1, for the same reason as getFeaturedId.
     */
    public final String getPromoId(final int n) {
        return this.getPromo(n).getId();
    }

    public final String getPromoTitle(final int n) {
        return this.getPromo(n).getTitle();
    }

    public final Object getPromoImage(final int n) {
        return this.getPromo(n).getImage();
    }

    /**
     * Each of the four keys replaces its static label only when present. An absent key keeps the
     * current text, which is the built-in default or an earlier override. Because the labels are
     * static, the change reaches every instance.
     */
    @Override
    protected final void loadSettings(final Hashtable hashtable) {
        final String titleSetting = (String)hashtable.get("LIST_LABEL_TITLE");
        String categoryLabel;
        if (titleSetting == null) {
            categoryLabel = AppCatalog.categoryLabel;
        }
        else {
            categoryLabel = titleSetting;
        }
        AppCatalog.categoryLabel = categoryLabel;
        final String promoSetting = (String)hashtable.get("LIST_LABEL_PROMO");
        String recommendLabel;
        if (promoSetting == null) {
            recommendLabel = AppCatalog.recommendLabel;
        }
        else {
            recommendLabel = promoSetting;
        }
        AppCatalog.recommendLabel = recommendLabel;
        final String emptySetting = (String)hashtable.get("LIST_LABEL_EMPTY");
        String emptyListText;
        if (emptySetting == null) {
            emptyListText = AppCatalog.emptyListText;
        }
        else {
            emptyListText = emptySetting;
        }
        AppCatalog.emptyListText = emptyListText;
        final String downloadSetting = (String)hashtable.get("LIST_LABEL_DOWNLOAD");
        String loadingText;
        if (downloadSetting == null) {
            loadingText = AppCatalog.loadingText;
        }
        else {
            loadingText = downloadSetting;
        }
        AppCatalog.loadingText = loadingText;
    }
}
