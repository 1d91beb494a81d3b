package com.zenlanor.cma.clauncher.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlanor.cma.clauncher.util.AppUtils;
import com.tracking.agent.EventTracker;

final class PackageChangeReceiver extends BroadcastReceiver
{

    private PackageChangeReceiver(ThemePreviewActivity themepreviewactivity)
    {
        activity = themepreviewactivity;
    }

    PackageChangeReceiver(ThemePreviewActivity themepreviewactivity, byte marker)
    {
        this(themepreviewactivity);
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
            Intent intent1 = new Intent();
            intent1.putExtra("package", context.getPackageName());
            intent1.putExtra("filename", "320.amr");
            intent1.putExtra("property", "customize_theme.properties");
            intent1.putExtra("preview", activity.previewPath);
            intent1.setPackage(AppUtils.getLauncherPackage(context, activity.launcherType));
            intent1.setAction("cyou.cma.clauncher.theme.apply.active");
            context.sendStickyBroadcast(intent1);
        } else
        if(s.equals("android.intent.action.PACKAGE_REMOVED") && s2.equals(s1))
            activity.downloaded = false;
    }

    final ThemePreviewActivity activity;
}
