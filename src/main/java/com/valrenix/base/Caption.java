package com.valrenix.base;

/**
 * Eticheta de text.
 */
public final class Caption {
    
    private String text;
    private int index = -1;
    private Object tag;
    
    /**
     * The byte only sets this constructor apart from the public one. index starts at -1 and tag at
     * null.
     */
    private Caption(String text, byte zero) {
    	this.text = text;
        this.tag = null;
        index = -1;
    }
    
    /**
     * Construieste o eticheta.
     * 
     * @param text 
     */
    public Caption(String text) {
    	this(text, (byte) 0);
    }
}
