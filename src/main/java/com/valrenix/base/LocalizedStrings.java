/*
 * Holds the interface texts, command captions, table keys, input labels and list titles as static
 * strings with built-in defaults. The table constructor first passes the table to the subclass's
 * loadSettings, then replaces each string whose key is present, so a missing key keeps the current
 * value. Because every field is static, building any instance from a table changes the values seen
 * by all code that reads them, including instances created earlier.
 */
package com.valrenix.base;

import java.util.Hashtable;

/**
 * Textele localizate ale aplicatiei; valorile implicite pot fi
 * inlocuite din tabela de setari.
 */
public abstract class LocalizedStrings {

	/**
	 * Dialog titles, replaced from the DIALOG_ keys; the public ones, such as errorText and
	 * infoText, can also be reassigned by any code, not only by the table constructor.
	 */
	private static String waitText = "Asteptare";
	private static String aboutText = "Despre";
	public static String errorText = "Eroare";
	private static String exceptionText = "Exceptie";
	private static String successText = "Succes";
	public static String infoText = "Info";
	private static String helpText = "Ajutor";

	/**
	 * Command captions, replaced from the CMD_ keys; the default okCommand has two spaces on each
	 * side.
	 */
	public static String okCommand = "  OK  ";
	private static String doneCommand = "Gata";
	public static String cancelCommand = "Anulare";
	private static String applyCommand = "Aplicare";
	private static String newCommand = "Nou";
	private static String freeCommand = "Gratuit";
	private static String paidCommand = "Platit";
	public static String backCommand = "Inapoi";
	private static String infoCommand = "Informatie";
	public static String downloadCommand = "Descarcare";
	public static String updateCommand = "Actualizare";
	private static String commentCommand = "Comentariu";
	private static String refreshCommand = "Curatire";
	private static String resetCommand = "Parola noua";
	public static String accountCommand = "Cont";
	public static String registerCommand = "Inregistrare";
	public static String loginCommand = "Conectare";
	private static String whoAmICommand = "DespreMine";
	private static String categoryCommand = "Categorii";
	public static String searchCommand = "Cauta";
	private static String selectCommand = "Selectare";
	private static String sendCommand = "Trimitere";
	private static String phoneCommand = "Agenda";
	private static String joinCommand = "Intrare";
	public static String submitCommand = "Modificare";
	private static String voteCommand = "Vot";
	private static String choiceCommand = "Alegere";
	private static String myChoiceCommand = "Alegerea mea";
	private static String myVoteCommand = "Votul meu";
	public static String myAppsCommand = "Aplicatii";
	public static String topAppsCommand = "Top";
	private static String inviteCommand = "+ Prieten";
	private static String lockCommand = "Blocat";
	public static String exitCommand = "Iesire";
	public static String closeCommand = "Inchidere";
	private static String deleteCommand = "Stergere";
	private static String eventCommand = "Eveniment";
	private static String optionCommand = "Optiune";
	
	private static String trueValue = "true";
	private static String falseValue = "false";
	
	
	/**
	 * Key names, replaced from the KEY_ entries of the settings table.
	 */
	public static String idKey = "id"; 
	public static String nameKey = "name"; 
	public static String iconKey = "icon"; 
	public static String itemKey = "item"; 	
	public static String moduleKey = "module"; 
	public static String modKey = "mod"; 
	public static String categoryKey = "category"; 	
	public static String categKey = "categ"; 
	public static String splashKey = "splash"; 
	public static String bannerKey = "banner"; 


	/******** instrumente GUI text ********/

	/**
     * Etichetele campurilor de intrare
	 */
	private static String userLabel = "Utilizator";
	/**
	 * Input labels come from the INPUT_ keys, and searchHint below comes from INPUT_SEARCH.
	 */
	public static String passwordLabel = "Parola";
	public static String emailLabel = "Email";
	private static String phoneLabel = "Telefon";
    private static String addressLabel = "Adresa";

	//text cauta
	public static String searchHint = "...";

	/**
	 * Download notices come from the NOTIFY_ keys; continueText is not replaced by any key.
	 */
	public static String progressNotice = "Descarcare in curs";
	public static String startNotice = "Descarcare pornita";
	public static String endNotice = "Descarcare terminata";
    public static String continueText = "Apasati pentru continuare...";
	/**
	 * Each list title is a heading, a newline, then an indented <empty> placeholder; a LIST_ entry
	 * replaces the whole text, placeholder included.
	 */
	private static String eventListTitle = "Nume eveniment\n <empty>";
	private static String subeventListTitle = "Descriere eveniment\n <empty>";
	private static String phoneListTitle = "Numar de telefon\n <empty>";
	private static String noteListTitle = "Nota eveniment\n <empty>";
	private static String optionListTitle = "Optiune\n <empty>";
	private static String placeListTitle = "Loc\n <empty>";
	private static String dateListTitle = "Data\n <empty>";
	private static String timeListTitle = "Timp\n <empty>";
	
	/**
	 * numberListDefault and listSuffix come from LIST_NUMBER and LIST_S.
	 */
	private static String numberListDefault = "0";
	private static String listSuffix = "s";
	
	/**
	 * Created by the field initializer for each instance and given this instance, before either
	 * constructor body runs.
	 */
	private TaskState loader = new TaskState(this);

	/**
	 * Leaves the static strings as they are, whether they hold defaults or values set by an
	 * earlier table construction.
	 */
	public LocalizedStrings() {
	}

	/**
	 * With a null table, the first get below throws NullPointerException unless loadSettings
	 * throws first.
	 */
	public LocalizedStrings(Hashtable a) {
		// loadSettings runs before any string is replaced, so while it runs the subclass still
		// sees the earlier static values.
		loadSettings(a);
		// s holds each lookup so that a single get both tests for the key and supplies the new
		// value.
		String s;
		// Each line keeps the old value only when the key is absent; an empty string still
		// replaces it. For example, a table mapping CMD_OK to Bine sets okCommand to Bine, while a
		// table without CMD_OK leaves it unchanged. A value that is not a String makes the cast
		// throw ClassCastException.
		waitText = (s = (String) a.get("DIALOG_WAIT")) == null? waitText: s;
		aboutText = (s = (String) a.get("DIALOG_ABOUT")) == null? aboutText: s;
		errorText = (s = (String) a.get("DIALOG_ERROR")) == null? errorText: s;
		exceptionText = (s = (String) a.get("DIALOG_EXCEPTION")) == null? exceptionText: s;
		successText = (s = (String) a.get("DIALOG_SUCCESS")) == null? successText: s;
		infoText = (s = (String) a.get("DIALOG_INFO")) == null? infoText: s;
		helpText = (s = (String) a.get("DIALOG_HELP")) == null? helpText: s;
		// Command captions follow, each from its own CMD_ key; CMD_DOWN feeds downloadCommand.
		okCommand = (s = (String) a.get("CMD_OK")) == null? okCommand: s;		
		doneCommand = (s = (String) a.get("CMD_DONE")) == null? doneCommand: s;
		cancelCommand = (s = (String) a.get("CMD_CANCEL")) == null? cancelCommand: s;
		applyCommand = (s = (String) a.get("CMD_APPLY")) == null? applyCommand: s;
		newCommand = (s = (String) a.get("CMD_NEW")) == null? newCommand: s;
		freeCommand = (s = (String) a.get("CMD_FREE")) == null? freeCommand: s;
		paidCommand = (s = (String) a.get("CMD_PAID")) == null? paidCommand: s;
		backCommand = (s = (String) a.get("CMD_BACK")) == null? backCommand: s;
		infoCommand = (s = (String) a.get("CMD_INFO")) == null? infoCommand: s;
		downloadCommand = (s = (String) a.get("CMD_DOWN")) == null? downloadCommand: s;
		updateCommand = (s = (String) a.get("CMD_UPDATE")) == null? updateCommand: s;
		commentCommand = (s = (String) a.get("CMD_COMMENT")) == null? commentCommand: s;
		refreshCommand = (s = (String) a.get("CMD_REFRESH")) == null? refreshCommand: s;
		resetCommand = (s = (String) a.get("CMD_RESET")) == null? resetCommand: s;
		accountCommand = (s = (String) a.get("CMD_ACCOUNT")) == null? accountCommand: s;
		registerCommand = (s = (String) a.get("CMD_REGISTER")) == null? registerCommand: s;
		loginCommand = (s = (String) a.get("CMD_LOGIN")) == null? loginCommand: s;
		whoAmICommand = (s = (String) a.get("CMD_WHOAMI")) == null? whoAmICommand: s;
		categoryCommand = (s = (String) a.get("CMD_CATEGORY")) == null? categoryCommand: s;
		searchCommand = (s = (String) a.get("CMD_SEARCH")) == null? searchCommand: s;
		selectCommand = (s = (String) a.get("CMD_SELECT")) == null? selectCommand: s;
		sendCommand = (s = (String) a.get("CMD_SEND")) == null? sendCommand: s;
		phoneCommand = (s = (String) a.get("CMD_PHONE")) == null? phoneCommand: s;
		joinCommand = (s = (String) a.get("CMD_JOIN")) == null? joinCommand: s;
		submitCommand = (s = (String) a.get("CMD_SUBMIT")) == null? submitCommand: s;		
		voteCommand = (s = (String) a.get("CMD_VOTE")) == null? voteCommand: s;
		choiceCommand = (s = (String) a.get("CMD_CHOICE")) == null? choiceCommand: s;
		myChoiceCommand = (s = (String) a.get("CMD_MYCHOICE")) == null? myChoiceCommand: s;
		myVoteCommand = (s = (String) a.get("CMD_MYVOTE")) == null? myVoteCommand: s;
		myAppsCommand = (s = (String) a.get("CMD_MYAPPS")) == null? myAppsCommand: s;
		topAppsCommand = (s = (String) a.get("CMD_TOPAPPS")) == null? topAppsCommand: s;
		inviteCommand = (s = (String) a.get("CMD_INVITE")) == null? inviteCommand: s;
		lockCommand = (s = (String) a.get("CMD_LOCK")) == null? lockCommand: s;
		exitCommand = (s = (String) a.get("CMD_EXIT")) == null? exitCommand: s;
		closeCommand = (s = (String) a.get("CMD_CLOSE")) == null? closeCommand: s;
		deleteCommand = (s = (String) a.get("CMD_DELETE")) == null? deleteCommand: s;
		eventCommand = (s = (String) a.get("CMD_EVENT")) == null? eventCommand: s;
		optionCommand = (s = (String) a.get("CMD_OPTION")) == null? optionCommand: s;
		
		// Key names are read from their KEY_ entries in the same way.
		idKey = (s = (String) a.get("KEY_ID")) == null? idKey: s;
		nameKey = (s = (String) a.get("KEY_NAME")) == null? nameKey: s;
		iconKey = (s = (String) a.get("KEY_ICON")) == null? iconKey: s;
		itemKey = (s = (String) a.get("KEY_ITEM")) == null? itemKey: s;		
		moduleKey = (s = (String) a.get("KEY_MODULE")) == null? moduleKey: s;
		modKey = (s = (String) a.get("KEY_MOD")) == null? modKey: s;
		categoryKey = (s = (String) a.get("KEY_CATEGORY")) == null? categoryKey: s;	
		categKey = (s = (String) a.get("KEY_CATEG")) == null? categKey: s;
		splashKey = (s = (String) a.get("KEY_SPLASH")) == null? splashKey: s;
		bannerKey = (s = (String) a.get("KEY_BANNER")) == null? bannerKey: s;
		
		// Input labels follow; INPUT_PASS feeds passwordLabel.
		userLabel = (s = (String) a.get("INPUT_USER")) == null? userLabel: s;
		passwordLabel = (s = (String) a.get("INPUT_PASS")) == null? passwordLabel: s;
		emailLabel = (s = (String) a.get("INPUT_EMAIL")) == null? emailLabel: s;
		phoneLabel = (s = (String) a.get("INPUT_PHONE")) == null? phoneLabel: s;
		addressLabel = (s = (String) a.get("INPUT_ADDRESS")) == null? addressLabel: s;
		//text cauta
		searchHint = (s = (String) a.get("INPUT_SEARCH")) == null? searchHint: s;
		
		// Download notices are read from the NOTIFY_ keys.
		progressNotice = (s = (String) a.get("NOTIFY_PROGRESS")) == null? progressNotice: s;
		startNotice = (s = (String) a.get("NOTIFY_START")) == null? startNotice: s;
		endNotice = (s = (String) a.get("NOTIFY_END")) == null? endNotice: s;

		eventListTitle = (s = (String) a.get("LIST_ITEM")) == null? continueText: s;
		eventListTitle = (s = (String) a.get("LIST_EVENT")) == null? eventListTitle: s;
		// Each remaining LIST_ entry falls back to its own field's current value.
		subeventListTitle = (s = (String) a.get("LIST_SUBEVENT")) == null? subeventListTitle: s;
		phoneListTitle = (s = (String) a.get("LIST_PHONE")) == null? phoneListTitle: s;
		noteListTitle = (s = (String) a.get("LIST_NOTE")) == null? noteListTitle: s;
		optionListTitle = (s = (String) a.get("LIST_OPTION")) == null? optionListTitle: s;
		placeListTitle = (s = (String) a.get("LIST_PLACE")) == null? placeListTitle: s;
		dateListTitle = (s = (String) a.get("LIST_DATE")) == null? dateListTitle: s;
		timeListTitle = (s = (String) a.get("LIST_TIME")) == null? timeListTitle: s;
		// LIST_NUMBER replaces numberListDefault as plain text; nothing here checks that it is
		// numeric.
		numberListDefault = (s = (String) a.get("LIST_NUMBER")) == null? numberListDefault: s;
		listSuffix = (s = (String) a.get("LIST_S")) == null? listSuffix: s;
	}
	
	/**
	 * Incarca setarile suplimentare din tabela data.
	 * 
	 * @param settings  Set de valori si etichete.
	 */	
	protected abstract void loadSettings(Hashtable settings);
}
