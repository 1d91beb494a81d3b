/*
 * Receives the result of an install check and readies the preview screen for download. It stops
 * the loading animation, sets launcherType to 1 for true and 0 for false, and reports a stats
 * event. It then shows the binding view and binds to the download service before refreshing the
 * download state and views.
 */
package com.zenlanor.cma.clauncher.theme;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenlanor.cma.clauncher.download.DownloadService;
import com.zenlanor.cma.clauncher.stats.StatsReporter;
import com.zenlanor.cma.clauncher.theme.v5428f456ed62a6a32cf55efd.R;

final class InstallCheckCallback
    implements BooleanResultCallback
{
    InstallCheckCallback(ThemePreviewActivity themepreviewactivity)
    {
        activity = themepreviewactivity;
    }

    @Override
    public final void onResult(boolean result)
    {
        activity.loadingAnimator.cancel();
        activity.loadingView.setVisibility(View.GONE);
        if(result)
        {
            activity.launcherType = 1;
        } else
        {
            activity.launcherType = 0;
        }
        activity.applyButton.setText(R.string.bottom_btn_text_apply);
        StatsReporter.reportEvent("homepage", "show_clauncher_not_installed", activity.getPackageName());
        activity.bindingView.setVisibility(View.VISIBLE);
        Intent intent = new Intent(activity, DownloadService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; once bound, the connection
        // registers its message handler.
        activity.bindService(intent, activity.downloadConnection, Context.BIND_AUTO_CREATE);
        activity.showDownloadState();
        activity.updateViews();
    }

    final ThemePreviewActivity activity;
}
