package com.zenlanor.cma.clauncher.common;

import android.content.Context;

/**
 * Holds the application's package context, created once by ThemeApplication.
 */
public final class AppContext {
	/**
	 * Set once at startup; getContext throws NullPointerException while this is still null.
	 */
	public static AppContext instance;
	private final Context context;

	public AppContext(Context context) {
		this.context = context;
	}

	public static Context getContext() {
		return instance.context;
	}
}
