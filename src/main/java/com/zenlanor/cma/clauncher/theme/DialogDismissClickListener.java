/*
 * Click handler that closes the privacy policy dialog it was built with; that dialog attaches it
 * to its back view.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener
{
    final PrivacyPolicyDialog dialog;

    DialogDismissClickListener(PrivacyPolicyDialog privacypolicydialog)
    {
        dialog = privacypolicydialog;
    }

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }
}
