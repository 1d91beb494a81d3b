/*
 * Handles star animation messages. The index in each message's bundle picks the action: 1 to 5
 * fill stars one to five with the full star image, and 6 reveals the second notice text and starts
 * its animation. Index 0 and any other value do nothing.
 */
package com.zenlanor.cma.clauncher.theme;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenlanor.cma.clauncher.theme.v5428f456ed62a6a32cf55efd.R;

final class StarHandler extends Handler
{
    public StarHandler(PreviewFragment previewfragment)
    {
        fragment = previewfragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // getInt returns 0 when the index key is missing, which matches no case and changes
        // nothing.
        switch(message.getData().getInt("index"))
        {
        case 1:
            fragment.star1Image.setBackgroundResource(R.drawable.star_full);
            return;

        case 2:
            fragment.star2Image.setBackgroundResource(R.drawable.star_full);
            return;

        case 3:
            fragment.star3Image.setBackgroundResource(R.drawable.star_full);
            return;

        case 4:
            fragment.star4Image.setBackgroundResource(R.drawable.star_full);
            return;

        case 5:
            fragment.star5Image.setBackgroundResource(R.drawable.star_full);
            return;

        case 6:
            fragment.noticeText2.setVisibility(View.VISIBLE);
            fragment.noticeText2.clearAnimation();
            fragment.noticeText2.setAnimation(fragment.starAnimation);
            fragment.starAnimation.startNow();
            return;
        }
    }

    final PreviewFragment fragment;
}
