package com.valrenix.base;

import java.util.Hashtable;

/**
 * Registru singleton al form-urilor.
 * Accepta doar intrari String, iar gazdele sunt cautate dupa clasa form-ului.
 */
public final class FormRegistry extends Hashtable {
	private static FormRegistry instance = null;

	private Hashtable entries = new Hashtable();
	private TypedTable router = new TypedTable();
	
	private FormRegistry() {}

	private FormRegistry(byte unused) {}

	/**
	 * Returneaza instanta obiectului.
	 */
	public static FormRegistry getInstance() {
		// Created on the first call and returned on every later call.
		return instance == null? (instance = new FormRegistry((byte) 0)): instance;
	}

    /**
     * Accepta doar perechi cheie/valoare String sau valori Class.
     * 
	 * @param key  Numele obiectului.
	 * @param value	 Atributul obiectului.
     * 
     * @return Valoarea anterioara sau null.
     */
    @Override
    public final Object put(Object key, Object value) {
    	// Accepted pairs are a String key with a String value, or any key with a Class value. A
    	// rejected pair stores nothing and returns null, just like a put with no previous value.
    	return (key instanceof String && value instanceof String) || value instanceof Class? super.put(key, value): null;
    }

    /**
     * Accepta doar chei String.
     *
     * @param key  Numele obiectului.
     */
    @Override
    public final Object remove(Object key) {
    	// A non-String key returns null without touching the table.
    	return key instanceof String? super.remove(key): null;
    }

    /**
     * Accepta doar chei String.
     * 
	 * @param key
     */
    @Override
    public final Object get(Object key) {
    	// A non-String key returns null without a lookup.
    	return key instanceof String? super.get(key): null;
    }


    /**
     * Routes are kept in a separate table, so put, get and remove on this map never see them.
     */
    public final void register(Class type, FormHost host) {
    	router.put(type, host);
    }

	public final FormHost lookup(Class type) {
		return router.get(type);
	}
}
