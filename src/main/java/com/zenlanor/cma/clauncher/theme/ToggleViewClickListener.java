/*
 * Click handler that flips the activity's notice view between shown and gone, keeping
 * noticeVisible in step. The page change listener also hides the view on scroll.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

final class ToggleViewClickListener implements View.OnClickListener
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
            activity.noticeView.setVisibility(View.GONE);
            activity.noticeVisible = false;
        } else
        {
            activity.noticeView.setVisibility(View.VISIBLE);
            activity.noticeVisible = true;
        }
    }
}
