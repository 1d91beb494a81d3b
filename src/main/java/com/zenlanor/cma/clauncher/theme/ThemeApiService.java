/*
 * Runs theme-store calls on the IntentService worker thread and reports results by local
 * broadcast. The version-check action forwards the intent extras as request parameters and, on
 * server code 100, adds md5, size and url. The detail action sends objectId and, on code 100, adds
 * a parsed ThemeModel. Both broadcasts carry the HTTP status and the server code, each left at 0
 * when no response arrived or parsing stopped before the code. Unknown actions and intents without
 * an action are ignored.
 */
package com.zenlanor.cma.clauncher.theme;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.zenlanor.cma.clauncher.http.HttpClient;
import com.zenlanor.cma.clauncher.http.HttpMethod;
import com.zenlanor.cma.clauncher.http.HttpRequest;
import com.zenlanor.cma.clauncher.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:主题接口调用服务，1版本检测api、2主题详情api</br>
 */
public class ThemeApiService extends IntentService {


	/**
	 * Lets a caller name the worker thread; the no-argument form uses "ThemeApiService".
	 */
	public ThemeApiService(String name) {
		super(name);
	}
	
	public ThemeApiService() {
		super("ThemeApiService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if (action == null) {
			return;
		}
		if (action.equals("cyou.cma.clauncher.theme.check.version")) { // 检测版本
			Bundle bundle = intent.getExtras();
			HttpRequest request = new HttpRequest(HttpMethod.GET, "https://api.themestore.example/client/apk/getLastestApk.do");
			// Each extra key becomes a request parameter, with its value as stored in the bundle.
			for (String key : bundle.keySet()) {
				request.addParam(key, bundle.get(key));
			}
			String responseText = null;
			HttpResponse response = HttpClient.execute(request);

			Intent callback = new Intent();
			callback.setAction("cyou.cma.clauncher.theme.version.callback");
			int serverCode = 0;
			int httpStatusCode = 0;
			if (response != null) {
				// Assigns the status while testing it; only 2xx codes, such as 200 or 204, are
				// parsed.
				if ((httpStatusCode = response.statusCode) / 100 == 2) {
					try {
						responseText = new String(response.body, "UTF-8");
						// A body without a "data" object throws a JSONException and keeps server code 0.
						JSONObject data = new JSONObject(responseText).getJSONObject("data");
						serverCode = data.optInt("code");
						// Only code 100 adds the download fields; other codes still reach the
						// broadcast.
						if (serverCode == 100) {
							callback.putExtra("md5", data.optString("md5"));
							callback.putExtra("size", data.optInt("size"));
							callback.putExtra("url", data.optString("url"));
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			callback.putExtra("http_status_code", httpStatusCode);
			callback.putExtra("server_code", serverCode);
			// A local broadcast reaches receivers in this app only; this intent sets no package,
			// unlike the detail callback.
			LocalBroadcastManager.getInstance(this).sendBroadcast(callback);
		} else if (action.equals("cyou.cma.clauncher.theme.get.detail")) {
			String objectId = intent.getStringExtra("objectId");
			HttpRequest request = new HttpRequest(HttpMethod.GET, "https://api.themestore.example/client/theme/detail.do");
			request.addParam("_id", objectId);
			String responseText = null;
			HttpResponse response = HttpClient.execute(request);

			Intent callback = new Intent();
			// Limits the broadcast to this package.
			callback.setPackage(getPackageName());
			callback.setAction("cyou.cma.clauncher.theme.detail.callback");
			int serverCode = 0;
			int httpStatusCode = 0;
			if (response != null) {
				if ((httpStatusCode = response.statusCode) / 100 == 2) {
					try {
						responseText = new String(response.body, "UTF-8");
						JSONObject jsonObject = new JSONObject(responseText);
						JSONObject data = jsonObject.getJSONObject("data");
						serverCode = data.optInt("code");
						if (serverCode == 100) {
							JSONObject detailJson = data.getJSONObject("detail");
							ThemeModel model = new ThemeModel();
							// getJSONObject, getString and getInt throw if the detail or a field is
							// missing, so a partial detail yields no model but keeps the server code.
							model.title = detailJson.getString("title");
							model.author = detailJson.getString("author");
							model.category = detailJson.getString("category");
							model.description = detailJson.getString("description");
							// The updateTime field fills date.
							model.date = detailJson.getString("updateTime");
							model.downloads = detailJson.getInt("downloads");
							// ThemeModel goes in as an extra, so it must be Serializable or
							// Parcelable.
							callback.putExtra("model", model);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Set after the try, so the codes go out on every path, including failures.
			callback.putExtra("http_status_code", httpStatusCode);
			callback.putExtra("server_code", serverCode);
			LocalBroadcastManager.getInstance(this).sendBroadcast(callback);
		}
	}

}
