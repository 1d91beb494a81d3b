/*
 * Prepares process-wide state when the app starts. attachBaseContext creates the shared AppContext
 * once. onCreate then records the singleton, clears the first-start flag in the support_launcher
 * preferences and launches ThemeInitTask. Because attachBaseContext runs before onCreate,
 * AppContext exists before getInstance returns anything.
 */
package com.zenlanor.cma.clauncher;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.zenlanor.cma.clauncher.common.AppContext;

public class ThemeApplication extends Application {
	/**
	 * Set in onCreate, so getInstance returns null until then.
	 */
	private static ThemeApplication instance=null;
	public String appName;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The guard keeps any AppContext that already exists. CONTEXT_INCLUDE_CODE gives a context
		// for this same package that can also load its classes.
		if (AppContext.instance == null) {
			Context context = null;
			try {
				context = base.createPackageContext(base.getPackageName(), Context.CONTEXT_INCLUDE_CODE);
				AppContext.instance = new AppContext(context);
			} catch (PackageManager.NameNotFoundException e) {
				// Rethrown unchecked so a lookup failure stops startup instead of leaving
				// AppContext null.
				throw new RuntimeException(e);
			}
		}

	}

	private static final String SUPPORT_LAUNCHER = "support_launcher";
	private static final String IS_FIRST_START = "is_first_start";

	@Override
	public void onCreate() {
		super.onCreate();
		instance=this;
		appName="Launcher Theme";

		// Defaults to true, so a missing key means first launch. After the commit below, every
		// later start reads false.
		boolean isFirstStart = getSharedPreferences(SUPPORT_LAUNCHER, Context.MODE_PRIVATE).getBoolean(IS_FIRST_START,
				true);
		if(isFirstStart) {
			SharedPreferences.Editor editor = getSharedPreferences(SUPPORT_LAUNCHER, Context.MODE_PRIVATE).edit();
			editor.putBoolean(IS_FIRST_START, false);
			editor.commit();
		}

		// Stats setup runs on a background thread so it does not hold up application startup.
		new ThemeInitTask(this).execute();
	}
	
	public static ThemeApplication getInstance(){
		return instance;
	}
	
}
