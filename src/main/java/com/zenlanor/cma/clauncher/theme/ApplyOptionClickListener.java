/*
 * Click handler for a choice in the activity's shared dialog: it closes that dialog, then passes
 * its fixed index and how values to the activity's applyChoice.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

final class ApplyOptionClickListener implements android.view.View.OnClickListener
{
    final ThemePreviewActivity activity;
    final int index;
    final int how;

    ApplyOptionClickListener(ThemePreviewActivity themepreviewactivity, int index, int how)
    {
        activity = themepreviewactivity;
        this.index = index;
        this.how = how;
    }

    @Override
    public final void onClick(View view)
    {
        activity.dialog.dismiss();
        activity.applyChoice(index, how);
    }
}
