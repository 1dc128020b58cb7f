/*
 * Holds the login screen's localisable texts as static fields with built-in defaults, together
 * with per-instance login and session data and loaded images. loadSettings replaces a static label
 * from a params table whenever its key is present. Because the labels are static, a replacement is
 * shared by every instance and by any class reading the public ones. Image, module and category
 * data are stored and returned as plain Object.
 */
package com.valrenix.form;

import com.valrenix.base.LocalizedStrings;

import java.util.Hashtable;

public final class WelcomeSettings extends LocalizedStrings {
	private static String emailFieldLabel = "Email";
	private static String passwordFieldLabel = "Parola";
	private static String titleLabel = "AplyStore";
	private static String welcomeText = " Bine ati venit la AplyStore! ";
	private static String instructionText = "Va rugam introduceti adresa de email si alegeti o parola:";

	/**
	 * loadSettings never replaces these three public messages, so they keep these defaults.
	 */
	public static String emptyCredentialsMessage = "Adresa de email sau parola nu pot fi vide";
	public static String invalidEmailMessage = "Adresa de email nu poate fi invalida";
	public static String emailSentMessage = "Un e-mail a fost trimis la adresa introdusa.";
	private static String loginText = "Conectare la AplyStore...";
	private static String registerWaitText = "Creare cont utilizator, va rugam asteptati.";
	private static String waitingText = "Conectare la contul dvs., va rugam asteptati.";
	public static String minimizeMessage = "AplyStore se va minimiza. O noua versiune a aplicatiei va fi descarcata...";

	/**
	 * Can be replaced through the WELCOME_LABEL_HELP key.
	 */
	private static String navigationHelpText = "For navigation, please use the navigation pad: < and > to access menu buttons and /\\ and \\/ to navigate in each  screen. Enjoy your AppStore application! ";

	/**
	 * Parallel by index with languageNames: index 2 pairs "ro" with " Romana".
	 */
	private static String[] languageCodes = new String[] { "en", // English
			"fr", // French
			"ro", // Romanian
			"de", // German
			"it", // Italian
			"es", // Spanish
	};

	/**
	 * Takes index 0, giving "en"; it must stay below languageCodes, since static initialisers run
	 * in textual order and an earlier position would read a null array.
	 */
	private static String defaultLanguage = languageCodes[0];

	/**
	 * Each display name starts with a space.
	 */
	private static String[] languageNames = new String[] { " English", // English
			" Francais", // French
			" Romana", // Romanian
			" Deutsch", // German
			" Italiano", // Italian
			" Espanol", // Spanish
	};

	private String emailAddress = null;
	private String password = null;
	private String sessionId = null;
	private String locale = null;
	/**
	 * Paging values are kept as strings; toString includes startIndex.
	 */
	private String startIndex = "0";
	private String step = "1";
	private String maxCount = "100";

	/**
	 * Stored as Object, so callers cast each value back to the type they set.
	 */
	private Object splashImage = null;
	private Object mainImage = null;
	private Object modules = null;
	private Object categories = null;

	public WelcomeSettings() {
	}

	/**
	 * Hands params to the LocalizedStrings constructor.
	 */
	public WelcomeSettings(Hashtable params) {
		super(params);
	}

	/*
	 * Data access methods.
	 */
	public final void setSplashImage(Object obj) {
		this.splashImage = obj;
	}

	public final Object getSplashImage() {
		return (this.splashImage);
	}

	public final void setMainImage(Object obj) {
		this.mainImage = obj;
	}

	public final Object getMainImage() {
		return (this.mainImage);
	}

	public final void setModules(Object obj) {
		this.modules = obj;
	}

	public final Object getModules() {
		return (this.modules);
	}

	public final void setCategories(Object obj) {
		this.categories = obj;
	}

	public final Object getCategories() {
		return (this.categories);
	}

	public final void setLocale(String locale) {
		this.locale = locale;
	}

	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public final void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	/*
	 * Returns a string representation of the object.
	 */
	@Override
	public final String toString() {
		// Joins email, password and start index with colons: "user", "pw" and "0" give
		// "user:pw:0"; a null field is written as "null" by StringBuilder.append.
		return (new StringBuilder().append(this.emailAddress).append(":")
				.append(this.password).append(":").append(this.startIndex)
				.toString());
	}

	/*
	 * Overwrites attributes.
	 */
	@Override
	protected final void loadSettings(Hashtable params) {
		// Each key found in params replaces its label, while an absent key keeps the current
		// value, so repeated calls change only labels whose keys appear. Values are cast to
		// String, so a non-String value throws ClassCastException.
		String key = null;

		key = (String) params.get("WELCOME_LABEL_NAME");
		emailFieldLabel = ((key == null) ? emailFieldLabel : key);
		key = (String) params.get("WELCOME_LABEL_PASS");
		passwordFieldLabel = ((key == null) ? passwordFieldLabel : key);
		key = (String) params.get("WELCOME_LABEL_TITLE");
		titleLabel = ((key == null) ? titleLabel : key);
		key = (String) params.get("WELCOME_LABEL_WELCOME");
		welcomeText = ((key == null) ? welcomeText : key);
		key = (String) params.get("WELCOME_LABEL_ABOUT");
		instructionText = ((key == null) ? instructionText : key);
		key = (String) params.get("WELCOME_LABEL_LOGIN");
		loginText = ((key == null) ? loginText : key);
		key = (String) params.get("WELCOME_LABEL_WAIT");
		registerWaitText = ((key == null) ? registerWaitText : key);
		key = (String) params.get("WELCOME_LABEL_WAITING");
		waitingText = ((key == null) ? waitingText : key);
		key = (String) params.get("WELCOME_LABEL_NEW");
		// WELCOME_LABEL_NEW sets the public minimizeMessage, which other classes read directly.
		minimizeMessage = ((key == null) ? minimizeMessage : key);
		key = (String) params.get("WELCOME_LABEL_HELP");
		navigationHelpText = ((key == null) ? navigationHelpText : key);
	}
}
