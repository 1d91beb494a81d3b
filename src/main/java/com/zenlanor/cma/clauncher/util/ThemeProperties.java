package com.zenlanor.cma.clauncher.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Properties read from a file of the app's assets; a missing file leaves them empty.
 */
public final class ThemeProperties extends Properties {
	private final Context context;

	public ThemeProperties(Context context) {
		this.context = context;
	}

	/**
	 * Adds to the existing keys; a later file overrides keys that repeat.
	 */
	public void load(String assetName) {
		try {
			InputStream stream = context.getAssets().open(assetName);
			try {
				load(stream);
			} finally {
				// Closes even when parsing fails.
				stream.close();
			}
		} catch (IOException e) {
			// A missing or unreadable asset is only logged, leaving fewer properties.
			Log.e("ThemeProperties", assetName + ": " + e.getMessage());
		}
	}
}
