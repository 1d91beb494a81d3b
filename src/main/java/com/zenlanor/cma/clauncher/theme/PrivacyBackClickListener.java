/*
 * Back button handler for the privacy page activity that finishes it, returning to the previous
 * screen.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

final class PrivacyBackClickListener implements View.OnClickListener
{
    final UlauncherPrivacy activity;

    PrivacyBackClickListener(UlauncherPrivacy activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
