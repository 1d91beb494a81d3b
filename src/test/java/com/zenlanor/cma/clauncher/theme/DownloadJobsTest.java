/*
 * Robolectric tests of the download path through ThemePreviewActivity: the version check,
 * DownloadService streaming with progress, the MD5 check, the install intent, cancelling, retrying
 * and the package receiver. launch, runServices, idle, idleUntil, install, app and the
 * downloadsStarted counter come from ThemeTestBase.
 */
package com.zenlanor.cma.clauncher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.zenlanor.cma.clauncher.download.DownloadHelper;
import com.zenlanor.cma.clauncher.theme.v5428f456ed62a6a32cf55efd.R;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class DownloadJobsTest extends ThemeTestBase {
	static final String APK_URL = "https://api.themestore.example/apk/ulauncher.apk";

	// Taps Download in the get dialog and runs the version check and the download it starts.
	void tapDownload() {
		// The latest dialog must be the get dialog, so in this setup neither launcher nor Google
		// Play counts as installed.
		activity.applyButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.get_download).performClick();
		runServices();
	}

	void assertInstallIntent() {
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent must point at the same file the activity computed in startDownload.
		assertEquals(activity.downloadFile, new File(install.getData().getPath()));
	}

	@Test
	public void downloadChecksTheVersionDownloadsWithProgressAndInstalls() throws Exception {
		launch();
		tapDownload();
		idleUntil(() -> activity.downloaded);
		assertTrue(activity.applyButton.getText().toString().matches("Download \\d+%"));
		assertInstallIntent();
		idle();
		assertEquals(1, downloadsStarted);

		// With the file already downloaded, a second tap installs it again without a second
		// download.
		tapDownload();
		assertInstallIntent();
		assertEquals(1, downloadsStarted);
	}

	@Test
	public void versionCheckErrorsShowTheirMessage() throws Exception {
		launch();
		// Pairs of HTTP status and server code: status 0 is a failed request, and 200 with 101,
		// 102 or 100 matches the messages below in order.
		int[][] answers = { { 0, 0 }, { 200, 101 }, { 200, 102 }, { 200, 100 } };
		int[] messages = { R.string.tip_http_request_abnormal,
				R.string.tip_upgrade_system_version, R.string.tip_request_params_error, R.string.tip_server_response_error };
		for (int i = 0; i < answers.length; i++) {
			Intent answer = new Intent("cyou.cma.clauncher.theme.version.callback");
			answer.putExtra("http_status_code", answers[i][0]);
			answer.putExtra("server_code", answers[i][1]);
			LocalBroadcastManager.getInstance(app).sendBroadcast(answer);
			idle();
			assertEquals(app.getString(messages[i]), ShadowToast.getTextOfLatestToast());
		}
		// No error answer may start a service.
		assertTrue(shadowOf(app).getNextStartedService() == null);
	}

	@Test
	public void cancelAsksFirstThenStopsTheDownloadAndRemovesThePartialFile() throws Exception {
		launch();
		tapDownload();
		View cancel = activity.findViewById(R.id.cancel_download);
		idleUntil(() -> cancel.getVisibility() == View.VISIBLE);
		cancel.performClick();
		// Declining the dialog leaves the download running in state 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
		assertEquals(1, activity.state);

		cancel.performClick();
		// Confirming must stop the service, whose onDestroy deletes the partial file, and bring
		// back the idle Download label with cancel hidden.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		runServices();
		assertTrue(downloadService == null);
		assertFalse(activity.downloadFile.exists());
		assertEquals("Download", activity.applyButton.getText().toString());
		assertEquals(View.INVISIBLE, cancel.getVisibility());
		assertFalse(activity.downloaded);
	}

	@Test
	public void aFailedDownloadShowsRetryWhichStartsItAgain() throws Exception {
		launch();
		View retry = activity.findViewById(R.id.retry);
		// The missing file fails the transfer and gives the network error state 2.
		ThemePreviewActivity.startDownload(activity, "0123", 1, "https://api.themestore.example/apk/missing.apk");
		runServices();
		idleUntil(() -> activity.state == 2);
		assertEquals(View.VISIBLE, retry.getVisibility());

		// The APK downloads but cannot match the md5 "0123", so state 5 follows and the file is
		// deleted.
		ThemePreviewActivity.startDownload(activity, "0123", 1, APK_URL);
		runServices();
		idleUntil(() -> activity.state == 5);
		assertEquals(View.VISIBLE, retry.getVisibility());
		assertFalse(activity.downloadFile.exists());

		// Two quick taps still add only one download, for three in all.
		retry.performClick();
		retry.performClick();
		runServices();
		idleUntil(() -> activity.downloaded);
		// md5Of computes the digest separately, so checkMd5 is compared against a known-good hex
		// string.
		assertTrue(DownloadHelper.checkMd5(activity.downloadFile, md5Of(activity.downloadFile)));
		assertEquals(3, downloadsStarted);
	}

	String md5Of(File file) throws Exception {
		byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(java.nio.file.Files.readAllBytes(file.toPath()));
		return String.format("%032x", new java.math.BigInteger(1, digest));
	}

	@Test
	public void installedLauncherGetsTheThemeAndTheEventIsTracked() throws Exception {
		launch();
		tapDownload();
		idleUntil(() -> activity.downloaded);
		install(ULAUNCHER);
		// After a download, the package-added broadcast for ULauncher makes the activity send it
		// the theme and log cl_installed under EventTracker.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + ULAUNCHER)));
		idle();
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		Intent apply = broadcasts.get(broadcasts.size() - 1);
		assertEquals("cyou.cma.clauncher.theme.apply.active", apply.getAction());
		assertEquals(ULAUNCHER, apply.getPackage());
		assertTrue(ShadowLog.getLogsForTag("EventTracker").get(0).msg.endsWith("cl_installed"));
	}

	@Test
	public void onlyTheTargetLaunchersPackageChangesCount() throws Exception {
		launch();
		activity.launcherType = 0;
		activity.downloaded = true;
		int sent = shadowOf(app).getBroadcastIntents().size();
		// Changes to other packages leave downloaded as it is.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:other.app")));
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:other.app")));
		idle();
		assertTrue(activity.downloaded);
		// Removing the target launcher clears downloaded.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + CLAUNCHER)));
		idle();
		assertFalse(activity.downloaded);
		// Only the three test broadcasts were added, so the activity sent no apply broadcast.
		assertEquals(sent + 3, shadowOf(app).getBroadcastIntents().size());
	}
}
