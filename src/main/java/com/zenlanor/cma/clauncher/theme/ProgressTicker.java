/*
 * Background runnable that steps the fragment's starIndex up to 7. It posts one message to
 * starAnimator every 100 ms, then resets starIndex to 0.
 */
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
        while(fragment.starIndex < 7)
        {
            try
            {
                Thread.sleep(100L);
                Message message = new Message();
                Bundle bundle = new Bundle();
                // The index is bundled before incrementing, so a run starting at 0 sends messages
                // carrying 0 to 6, seven in all.
                bundle.putInt("index", fragment.starIndex);
                message.setData(bundle);
                fragment.starIndex++;
                fragment.starAnimator.sendMessage(message);
            }
            catch(InterruptedException exception)
            {
                // An interrupt skips that step without incrementing, so the loop retries the same
                // index.
                exception.printStackTrace();
            }
        }
        fragment.starIndex = 0;
    }

    final PreviewFragment fragment;
}
