package com.valrenix.base;

import android.app.ListActivity;

import com.valrenix.main.Midlet;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Ecran al aplicatiei.
 */
public abstract class ModuleForm extends ListActivity {

	private static CacheTables globalCache = new CacheTables();
	private static Hashtable globalSettings = new Hashtable();
	private Vector forms = new Vector();
	private boolean root = false;

	/**
	 * MIDlet-ul superior screen form-ului.
	 */
	public Midlet midlet;
	public ThreadController controller;
	/**
	 * Setul textelor standard ale entitatii curente.
	 */
	public LocalizedStrings text;
	public ViewEventHandler view;
	public FormHost host;
	private Caption titleLabel;
	private Caption subtitleLabel;

	private ModuleForm(Midlet midlet, FormHost givenHost, Hashtable args) {
		this.midlet = midlet;
		// With a Midlet, the host comes from buildScreen for this class and args. Otherwise the
		// given host is used, and the public constructors always pass null there.
		FormHost here = midlet != null? midlet.buildScreen(getClass(), args): givenHost;
		// These abstract factories run inside the superclass constructor, before subclass field
		// initializers, so implementations cannot rely on subclass fields.
		controller = createController();
		text = createText(args);
		view = createView();
		host = here;
		// Must follow the host assignment, because addForm only accepts a form whose host field is
		// that host.
		if (here != null)
			here.addForm(this);
		// Overridable methods also called during construction.
		String title = getTitleText();
		String subtitle = getSubtitleText();
    	titleLabel = new Caption(title);
    	subtitleLabel = new Caption(subtitle);
	}

	private ModuleForm(Midlet caller, Hashtable args) {
		this(caller, null, args);
	}

	public ModuleForm(Midlet caller) {
		this(caller, new Hashtable());
	}

	public ModuleForm() {
		this(Midlet.getInstance());
	}

	/**
	 * Returneaza obiectul de vizualizare al form-ului curent.
	 */
	public final ItemInfo getView() {
		return view;
	}

	protected boolean isMainForm() {
		return root;
	}

	protected String getTitleText() {
		return LocalizedStrings.okCommand;
	}

	protected String getSubtitleText() {
		return LocalizedStrings.cancelCommand;
	}

	/**
	 * Desprinde form-ul de gazda sa.
	 */
	public void detach() {
		if (host != null)
			host.removeForm(this);
	}

	/**
	 * Returneaza o instanta a textului standard pentru form-ul curent.
	 */
	protected abstract LocalizedStrings createText(Hashtable args);

	protected abstract ThreadController createController();
	protected abstract ViewEventHandler createView();
}
