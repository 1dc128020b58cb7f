/*
 * Holds the store's display labels as static defaults, plus per-instance fields for one app's
 * download address and its AppInfo. loadSettings replaces the static labels from a string table,
 * so every instance and every later reader sees the replaced text.
 */
package com.valrenix.form;

import com.valrenix.base.LocalizedStrings;

import java.util.Hashtable;

public final class AppStrings extends LocalizedStrings {
  /**
   * Public and not final, so other code can read or reassign it directly.
   */
  public static String freeLabel = "Gratuit";
  private static String paidLabel = "Platit";
  private static String appNameLabel = "Nume Aplicatie";
  private static String descriptionLabel = "Descriere aplicatie";
  private static String imagesLabel = "Imagini aplicatie";
  private static String downloadNotice = "AppKiosk se va minimiza. Va rugam asteptati incarcarea aplicatiei dvs.";

  // Common text string group

  private static String[] picKeys = { "Pic1", "Pic2", "Pic3", "Pic4", "Pic5",
      "Pic6", "Pic7", "Pic8", "Pic9", "Pic10" };

  private String title = null;
  private String detail = null;
  private String downloadUrl = null;
  private Object data = null;
  private AppInfo app = null;

  public AppStrings() {
    super();
  }

  public AppStrings(Hashtable strings) {
    super(strings);
  }

  public final void setDownloadUrl(String downloadUrl) {
    this.downloadUrl = downloadUrl;
  }

  public final String getDownloadUrl() {
    return this.downloadUrl;
  }

  public final void setApp(AppInfo app) {
    this.app = app;
  }

  public final AppInfo getApp() {
    return this.app;
  }

  /**
   * Each key is looked up once, and a missing key (null) keeps the label's current value. After an
   * earlier load, that value may already be an override rather than the default. A value that
   * isn't a String makes the cast throw ClassCastException.
   */
  @Override
  protected final void loadSettings(Hashtable strings) {
    // Initialize category strings
    String value = (String) strings.get("LIST_LABEL_TITLE");
    appNameLabel = value == null ? appNameLabel : value;

    value = (String) strings.get("LIST_LABEL_TEXT");
    descriptionLabel = value == null ? descriptionLabel : value;

    value = (String) strings.get("LIST_LABEL_SCREEN");
    imagesLabel = value == null ? imagesLabel : value;

    value = (String) strings.get("LIST_LABEL_DOWN");
    downloadNotice = value == null ? downloadNotice : value;
  }
}
