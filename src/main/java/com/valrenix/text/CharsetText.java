/*
 * Wraps bytes decoded as text and offers a basic e-mail address check.
 */
package com.valrenix.text;

public final class CharsetText {
	private static String defaultCharset = "UTF-8";
	private String text = new String();
	public CharsetText() {
		text = new String();
	}
	/**
	 * An unsupported charset name falls back to the platform default charset.
	 */
	private CharsetText(byte[] data,String charset){
		try {
			text = new String(data,charset);
		} catch (Exception ex){
			text = new String(data);
		}
	}
	public CharsetText(byte[] data){
		this(data,defaultCharset);
	}
	@Override
	public final String toString(){
		return text.toString();
	}
    public static boolean isValidEmail(String text){
    	boolean valid = (text != null && text.length() > 0);
    	if(valid){
	        int at = text.lastIndexOf('@');
	        int dot = text.lastIndexOf('.');
	        valid = (at == text.indexOf('@') && at > 0 && at < dot - 1 && dot > 2);//un singur '@', urmat mai tarziu de un '.'
    	}
        return valid;
    }
}
