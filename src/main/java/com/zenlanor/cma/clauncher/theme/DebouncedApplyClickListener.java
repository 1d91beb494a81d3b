/*
 * Apply-button handler that ignores taps within one second of the last accepted tap. It forwards
 * accepted taps only in states 2 or 5.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

final class DebouncedApplyClickListener implements android.view.View.OnClickListener
{
    final ThemePreviewActivity activity;

    DebouncedApplyClickListener(ThemePreviewActivity themepreviewactivity)
    {
        activity = themepreviewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(System.currentTimeMillis() - activity.lastClickTime >= 1000L)
        {
            // The timestamp updates even when the state check below fails, so any accepted tap
            // restarts the one-second window.
            activity.lastClickTime = System.currentTimeMillis();
            if(activity.state == 2 || activity.state == 5)
                activity.handleApplyTap();
        }
    }
}
