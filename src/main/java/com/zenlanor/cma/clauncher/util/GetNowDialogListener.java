/*
 * Click handler for a dialog button. It closes the dialog, reports click_get_now_btn under
 * more_dialog with this package name, and opens the themes web page in whichever app handles the
 * link.
 */
package com.zenlanor.cma.clauncher.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenlanor.cma.clauncher.stats.StatsReporter;

public final class GetNowDialogListener implements View.OnClickListener {

	
	final AlertDialog dialog;
	final Context context;
	
	public GetNowDialogListener(AlertDialog dialog, Context context) {
		this.dialog=dialog;
		this.context=context;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		StatsReporter.report("more_dialog", "click_get_now_btn", context.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://m.themes.example/"));
		// FLAG_ACTIVITY_NEW_TASK lets the start succeed even when context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
