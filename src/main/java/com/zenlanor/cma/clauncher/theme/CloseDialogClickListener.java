/*
 * Click handler that dismisses whatever dialog the preview activity's shared dialog field refers
 * to when the click arrives.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

final class CloseDialogClickListener implements android.view.View.OnClickListener
{
    final ThemePreviewActivity activity;

    CloseDialogClickListener(ThemePreviewActivity themepreviewactivity)
    {
        activity = themepreviewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.dialog.dismiss();
    }
}
