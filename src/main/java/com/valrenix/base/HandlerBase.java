package com.valrenix.base;

/**
 * Componenta de baza pentru afisarea HTML.
 */
public abstract class HandlerBase extends ThreadController {
	/**
	 * Abstract with a protected constructor, so every HTML view is a subclass.
	 */
	protected HandlerBase() {
		super(null);
	}	
}
