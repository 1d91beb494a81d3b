/*
 * Click handler that dismisses the specific AlertDialog handed to its constructor, not the
 * activity's shared dialog field used by the other dismiss listeners.
 */
package com.zenlanor.cma.clauncher.theme;

import android.app.AlertDialog;
import android.view.View;

final class AlertDismissClickListener implements android.view.View.OnClickListener
{
    final ThemePreviewActivity activity;
    final AlertDialog dialog;

    AlertDismissClickListener(ThemePreviewActivity themepreviewactivity, AlertDialog alertdialog)
    {
        activity = themepreviewactivity;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
