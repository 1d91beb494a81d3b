package com.zenlanor.cma.clauncher.grayswitch;

import android.content.SharedPreferences;
import android.os.Build;

import com.b.a.b.af;
import com.b.a.j;
import com.b.a.v;

import com.zenlanor.cma.clauncher.common.AppContext;
import com.zenlanor.cma.clauncher.common.ApplyEditorApplier;
import com.zenlanor.cma.clauncher.common.CommitEditorApplier;
import com.zenlanor.cma.clauncher.common.EditorApplier;
import com.zenlanor.cma.clauncher.theme.SwitchCallback;

import java.io.StringReader;
import java.io.StringWriter;

/**
 * Holds the gray-switch config, cached in the "quick_charging" preferences under "switch_config"
 * and replaced whenever a fetch succeeds.
 */
public class SwitchService {
    private static volatile SwitchService instance;
    SwitchResponse config;
    public static int switchVersion = 6;
    public SwitchCallback themeTrafficCallback;

    
    public SwitchService() {
        String configJson = AppContext.getContext().getSharedPreferences("quick_charging", 0).getString("switch_config", null);
        if (configJson != null) {
            j gson = new j();
            // The inner null check always passes here because the outer branch already guarantees
            // a non-null string.
            this.config = configJson != null ? (SwitchResponse) af.a(SwitchResponse.class).cast(gson.a(new StringReader(configJson), SwitchResponse.class)) : null;
        } else {
        	this.config = null;
        }
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static SwitchService getInstance() {
        if (instance == null) {
            synchronized (SwitchService.class) {
            	if (instance == null) {
            		instance = new SwitchService();
            	}
            }
        }
        return instance;
    }

    // Serializes the config to JSON and stores it in the preferences
    static void saveConfig(SwitchResponse response) {
        SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences("quick_charging", 0);
        // The shared applier is created lazily; SDK 9 and above use the asynchronous apply, older
        // versions fall back to commit.
        if (EditorApplier.instance == null) {
            if (Build.VERSION.SDK_INT >= 9) {
                EditorApplier.instance = new ApplyEditorApplier((byte) 0);
            } else {
                EditorApplier.instance = new CommitEditorApplier((byte) 0);
            }
        }
        EditorApplier applier = EditorApplier.instance;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        j gson = new j();
        String json;
        // A null response is written as the JSON null literal rather than removing the key.
        if (response == null) {
            StringWriter writer = new StringWriter();
            gson.a(v.a, writer);
            json = writer.toString();
        } else {
            Class responseClass = response.getClass();
            StringWriter writer = new StringWriter();
            gson.a(response, responseClass, writer);
            json = writer.toString();
        }
        applier.apply(editor.putString("switch_config", json));
    }

    // Looks up the "themes_traffic" switch in the current config
    boolean themeTrafficEnabled() {
        if (config != null && config.data != null) {
            for (SwitchItem item : config.data) {
                if ("themes_traffic".equals(item.tag)) {
                    return item.enabled;
                }
            }
        }
        return false;
    }
}
