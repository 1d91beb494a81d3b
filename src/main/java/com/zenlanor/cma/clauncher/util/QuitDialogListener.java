/*
 * Click handler for a dialog's quit button. It dismisses the dialog, reports click_quit_btn under
 * more_dialog, then finishes the activity. The context passed in must be an Activity, because it
 * is cast for finish.
 */
package com.zenlanor.cma.clauncher.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.zenlanor.cma.clauncher.stats.StatsReporter;

public final class QuitDialogListener implements View.OnClickListener {

	
	final AlertDialog dialog;
	final Context context;
	
	public QuitDialogListener(AlertDialog dialog, Context context) {
		this.dialog=dialog;
		this.context=context;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		StatsReporter.report("more_dialog", "click_quit_btn", context.getPackageName());
		((Activity)context).finish();
	}

}
