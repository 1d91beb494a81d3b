/*
 * Click handler that closes the activity's shared dialog and then calls refreshAfterDismiss on the
 * activity, in that order.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

final class DismissAndRefreshListener implements android.view.View.OnClickListener
{
    final ThemePreviewActivity activity;

    DismissAndRefreshListener(ThemePreviewActivity themepreviewactivity)
    {
        activity = themepreviewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.dialog.dismiss();
        activity.refreshAfterDismiss();
    }
}
