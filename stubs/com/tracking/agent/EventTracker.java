package com.tracking.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for a third-party analytics SDK, which can't be had here: it only logs the event.
 */
public final class EventTracker {
	public static void onEvent(Context context, String event) {
		Log.i("EventTracker", context.getPackageName() + ": " + event);
	}
}
