/*
 * Click handler for the second option in a mode-choice dialog: it marks the tapped image as
 * pressed, closes the given dialog and applies mode 1 on the activity.
 */
package com.zenlanor.cma.clauncher.theme;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

final class SecondOptionClickListener implements android.view.View.OnClickListener
{
    final ThemePreviewActivity activity;
    final ImageView imageView;
    final AlertDialog dialog;

    SecondOptionClickListener(ThemePreviewActivity themepreviewactivity, ImageView imageview, AlertDialog alertdialog)
    {
        activity = themepreviewactivity;
        imageView = imageview;
        dialog = alertdialog;
    }

    @Override
    public final void onClick(View view)
    {
        imageView.setPressed(true);
        dialog.dismiss();
        activity.applyMode(1);
    }
}
