/*
 * Fills an auto-saving property set from a private app file through a separate reader; setFileName
 * swaps in a new reader so later loads read the new file.
 */
package com.valrenix.a.persistence;

import java.io.IOException;
import java.util.Enumeration;

public final class AutoLoadProperties extends SavingProperties {
	private LoadableProperties loader = null;
	
	public AutoLoadProperties (Object context, String fileName) {
		super(context, fileName);
		setFileName(fileName);
	}
	public final void setFileName (String fileName) {
		super.setFileName(fileName);
		loader = new LoadableProperties(context, fileName);
	}
	public final void loadFromFile() throws IOException {
		if (loader != null) {
			loader.loadFromFile();
			Enumeration keys = loader.keys();
			Enumeration values = loader.elements();
			// Each pair goes through put, so every copied entry triggers a save of the whole set.
			while (keys.hasMoreElements() && values.hasMoreElements()) {
				super.put(keys.nextElement(), values.nextElement());
			}
		}
	}
}
