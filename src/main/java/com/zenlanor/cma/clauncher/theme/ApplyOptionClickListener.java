package com.zenlanor.cma.clauncher.theme;

import android.view.View;

final class ApplyOptionClickListener implements android.view.View.OnClickListener
{
    final ThemePreviewActivity activity;
    final int mode;
    final int value;

    ApplyOptionClickListener(ThemePreviewActivity themepreviewactivity, int i, int j)
    {
        activity = themepreviewactivity;
        mode = i;
        value = j;
    }

    @Override
    public final void onClick(View view)
    {
        activity.dialog.dismiss();
        activity.applyChoice(mode, value);
    }
}
