/*
 * Click handler that only dismisses the dialog currently referenced by the preview activity's
 * shared dialog field.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

final class DismissDialogClickListener implements android.view.View.OnClickListener
{
    final ThemePreviewActivity activity;

    DismissDialogClickListener(ThemePreviewActivity themepreviewactivity)
    {
        activity = themepreviewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.dialog.dismiss();
    }
}
