/*
 * A Properties table that rewrites its whole contents to a private app file after every put and
 * remove, using Context.MODE_PRIVATE.
 */
package com.valrenix.a.persistence;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class SavingProperties extends Properties {
	protected Context context = null;
	private String fileName = null;
	private char separator = '=';
	private int mode = Context.MODE_PRIVATE;
	
	public SavingProperties (Object context, String fileName) {
		this.context = (Context) context;
		this.fileName = fileName;
	}
	public void setFileName (String fileName) {
		this.fileName = fileName;
	}
	public final void saveToFile() throws IOException {
		// Without a context nothing is written and no error is raised.
		if (context != null) {
			FileOutputStream out = context.openFileOutput(fileName, mode);
			super.save(out, null);
			out.close();
		}
	}
	public Object put (Object attribute, Object value) {
		Object ret = super.put(attribute, value);
		// Write failures are swallowed, so put and remove still return the previous value even
		// when the file was not updated.
		try {
			saveToFile();
		} catch (Exception e) {}
		return ret;
	}
	public Object remove (Object attribute) {
		Object ret = super.remove(attribute);
		try {
			saveToFile();
		} catch (Exception e) {}
		return ret;
	}
}
