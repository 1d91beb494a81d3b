package com.zenlanor.cma.clauncher.theme;

import android.view.View;

final class ToggleViewClickListener implements android.view.View.OnClickListener
{
    final ThemePreviewActivity activity;

    ToggleViewClickListener(ThemePreviewActivity themepreviewactivity)
    {
        activity = themepreviewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.noticeVisible)
        {
            activity.noticeView.setVisibility(8);
            activity.noticeVisible = false;
            return;
        } else
        {
            activity.noticeView.setVisibility(0);
            activity.noticeVisible = true;
            return;
        }
    }
}
