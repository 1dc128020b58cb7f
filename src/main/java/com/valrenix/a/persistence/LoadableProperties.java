/*
 * Reads properties from a file in the app's private storage; the context arrives as Object and is
 * cast to Context.
 */
package com.valrenix.a.persistence;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class LoadableProperties extends Properties {
	private Context context = null;
	private String fileName = null;
		
	public LoadableProperties (Object context, String fileName) {
		this.context = (Context) context;
		this.fileName = fileName;
	}
	public final void loadFromFile() throws IOException {
		// With no context nothing is read, and try-with-resources closes the stream even when load
		// fails.
		if (context != null) try (InputStream in = context.openFileInput(fileName)) { super.load(in); }
	}
}
