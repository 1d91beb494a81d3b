/*
 * Background task started by ThemeApplication. If no shared StatsClient exists yet, it creates one
 * with an app key read from string resources. It then initializes StatsReporter twice, first
 * without and then with the application context.
 */
package com.zenlanor.cma.clauncher;

import android.content.Context;
import android.os.AsyncTask;

import com.zenlanor.cma.clauncher.stats.StatsClient;
import com.zenlanor.cma.clauncher.stats.StatsReporter;
import com.zenlanor.cma.clauncher.theme.v5428f456ed62a6a32cf55efd.R;

final class ThemeInitTask extends AsyncTask<Object, Void, Void>{
	final ThemeApplication application;
	ThemeInitTask(ThemeApplication application){
		this.application = application;
	}

	@Override
	protected final Void doInBackground(Object[] params) {
		Context host = application.getApplicationContext();
		// The null check leaves a client that was created earlier in the process untouched.
		if (StatsClient.instance == null) {
			String appKey = host.getResources().getString(R.string.beluga_app_key);
			StatsClient.instance = new StatsClient(host, appKey, "ofw");
		}
		StatsReporter.initialize();
		StatsReporter.initialize(application.getApplicationContext());
		return null;
	}
}
