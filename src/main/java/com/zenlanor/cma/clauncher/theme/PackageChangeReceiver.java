/*
 * Watches package install and removal broadcasts for the launcher package that matches the
 * activity's launcherType. When that package is installed after a download on this screen, it
 * tracks an event and applies the launcher mode. A removal clears the downloaded flag.
 */
package com.zenlanor.cma.clauncher.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlanor.cma.clauncher.util.AppUtils;
import com.tracking.agent.EventTracker;

final class PackageChangeReceiver extends BroadcastReceiver
{

    PackageChangeReceiver(ThemePreviewActivity themepreviewactivity)
    {
        activity = themepreviewactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        String data = intent.getDataString();
        // Broadcast data strings take the form package:<name>, so the prefix is added before
        // comparing; the package is looked up on every broadcast.
        String launcherData = "package:" + AppUtils.getLauncherPackage(context, activity.launcherType);
        if(action.equals(Intent.ACTION_PACKAGE_ADDED) && launcherData.equals(data) && activity.downloaded)
        {
            EventTracker.onEvent(activity, "cl_installed");
            activity.applyMode(activity.launcherType);
        } else
        if(action.equals(Intent.ACTION_PACKAGE_REMOVED) && launcherData.equals(data))
            activity.downloaded = false;
    }

    final ThemePreviewActivity activity;
}
