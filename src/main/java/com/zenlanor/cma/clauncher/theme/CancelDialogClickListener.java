/*
 * Click handler that closes whatever dialog the preview activity's dialog field refers to at the
 * moment of the click.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

final class CancelDialogClickListener
    implements android.view.View.OnClickListener
{
    CancelDialogClickListener(ThemePreviewActivity themepreviewactivity)
    {
        activity = themepreviewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.dialog.dismiss();
    }

    final ThemePreviewActivity activity;
}
