/*
 * Robolectric tests of the theme app's behaviour, built on ThemeTestBase: most tests call
 * launch(), which waits for the gray switch answer and runs the services the app started, and then
 * drive the activity by clicks and back presses. They check shared preferences, sent broadcasts,
 * started activities, dialogs and log lines. The three helpers read stats counters, the newest
 * broadcast, and build resolve answers for the shadow package manager. Each test leans on the base
 * class's tearDown clearing the app singletons, so that counters and first-start flags begin
 * fresh.
 */
package com.zenlanor.cma.clauncher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.common.AppContext;
import com.zenlanor.cma.clauncher.theme.v5428f456ed62a6a32cf55efd.R;
import com.zenlanor.cma.clauncher.util.AppUtils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

public class ThemeJobsTest extends ThemeTestBase {

	/**
	 * Count of one stats event as stored in the "stats_events" preferences, or 0 when it has not
	 * been recorded yet.
	 */
	int stats(String event) {
		return app.getSharedPreferences("stats_events", 0).getInt(event, 0);
	}

	/**
	 * Newest broadcast the app sent; with none sent, get(-1) throws IndexOutOfBoundsException, so
	 * call it only after an action that broadcasts.
	 */
	Intent lastBroadcast() {
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		return broadcasts.get(broadcasts.size() - 1);
	}

	/**
	 * Only activityInfo.packageName is filled in, which is all these tests read back from the
	 * started intent's component.
	 */
	static ResolveInfo resolveInfo(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		return info;
	}

	@Test
	public void startAttachesTheContextMarksTheFirstStartAndInitializesStats() throws Exception {
		// Runs without launch(): the context, the first-start flag and the first stats event come
		// from the application's own start. The first-start flag defaults to true here, so reading
		// false proves it was written.
		assertEquals(app.getPackageName(), AppContext.getContext().getPackageName());
		assertFalse(app.getSharedPreferences("support_launcher", 0).getBoolean("is_first_start", true));
		// The event is counted asynchronously, so the test polls instead of reading it once.
		idleUntil(() -> stats("app/start") == 1);
		String appKey = app.getString(R.string.beluga_app_key);
		assertTrue(ShadowLog.getLogsForTag("Stats").get(0).msg.startsWith(appKey + " [ofw] app/start"));
	}

	@Test
	public void previewShowsTheImagePagesThenTheAnimatedNoticePage() throws Exception {
		launch();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.preview_pager);
		// The adapter and the screen indicator must agree on the page count, here 4.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, activity.screenNumView.indicators.size());
		View toggle = activity.findViewById(R.id.notice_toggle);
		toggle.performClick();
		assertEquals(View.VISIBLE, activity.noticeView.getVisibility());
		toggle.performClick();
		assertEquals(View.GONE, activity.noticeView.getVisibility());
		// A third click shows the notice again, so the page change below proves that moving pages
		// hides it.
		toggle.performClick();

		pager.setCurrentItem(3);
		idle();
		assertEquals(View.GONE, activity.noticeView.getVisibility());
		// currentScreen is zero-based: page 3 is the fourth and last page.
		assertEquals(3, activity.screenNumView.currentScreen);
		final PreviewFragment notice = (PreviewFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(3);
		TextView text9 = (TextView) notice.getView().findViewById(R.id.tv_notice9);
		assertEquals(activity.getString(R.string.u_preview_notice_text9), text9.getText().toString());
		// Each poll advances the main looper clock by 100 ms so that the notice animation's
		// delayed steps run, until its second text line becomes visible.
		idleUntil(() -> {
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			return notice.noticeText2.getVisibility() == View.VISIBLE;
		});
		assertEquals(R.drawable.star_full, shadowOf(notice.star5Image.getBackground()).getCreatedFromResId());
	}

	@Test
	public void themeDetailsComeFromTheServerAfterTheAssetProperties() throws Exception {
		// Before launch the details come only from the asset properties.
		Bundle before = AppUtils.getThemeInfo(app);
		assertEquals("Forest Morning", before.getString("title"));
		assertEquals("Nature", before.getString("category"));
		launch();
		Bundle after = AppUtils.getThemeInfo(app);
		// After launch the server's detail has replaced the title and added date and downloads.
		assertEquals("Forest Morning HD", after.getString("title"));
		assertEquals("2026-12-01", after.getString("date"));
		assertEquals(1280, after.getInt("downloads"));

		// A detail with a missing field, or none, leaves the saved details as they are.
		for (String id : new String[] { "5428f456ed62a6a32cf5partial", "5428f456ed62a6a32cf5withdrawn" }) {
			// Started services are only recorded, so runServices must hand the intent to
			// ThemeApiService; without it the later check would pass without the detail ever being
			// fetched.
			app.startService(new Intent(app, ThemeApiService.class).setAction("cyou.cma.clauncher.theme.get.detail").putExtra("objectId", id));
			runServices();
		}
		assertEquals("Forest Morning HD", AppUtils.getThemeInfo(app).getString("title"));
	}

	@Test
	public void graySwitchSetsTheLauncherAndEndsLoading() throws Exception {
		launch();
		// With no launcher installed, the gray switch answer selects launcher type 1, binds the
		// download service and offers "Download".
		assertEquals(1, activity.launcherType);
		assertEquals(View.GONE, activity.loadingView.getVisibility());
		assertEquals(View.VISIBLE, activity.bindingView.getVisibility());
		assertTrue(shadowOf(app).getBoundServiceConnections().contains(activity.downloadConnection));
		assertEquals("Download", activity.applyButton.getText().toString());
		assertTrue(app.getSharedPreferences("quick_charging", 0).getString("switch_config", "").contains("themes_traffic"));
	}

	@Test
	public void applySendsTheThemeToTheInstalledLauncherOrAsksWhichOne() throws Exception {
		// One installed launcher makes the button read "Apply" and lets a click broadcast straight
		// to it.
		install(ULAUNCHER);
		launch();
		assertEquals("Apply", activity.applyButton.getText().toString());
		activity.applyButton.performClick();
		Intent apply = lastBroadcast();
		assertEquals("cyou.cma.clauncher.theme.apply.active", apply.getAction());
		assertEquals(ULAUNCHER, apply.getPackage());
		assertEquals(app.getPackageName(), apply.getStringExtra("package"));
		// The preview extra is the first preview asset's path.
		assertEquals("preview/preview_1.png", apply.getStringExtra("preview"));

		// With both launchers installed, a click asks through a dialog, and its first choice sends
		// to CLAUNCHER and sets launcher type 0.
		install(CLAUNCHER);
		activity.applyButton.performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.launcher_first).performClick();
		assertEquals(CLAUNCHER, lastBroadcast().getPackage());
		assertEquals(0, activity.launcherType);
	}

	@Test
	public void installDialogOpensThePlayPageOfTheLauncher() throws Exception {
		// Makes the Play Store package resolve a view intent, so the install dialog's ok button
		// can open the launcher's page there.
		Intent play = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="));
		play.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(play, resolveInfo("com.android.vending"));
		launch();
		activity.applyButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals("com.android.vending", market.getComponent().getPackageName());
		assertTrue(market.getDataString().startsWith("market://details?id=" + ULAUNCHER + "&"));
	}

	@Test
	public void getDialogOffersTheMarketOnlyWhereAMarketAppTakesTheLink() throws Exception {
		launch();
		activity.applyButton.performClick();
		// With no app taking market links, the get dialog hides its market button.
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.get_market).getVisibility());
		ShadowDialog.getLatestDialog().findViewById(R.id.get_close).performClick();

		// Registers a browsable market link so the market button shows; the opened link then
		// carries a referrer parameter.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ULAUNCHER));
		link.addCategory(Intent.CATEGORY_BROWSABLE);
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(link, resolveInfo("market.app"));
		activity.applyButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.get_market).performClick();
		Intent market = shadowOf(app).getNextStartedActivity();
		assertTrue(market.getDataString().startsWith("market://details?id=" + ULAUNCHER + "&referrer="));
	}

	@Test
	public void privacyOpensThePolicyPageForULauncherElseTheDialog() throws Exception {
		launch();
		activity.findViewById(R.id.privacy).performClick();
		// Robolectric only records the started intent, so the privacy activity is built from it by
		// hand.
		UlauncherPrivacy page = Robolectric.buildActivity(UlauncherPrivacy.class, shadowOf(app).getNextStartedActivity())
				.setup().get();
		WebView web = (WebView) page.findViewById(R.id.privacy_webview);
		assertEquals("http://policy.example/ulauncher_privacy_policy/privacy.policy.html", shadowOf(web).getLastLoadedUrl());
		page.findViewById(R.id.finish).performClick();
		assertTrue(page.isFinishing());

		// Launcher type 0 switches the privacy click from the policy page to the in-app dialog.
		activity.launcherType = 0;
		activity.findViewById(R.id.privacy).performClick();
		Dialog policy = ShadowDialog.getLatestDialog();
		assertTrue(policy instanceof PrivacyPolicyDialog && policy.isShowing());
		policy.findViewById(R.id.back).performClick();
		assertFalse(policy.isShowing());
	}

	@Test
	public void backShowsTheMoreDialogWhoseButtonsReportTheirEvent() throws Exception {
		launch();
		// The start event is awaited before the back press, so the dialog counters are read after
		// the app's start has been counted.
		idleUntil(() -> stats("app/start") == 1);
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.more_get_now).performClick();
		assertEquals("http://m.themes.example/", shadowOf(app).getNextStartedActivity().getDataString());
		assertEquals(1, stats("more_dialog/click_get_now_btn"));

		// Each back press shows a new dialog, so the quit button is clicked on the latest one.
		activity.onBackPressed();
		AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
		more.findViewById(R.id.more_quit).performClick();
		assertTrue(activity.isFinishing());
		assertFalse(more.isShowing());
		assertEquals(1, stats("more_dialog/click_quit_btn"));
	}
}
