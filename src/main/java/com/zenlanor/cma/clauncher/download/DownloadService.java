/*
 * Runs one file download at a time on a worker thread. onStartCommand ignores new work while
 * DownloadNotifier's state is 1; otherwise it sets state 1 and starts the thread. download streams
 * into the cache file and posts each new percent. It posts 6 when the MD5 matches, or deletes the
 * bad file and posts 5. onDestroy sets the volatile cancelled flag, which the worker checks
 * between buffers.
 */
package com.zenlanor.cma.clauncher.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zenlanor.cma.clauncher.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK at the "url" extra on a worker thread and reports through DownloadNotifier.
 * Stopping the service cancels the download and deletes the partial file.
 */
public class DownloadService extends Service {
	private volatile boolean cancelled;
	private File file;

	@Override
	public IBinder onBind(Intent intent) {
		return new Binder();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getStringExtra("url") != null && DownloadNotifier.state != 1) {
			final String url = intent.getStringExtra("url");
			final String md5 = intent.getStringExtra("md5");
			final int size = intent.getIntExtra("size", 0);
			final File target = AppUtils.getCacheFile(this, "Download", DownloadHelper.fileNameFromUrl(url));
			file = target;
			cancelled = false;
			DownloadNotifier.update(1, 0);
			new Thread(new Runnable() {
				@Override
				public void run() {
					download(url, md5, size, target);
				}
			}).start();
		}
		return START_NOT_STICKY;
	}

	void download(String url, String md5, int size, File target) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// The size extra is preferred; with no size and an unknown length of -1, total stays
			// at or below 0 and the percent stays 0.
			long total = size > 0 ? size : connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[4096];
				long done = 0;
				int count;
				while ((count = in.read(buffer)) != -1) {
					// Returning here still closes both streams in finally but skips the MD5 check,
					// so no final state is posted and onDestroy's 0 stands.
					if (cancelled) {
						return;
					}
					out.write(buffer, 0, count);
					done += count;
					// Example: 1500 of 4000 bytes gives 1500*100/4000 = 37; long arithmetic keeps
					// large files from overflowing, and min caps the value at 100.
					int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
					if (percent != DownloadNotifier.percent) {
						DownloadNotifier.update(1, percent);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (DownloadHelper.checkMd5(target, md5)) {
				DownloadNotifier.update(6, 100);
			} else {
				target.delete();
				DownloadNotifier.update(5, 100);
			}
		} catch (IOException e) {
			target.delete();
			// After a cancel, onDestroy has already reported 0, so error state 2 is not posted
			// over it.
			if (!cancelled) {
				DownloadNotifier.update(2, DownloadNotifier.percent);
			}
		}
	}

	@Override
	public void onDestroy() {
		cancelled = true;
		// Only a running download leaves a partial file; a finished file in state 6 is kept.
		if (DownloadNotifier.state == 1 && file != null) {
			file.delete();
		}
		DownloadNotifier.update(0, 0);
		super.onDestroy();
	}
}
