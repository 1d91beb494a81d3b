package com.zenlanor.cma.clauncher.theme;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;


import com.zenlanor.cma.clauncher.common.AppContext;
import com.zenlanor.cma.clauncher.download.DownloadService;
import com.zenlanor.cma.clauncher.stats.StatsClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import themestore.ThemeStoreServer;

/**
 * Plays the host's part: starts the server stand-in and the activity, runs the services that the
 * app starts and idles the main looper until the app has done what a test waits for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ThemeTestBase {
	static final String CLAUNCHER = "com.cma.launcher.lite";
	static final String ULAUNCHER = "com.phone.launcher.android";
	final Application app = RuntimeEnvironment.getApplication();
	final List<ServiceController<DownloadService>> downloadServices = new ArrayList<ServiceController<DownloadService>>();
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
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.loadingView.getVisibility() != 0;
			}
		});
		runServices();
		return activity;
	}

	// Hands each service intent that the app started or stopped to its service.
	void runServices() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (intent.getComponent().getClassName().equals(DownloadService.class.getName())) {
				downloadServices.add(Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1));
			} else {
				Robolectric.buildIntentService(ThemeApiService.class, intent).create().handleIntent();
			}
			idle();
		}
		while (shadowOf(app).getNextStoppedService() != null && !downloadServices.isEmpty()) {
			downloadServices.remove(0).destroy();
			idle();
		}
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void idleUntil(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out");
			}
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
		for (ServiceController<DownloadService> service : downloadServices) {
			service.destroy();
		}
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		idle();
		AppContext.instance = null;
		StatsClient.instance = null;
	}
}
