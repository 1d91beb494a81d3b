package com.zenlanor.cma.clauncher.theme;

import android.os.Bundle;
import android.os.Message;

final class ProgressTicker implements Runnable
{
    ProgressTicker(PreviewFragment previewfragment)
    {
        fragment = previewfragment;
    }

    @Override
    public final void run()
    {
        while(fragment.displayMode < 7)
        {
            try
            {
                Thread.sleep(100L);
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("index", fragment.displayMode);
                message.setData(bundle);
                fragment.displayMode++;
                fragment.starAnimator.sendMessage(message);
            }
            catch(InterruptedException exception)
            {
                exception.printStackTrace();
            }
        }
        fragment.displayMode = 0;
    }

    final PreviewFragment fragment;
}
