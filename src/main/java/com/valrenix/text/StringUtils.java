/*
 * Lenient number parsing and string splitting helpers; the parsers never throw, and the splitters
 * size their result array with a counting pass before filling it.
 */
package com.valrenix.text;

public final class StringUtils {
	/**
	 * Returns 0 for null or unparsable text, so a failed parse cannot be told apart from "0".
	 */
	public static int parseInt(String text){
		int number = 0;
		try {
			number = Integer.parseInt(text);
		} catch (Exception ex){
			
		}
		return number;
	}
	/**
	 * Same fallback to 0 as parseInt.
	 */
	public static float parseFloat(String text){
		float number = 0;
		try{
			number = Float.parseFloat(text);
		} catch (Exception ex){
			
		}
		return number;
	}
    //imparte dupa '|', ignorand un '|' de la inceput si de la sfarsit
    public static final String[] splitPipes(String text){
        if (text != null && text.length() > 0){
            if (text.charAt(0) == '|'){
                text = text.substring(1);
            }
            if (text.length() > 0 && text.charAt(text.length() - 1) == '|'){
                text = text.substring(0, text.length() - 1);
            }
            // Example: "|a||b|" is trimmed to "a||b", counts two pipes and gives "a", "" and "b";
            // a lone "|" trims to "" and gives one empty string.
            int pipes = 0;
            for (int p=0; p<text.length(); p++){
                if (text.charAt(p) == '|'){
                    pipes++;
                }
            }
            String[] elements = new String[pipes + 1];
            int k = 0;
            int start = 0;
            for (int e=0; e<text.length(); e++){
                if (text.charAt(e) == '|'){
                    elements[k] = text.substring(start, e);
                    start = e + 1;
                    k++;
                }
            }
            elements[k] = text.substring(start);
            return elements;
        }
        return null;
    }
    //imparte dupa separatorul dat, ignorandu-l la inceput si la sfarsit
    public static final String[] splitOn(String text, char[] symbol){
        if (text != null && text.length() > 0 && symbol != null && symbol.length > 0){
        	// The whole char array is one delimiter; example: "::a::b::" with "::" is trimmed to
        	// "a::b" and splits into "a" and "b".
        	String delim = new String(symbol);
            if (text.startsWith(delim)){
                text = text.substring(symbol.length);
            }
            if (text.endsWith(delim)){
                text = text.substring(0, text.length() - symbol.length);
            }
            // Matches do not overlap: the scan resumes after each whole delimiter, as the filling
            // loop below does, so the count and the filled entries agree.
            int pieces = 0;
            for (int p=0; p<text.length();){
            	int q = text.indexOf(delim, p);
                if (q != -1){
                    pieces++;
                    p = q + symbol.length;
                } else {
                    break;
                }
            }
            pieces++;
            String[] elements = new String[pieces];
            int k = 0;
            int start = 0;
            for (;;){
            	int j = text.indexOf(delim, start);
                if (j == -1){
                    elements[k] = text.substring(start);
                    break;
                } else {
                    elements[k] = text.substring(start, j);
                    start = symbol.length + j;
                    k++;
                }
            }
            return elements;
        }
        return null;
    }
}
