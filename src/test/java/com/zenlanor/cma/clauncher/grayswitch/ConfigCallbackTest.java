/*
 * Tests the switch config callback against a real SwitchService whose theme traffic callback
 * records each reported boolean. A success with status 0 reports true only for an enabled
 * themes_traffic item, and that answer is cached so that a new SwitchService sees it. A non-zero
 * status, an HTTP error and a network failure each report false and save no config.
 */
package com.zenlanor.cma.clauncher.grayswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.okhttp.ResponseBody;
import com.zenlanor.cma.clauncher.theme.ThemeTestBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import retrofit.Response;

public class ConfigCallbackTest extends ThemeTestBase {
	final List<Boolean> results = new ArrayList<Boolean>();
	final SwitchService service = new SwitchService();
	final ConfigCallback callback = new ConfigCallback(service);
	{
		// Instance initializers run in textual order after the fields above, so service already
		// exists when the callback is set.
		service.themeTrafficCallback = results::add;
	}

	static SwitchResponse response(int status, String tag, boolean enabled) {
		SwitchResponse response = new SwitchResponse();
		response.status = status;
		SwitchItem item = new SwitchItem();
		item.tag = tag;
		item.enabled = enabled;
		response.data = Arrays.asList(item);
		return response;
	}

	@Test
	public void themesTrafficDecidesAndTheAnswerIsCachedForANewService() {
		callback.onSuccess(response(0, "themes_traffic", false));
		callback.onSuccess(response(0, "quick_charging", true));
		callback.onSuccess(response(0, "themes_traffic", true));
		assertEquals(Arrays.asList(false, false, true), results);
		// A fresh service reads the cached answer, so the last themes_traffic result, enabled, is
		// what it sees.
		assertTrue(new SwitchService().themeTrafficEnabled());
	}

	@Test
	public void aFailedFetchReportsOffAndKeepsTheCache() {
		callback.onSuccess(response(1, "themes_traffic", true));
		// isSuccess is false for 500, so ResponseCallback.onResponse sends this to onFailure; the
		// null Retrofit is never read there.
		callback.onResponse(Response.error(500, ResponseBody.create(null, "")), null);
		callback.onFailure(new IOException("no route"));
		assertEquals(Arrays.asList(false, false, false), results);
		// No config was saved under switch_config in the quick_charging preferences.
		assertNull(app.getSharedPreferences("quick_charging", 0).getString("switch_config", null));
	}
}
