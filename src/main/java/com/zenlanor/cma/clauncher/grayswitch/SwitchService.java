/*
 * Holds the switch configuration, fetches it over Retrofit and keeps it in shared preferences. The
 * singleton loads any stored JSON when it is built. fetchConfig enqueues a request whose
 * ConfigCallback, on success, replaces config, calls saveConfig and reports themeTrafficEnabled.
 * Both outcomes call themeTrafficCallback, so it must be set before fetching.
 */
package com.zenlanor.cma.clauncher.grayswitch;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonNull;

import com.zenlanor.cma.clauncher.common.AppContext;
import com.zenlanor.cma.clauncher.common.ApplyEditorApplier;
import com.zenlanor.cma.clauncher.common.CommitEditorApplier;
import com.zenlanor.cma.clauncher.common.EditorApplier;
import com.zenlanor.cma.clauncher.theme.BooleanResultCallback;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class SwitchService {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile SwitchService instance;
    SwitchResponse config;
    public static int switchVersion = 6;
    public BooleanResultCallback themeTrafficCallback;

    
    public SwitchService() {
        // Reads the same preference file and key that saveConfig writes.
        String configJson = AppContext.getContext().getSharedPreferences("quick_charging", Context.MODE_PRIVATE).getString("switch_config", null);
        if (configJson != null) {
            Gson gson = new Gson();
            // A stored JSON null, as saveConfig writes for a null response, parses back to a null
            // config.
            this.config = gson.fromJson(configJson, SwitchResponse.class);
        } else {
        	this.config = null;
        }
    }

    public static SwitchService getInstance() {
        if (instance == null) {
            synchronized (SwitchService.class) {
            	// The second check inside the lock stops two threads that both saw null from each
            	// building an instance.
            	if (instance == null) {
            		instance = new SwitchService();
            	}
            }
        }
        return instance;
    }

    /**
     * Fetches the switch config from the theme store; the answer reaches themeTrafficCallback,
     * which must be set first.
     */
    public void fetchConfig() {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("switchVersion", String.valueOf(switchVersion));
        queryMap.put("packageName", AppContext.getContext().getPackageName());
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.themestore.example")
                .addConverterFactory(GsonConverterFactory.create()).build();
        // enqueue runs the request asynchronously, and the result reaches ConfigCallback.
        retrofit.create(SwitchServiceApi.class).getSwitchConfig(queryMap).enqueue(new ConfigCallback(this));
    }

    // Serializes the config to JSON and stores it in the preferences
    static void saveConfig(SwitchResponse response) {
        SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("quick_charging", Context.MODE_PRIVATE);
        // Picks an applier once and caches it in the shared static field; SDK 9 and later get
        // ApplyEditorApplier.
        if (EditorApplier.instance == null) {
            if (Build.VERSION.SDK_INT >= 9) {
                EditorApplier.instance = new ApplyEditorApplier();
            } else {
                EditorApplier.instance = new CommitEditorApplier();
            }
        }
        EditorApplier applier = EditorApplier.instance;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json;
        // A null response is stored as the JSON literal null rather than removing the key.
        if (response == null) {
            StringWriter writer = new StringWriter();
            gson.toJson(JsonNull.INSTANCE, writer);
            json = writer.toString();
        } else {
            StringWriter writer = new StringWriter();
            gson.toJson(response, response.getClass(), writer);
            json = writer.toString();
        }
        applier.apply(editor.putString("switch_config", json));
    }

    // Looks up the "themes_traffic" switch in the current config
    boolean themeTrafficEnabled() {
        if (config != null && config.data != null) {
            // The first item tagged themes_traffic decides; later duplicates are ignored.
            for (SwitchItem item : config.data) {
                if ("themes_traffic".equals(item.tag)) {
                    return item.enabled;
                }
            }
        }
        // No config, no list or no matching tag all mean disabled.
        return false;
    }
}
