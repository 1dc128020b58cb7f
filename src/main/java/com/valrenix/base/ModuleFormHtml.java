package com.valrenix.base;

import com.valrenix.main.Midlet;

/**
 * Ecran pentru afisarea unei pagini HTML in interiorul aplicatiei.
 */
public abstract class ModuleFormHtml extends ModuleForm {

	private static int STATUS_NONE = 0, STATUS_LAST = 1, STATUS_REPORT = 2;
	private String content = null;
	private String baseUrl = null;
	private int scrollPosition = 0;
	private boolean loaded = false;
	/**
	 * Unica instanta a componentei HTML.
	 */
	private HandlerBase htmlView;

	public ModuleFormHtml() {
		super(Midlet.getInstance());
		// Runs after the superclass constructor has already called createController, createText
		// and createView, so those cannot see htmlView.
		htmlView = createHtmlView();
	}

    /**
     * Creeaza componenta HTML a form-ului.
     */
    protected abstract HandlerBase createHtmlView();
}
