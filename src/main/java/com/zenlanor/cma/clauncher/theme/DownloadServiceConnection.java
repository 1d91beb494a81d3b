/*
 * Binding callback for the download service. On connect it routes download notifications to its
 * own DownloadMessageHandler, marks the activity as bound and lets it react. On disconnect it only
 * clears the bound flag.
 */
package com.zenlanor.cma.clauncher.theme;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.zenlanor.cma.clauncher.download.DownloadNotifier;

final class DownloadServiceConnection
    implements ServiceConnection
{
    DownloadServiceConnection(ThemePreviewActivity themepreviewactivity)
    {
        activity = themepreviewactivity;
        // One handler per connection, created here so it already exists when the connect callback
        // registers it.
        messageHandler = new DownloadMessageHandler(this);
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        DownloadNotifier.setHandler(messageHandler);
        activity.serviceBound = true;
        activity.onDownloadServiceBound();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.serviceBound = false;
    }

    final ThemePreviewActivity activity;
    private final Handler messageHandler;
}
