package com.zenlanor.cma.clauncher.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * The app's own event log, kept on the device: each event is logged with the app key and channel
 * and counted in the "stats_events" preferences under "category/action".
 */
public final class StatsClient {
	public static StatsClient instance;
	final String appKey;
	final String channel;
	private final SharedPreferences counts;

	public StatsClient(Context context, String appKey, String channel) {
		this.appKey = appKey;
		this.channel = channel;
		this.counts = context.getSharedPreferences("stats_events", Context.MODE_PRIVATE);
	}

	synchronized void log(String category, String action, String label) {
		// A slash inside category or action can make two pairs share one key.
		String key = category + "/" + action;
		Log.i("Stats", appKey + " [" + channel + "] " + key + " " + label);
		// The read and the write happen under the lock, so concurrent logs lose no counts. apply
		// writes to disk later.
		counts.edit().putInt(key, counts.getInt(key, 0) + 1).apply();
	}
}
