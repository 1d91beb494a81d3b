/*
 * Turns download status messages into apply-button and progress-bar changes on the preview
 * activity. Each message carries a state code in arg1 and a percent in arg2. The state is stored
 * on the activity before the switch, so other code such as the debounced apply listener reads the
 * latest value even for codes that reach the default branch. States 1, 2 and 5 show progress, 4
 * shows the apply look, 0 and 6 hand off to activity callbacks, and any other code restores the
 * download look.
 */
package com.zenlanor.cma.clauncher.theme;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenlanor.cma.clauncher.theme.v5428f456ed62a6a32cf55efd.R;

final class DownloadMessageHandler extends Handler
{
    DownloadMessageHandler(DownloadServiceConnection downloadserviceconnection)
    {
        connection = downloadserviceconnection;
    }

    @Override
    public final void handleMessage(Message message)
    {
        connection.activity.state = message.arg1;
        int percent = message.arg2;
        switch(connection.activity.state)
        {
        default:
            connection.activity.applyButton.setText(connection.activity.getString(R.string.bottom_btn_text_download));
            connection.activity.applyButton.setTextColor(connection.activity.getResources().getColor(R.color.light_green));
            connection.activity.applyButton.setBackgroundResource(R.drawable.customize_button_frame);
            connection.activity.setButtonStates(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            return;

        case 1:
            // For arg2 = 42 the button reads "Download 42%" and the progress bar is set to 42.
            connection.activity.applyButton.setText("Download " + percent + "%");
            connection.activity.applyButton.setTextColor(connection.activity.getResources().getColor(R.color.brown));
            connection.activity.applyButton.setBackgroundResource(R.drawable.customize_button_frame);
            connection.activity.downloadProgressBar.setProgress(percent);
            // This branch differs from the 2 and 5 branch only in the first setButtonStates
            // argument: state 1 passes INVISIBLE there, states 2 and 5 pass VISIBLE.
            connection.activity.setButtonStates(View.INVISIBLE, View.VISIBLE, View.VISIBLE);
            return;

        case 2:
        case 5:
            connection.activity.applyButton.setText("Download " + percent + "%");
            connection.activity.applyButton.setTextColor(connection.activity.getResources().getColor(R.color.brown));
            connection.activity.applyButton.setBackgroundResource(R.drawable.customize_button_frame);
            connection.activity.downloadProgressBar.setProgress(percent);
            connection.activity.setButtonStates(View.VISIBLE, View.VISIBLE, View.VISIBLE);
            return;

        case 4:
            connection.activity.applyButton.setText(connection.activity.getString(R.string.bottom_btn_text_apply));
            connection.activity.applyButton.setTextColor(connection.activity.getResources().getColor(R.color.white));
            // Uses setBackgroundColor instead of the frame drawable, so the framed background set
            // by the other branches is replaced by a solid blue.
            connection.activity.applyButton.setBackgroundColor(connection.activity.getResources().getColor(R.color.blue));
            connection.activity.setButtonStates(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
            return;

        case 0:
            connection.activity.onDownloadIdle();
            return;

        case 6:
            connection.activity.onDownloadComplete();
            return;
        }
    }

    /**
     * Reaches the activity through the connection, which creates this handler in its own
     * constructor.
     */
    final DownloadServiceConnection connection;
}
