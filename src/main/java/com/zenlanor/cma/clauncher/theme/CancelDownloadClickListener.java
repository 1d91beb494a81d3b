/*
 * Click handler that asks the preview activity to confirm cancelling a download. It passes a
 * display name picked by launcherType and the localized cancel tip.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

import com.zenlanor.cma.clauncher.theme.v5428f456ed62a6a32cf55efd.R;

final class CancelDownloadClickListener implements android.view.View.OnClickListener
{
    final ThemePreviewActivity activity;

    CancelDownloadClickListener(ThemePreviewActivity themepreviewactivity)
    {
        activity = themepreviewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        String name;
        // launcherType 1 selects the first name; every other value, including 0, selects the
        // second.
        if(activity.launcherType == 1)
            name = "ULauncher";
        else
            name = "CLauncher";
        String tip = activity.getString(R.string.tip_cancel_download);
        activity.confirmCancelDownload(name, tip);
    }
}
