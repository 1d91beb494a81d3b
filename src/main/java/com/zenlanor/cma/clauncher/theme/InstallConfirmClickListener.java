/*
 * Confirm button of an install dialog: it opens the market entry for the theme item's marketUrl
 * and package, records a click event under that package name, then closes the activity's shared
 * dialog.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

import com.zenlanor.cma.clauncher.model.ThemeItem;
import com.zenlanor.cma.clauncher.stats.StatsReporter;
import com.zenlanor.cma.clauncher.util.AppUtils;

final class InstallConfirmClickListener
    implements android.view.View.OnClickListener
{
    /**
     * All values are captured when the dialog is built, so the click uses that item and package,
     * not later activity state.
     */
    InstallConfirmClickListener(ThemePreviewActivity themepreviewactivity, ThemeItem themeitem, String packageName, int index)
    {
        activity = themepreviewactivity;
        themeItem = themeitem;
        this.packageName = packageName;
        this.index = index;
    }

    @Override
    public final void onClick(View view)
    {
        AppUtils.openMarket(activity.getApplicationContext(), themeItem.marketUrl, packageName, false, index);
        StatsReporter.reportEvent("install_dialog", "click_ok_btn", packageName);
        activity.dialog.dismiss();
    }

    final ThemePreviewActivity activity;
    final ThemeItem themeItem;
    final String packageName;
    final int index;
}
