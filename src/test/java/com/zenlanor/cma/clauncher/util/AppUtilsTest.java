/*
 * Tests AppUtils helpers on the Robolectric application from ThemeTestBase: parsing the
 * theme-support list from JSON, checking network availability, opening a link and reading the
 * screen width. parseThemeList must give an empty list rather than fail for a wrong code, a
 * missing body or text that is not JSON.
 */
package com.zenlanor.cma.clauncher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.zenlanor.cma.clauncher.model.ThemeItem;
import com.zenlanor.cma.clauncher.theme.ThemeTestBase;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppUtilsTest extends ThemeTestBase {

	@Test
	public void parseThemeListReadsTheItemsAndGivesNoneForOtherAnswers() {
		// The items sit under data.data.themeSupportAppInfos; the stray number 3 in the array is
		// skipped, so only 1 item results.
		List<ThemeItem> items = AppUtils.parseThemeList("{\"data\":{\"code\":100,\"data\":{\"themeSupportAppInfos\":"
				+ "[{\"apkType\":\"lite\",\"inGoogle\":true,\"packageName\":\"com.cma.launcher.lite\",\"minVersionCode\":7}, 3]}}}");
		assertEquals(1, items.size());
		assertEquals("lite", items.get(0).apkType);
		assertTrue(items.get(0).inGoogle);
		assertEquals("com.cma.launcher.lite", items.get(0).packageName);
		assertEquals(7, items.get(0).minVersionCode);
		// Code 101 is not accepted, so no items are read even though the body parses.
		assertTrue(AppUtils.parseThemeList("{\"data\":{\"code\":101}}").isEmpty());
		assertTrue(AppUtils.parseThemeList("{}").isEmpty());
		assertTrue(AppUtils.parseThemeList("not json").isEmpty());
	}

	@Test
	public void networkUrlAndScreenWidth() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(app.CONNECTIVITY_SERVICE);
		assertTrue(AppUtils.isNetworkAvailable(app));
		// With no active network info the check reports no network.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(AppUtils.isNetworkAvailable(app));

		AppUtils.openUrl(app, "http://m.themes.example/");
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals("http://m.themes.example/", browser.getDataString());
		assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
		// With this set, the shadow throws when no activity resolves an intent; openUrl returns
		// without throwing and starts nothing.
		shadowOf(app).checkActivities(true);
		AppUtils.openUrl(app, "http://m.themes.example/");
		assertNull(shadowOf(app).getNextStartedActivity());

		// A null context gives width 0 instead of throwing.
		assertEquals(0, AppUtils.getScreenWidth(null));
		assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels,
				AppUtils.getScreenWidth(app));
	}
}
