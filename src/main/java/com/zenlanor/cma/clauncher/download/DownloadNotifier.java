package com.zenlanor.cma.clauncher.download;

import android.os.Handler;

/**
 * Tells the download state to the handler: arg1 is the state, arg2 the percent. States: 0 idle or
 * cancelled, 1 downloading, 2 stopped by a network error, 5 md5 wrong, 6 finished.
 */
public final class DownloadNotifier {
	private static Handler handler;
	/**
	 * Written only under the class lock, but DownloadService also reads these fields directly.
	 */
	static int state;
	static int percent;

	// A newly set handler hears the current state.
	public static synchronized void setHandler(Handler newHandler) {
		handler = newHandler;
		send();
	}

	static synchronized void update(int newState, int newPercent) {
		state = newState;
		percent = newPercent;
		send();
	}

	/**
	 * Only called with the class lock held.
	 */
	private static void send() {
		if (handler != null) {
			// what is always 0; the state goes in arg1 and the percent in arg2.
			handler.obtainMessage(0, state, percent).sendToTarget();
		}
	}
}
