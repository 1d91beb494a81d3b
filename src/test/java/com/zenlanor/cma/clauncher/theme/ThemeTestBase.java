package com.zenlanor.cma.clauncher.theme;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.zenlanor.cma.clauncher.common.AppContext;
import com.zenlanor.cma.clauncher.download.DownloadService;
import com.zenlanor.cma.clauncher.stats.StatsClient;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import themestore.ThemeStoreServer;

/**
 * Plays the host's part: starts the server stand-in and the activity, runs the services that the
 * app starts and idles the main looper until the app has done what a test waits for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ThemeTestBase {
	static final String CLAUNCHER = "com.cma.launcher.lite";
	static final String ULAUNCHER = "com.phone.launcher.android";
	protected final Application app = RuntimeEnvironment.getApplication();
	ServiceController<DownloadService> downloadService;
	/**
	 * Counts the download starts during one test. The counter serves as the startId, so the first
	 * start gets 1, the next 2.
	 */
	int downloadsStarted;
	ActivityController<ThemePreviewActivity> controller;
	ThemePreviewActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		ThemeStoreServer.start();
	}

	// Launches the activity and waits for the gray switch's answer.
	ThemePreviewActivity launch() throws Exception {
		controller = Robolectric.buildActivity(ThemePreviewActivity.class).setup();
		activity = controller.get();
		// The loading view goes away once the gray switch has answered. Services started up to
		// then run next.
		idleUntil(() -> activity.loadingView.getVisibility() == View.GONE);
		runServices();
		return activity;
	}

	// Hands each service intent that the app started or stopped to its service; as on a device,
	// the bound DownloadService is one instance, which a start also reaches.
	void runServices() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			// Every started intent must name its component. An implicit one ends in a
			// NullPointerException here.
			if (intent.getComponent().getClassName().equals(DownloadService.class.getName())) {
				if (downloadService == null) {
					downloadService = Robolectric.buildService(DownloadService.class, intent).create();
				}
				// A start without a url only creates the service.
				if (intent.hasExtra("url")) {
					downloadsStarted++;
					downloadService.get().onStartCommand(intent, 0, downloadsStarted);
				}
			} else {
				// Each request gets a new ThemeApiService, which handles it on this thread before
				// the loop goes on.
				Robolectric.buildIntentService(ThemeApiService.class, intent).create().handleIntent();
			}
			// Idling after each service lets its posted results land before the next intent runs.
			idle();
		}
		// Only one stop request is taken per call. Any stop, whichever service it names, destroys
		// the download service.
		if (shadowOf(app).getNextStoppedService() != null && downloadService != null) {
			downloadService.destroy();
			downloadService = null;
			idle();
		}
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void idleUntil(Callable<Boolean> condition) throws Exception {
		// The limit is 20 s of wall time. fail() throws, which ends the loop.
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out");
			}
			// The pause lets work on other threads, such as the server's answers, move on between
			// checks.
			Thread.sleep(20);
		}
	}

	void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@After
	public void tearDown() throws Exception {
		if (downloadService != null) {
			downloadService.destroy();
		}
		if (controller != null) {
			// The activity goes through pause, stop and destroy in the order a device uses.
			controller.pause().stop().destroy();
		}
		idle();
		// A process has one application: the singletons made for this test's go with it.
		AppContext.instance = null;
		StatsClient.instance = null;
		// Cleared so the next test builds a new manager on its own application.
		ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
	}
}
