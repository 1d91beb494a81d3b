/*
 * Dialog that shows the privacy policy layout with the terms_dialog style. Its back view dismisses
 * the dialog through a click listener wired in the constructor.
 */
package com.zenlanor.cma.clauncher.theme;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import com.zenlanor.cma.clauncher.theme.v5428f456ed62a6a32cf55efd.R;

public final class PrivacyPolicyDialog extends Dialog
{

    public PrivacyPolicyDialog(Context context)
    {
        super(context, R.style.terms_dialog);
        setContentView(R.layout.privacy_policy_dialog_layout);
        backView = (LinearLayout)findViewById(R.id.back);
        backView.setOnClickListener(new DialogDismissClickListener(this));
    }

    private LinearLayout backView;

}
