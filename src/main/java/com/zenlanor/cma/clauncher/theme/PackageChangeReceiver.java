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
        String s = intent.getAction();
        String s1 = intent.getDataString();
        String s2 = (new StringBuilder("package:")).append(AppUtils.getLauncherPackage(context, activity.launcherType)).toString();
        if(s.equals("android.intent.action.PACKAGE_ADDED") && s2.equals(s1) && activity.downloaded)
        {
            EventTracker.onEvent(activity, "cl_installed");
            activity.applyMode(activity.launcherType);
        } else
        if(s.equals("android.intent.action.PACKAGE_REMOVED") && s2.equals(s1))
            activity.downloaded = false;
    }

    final ThemePreviewActivity activity;
}
