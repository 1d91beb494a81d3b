package com.zenlanor.cma.clauncher.stats;

import android.content.Context;

/**
 * Reports events to the StatsClient; events before initialize() are dropped.
 */
public final class StatsReporter {
	/**
	 * Volatile, so a client set on one thread is seen by reports on other threads.
	 */
	private static volatile StatsClient client;

	/**
	 * Call only after StatsClient.instance is set, or events keep being dropped.
	 */
	public static void initialize() {
		client = StatsClient.instance;
	}

	// Records the app's start as an event.
	public static void initialize(Context context) {
		// Recorded only if initialize() ran first.
		report("app", "start", context.getPackageName());
	}

	public static void report(String category, String action, String label) {
		StatsClient current = client;
		if (current != null) {
			current.log(category, action, label);
		}
	}

	public static void reportEvent(String category, String action, String label) {
		report(category, action, label);
	}
}
