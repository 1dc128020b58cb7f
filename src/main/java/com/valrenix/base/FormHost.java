/*
 * Keeps the forms attached to this host and which one is displayed, and records the class of the
 * form that last reported ready. A form is added or removed only when its host field already
 * points to this host, and adding a main form makes it the displayed one.
 */
package com.valrenix.base;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Gazda unui grup de <code>ModuleForm</code>-uri.
 */
public class FormHost extends Hashtable implements FormCallback {

	private TypeBinding binding;
	private ModuleForm displayed;
	private FormCallback listener;

	private String label;
	private String name;

	private final Vector forms = new Vector();
	private boolean finished = false;

	public final Class getFormClass() {
		return binding == null? null: binding.getType();
	}

	protected final void removeForm(ModuleForm form) {
		// Removing the displayed form leaves no form displayed until another main form is added.
		if (form != null && form.host == this && forms.contains(form)) {
			forms.removeElement(form);
			if (displayed == form)
				displayed = null;
		}
	}

	protected final void addForm(ModuleForm form) {
		if (form != null && form.host == this && ! forms.contains(form)) {
			forms.addElement(form);
			if (form.isMainForm())
				this.displayed = form;
		}
	}

    /**
     * Marcheaza gazda ca terminata.
     */
    public final void finish() {
    	finished = true;
    }

	/**
	 * Returneaza lista form-urilor atasate.
	 */
	public final Vector getForms() {
		return forms;
	}

    @Override
    public String toString() {
    	return displayed == null? name+":"+label: name+" ["+displayed.toString()+"] ";
    }

	@Override
	public void onFormReady(ModuleForm form) {
		// getFormClass returns null until this runs, and each call replaces the binding with the
		// class of the latest ready form.
		binding = new TypeBinding(this, form.getClass());
		if (listener != null)
			listener.onFormReady(form);
	}
}
