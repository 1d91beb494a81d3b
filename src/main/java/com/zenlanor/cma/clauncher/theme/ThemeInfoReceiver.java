/*
 * Stores theme details from a successful server reply in the private theme_info preferences. Only
 * replies with a 2xx HTTP status, server_code 100 and a model extra are used. Anything else leaves
 * the stored values untouched.
 */
package com.zenlanor.cma.clauncher.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

final class ThemeInfoReceiver extends BroadcastReceiver
{

    ThemeInfoReceiver(ThemePreviewActivity themepreviewactivity)
    {
        activity = themepreviewactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        int httpCode = intent.getIntExtra("http_status_code", 0);
        int serverCode = intent.getIntExtra("server_code", 0);
        if(httpCode / 100 == 2 && serverCode == 100 && intent.hasExtra("model"))
        {
            ThemeModel model = intent.getParcelableExtra("model");
            SharedPreferences.Editor editor = activity.getSharedPreferences("theme_info", Context.MODE_PRIVATE).edit();
            editor.putString("title", model.title);
            editor.putString("author", model.author);
            editor.putString("category", model.category);
            editor.putString("date", model.date);
            editor.putString("description", model.description);
            editor.putInt("downloads", model.downloads);
            // valid marks that this set of fields came from a successful reply.
            editor.putBoolean("valid", true);
            // apply writes asynchronously and returns at once, so onReceive does not block on
            // disk.
            editor.apply();
        }
    }

    final ThemePreviewActivity activity;
}
