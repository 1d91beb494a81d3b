/*
 * Opens the privacy policy in a form chosen by launcherType: type 1 starts the separate web page
 * activity, and any other type shows the in-app privacy dialog.
 */
package com.zenlanor.cma.clauncher.theme;

import android.content.Intent;
import android.view.View;

final class PrivacyClickListener implements android.view.View.OnClickListener
{
    final ThemePreviewActivity activity;

    PrivacyClickListener(ThemePreviewActivity themepreviewactivity)
    {
        activity = themepreviewactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.launcherType == 1){
        	//打开隐私链接界面
        	Intent intent = new Intent();
			intent.setClass(activity, UlauncherPrivacy.class);
			activity.startActivity(intent);
        }
        else
        {
            // A new dialog is built on every click.
            PrivacyPolicyDialog privacypolicydialog = new PrivacyPolicyDialog(activity);
            privacypolicydialog.show();
        }
        
    }
}
