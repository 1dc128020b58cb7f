package com.valrenix.base;

/**
 * notifyForm calls this while holding the controller lock, on whatever thread runs it.
 */
public interface FormCallback {
	// Invoked by the controller of the form.
	abstract void onFormReady(ModuleForm form);
}
