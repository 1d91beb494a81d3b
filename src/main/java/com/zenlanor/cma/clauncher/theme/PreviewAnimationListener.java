/*
 * When a preview fragment's animation ends, it submits the fragment's handAnimator runnable to the
 * fragment's executor; start and repeat events are ignored.
 */
package com.zenlanor.cma.clauncher.theme;

import android.view.animation.Animation;

final class PreviewAnimationListener
    implements Animation.AnimationListener
{

    PreviewAnimationListener(PreviewFragment previewfragment)
    {
        fragment = previewfragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        fragment.executor.execute(fragment.handAnimator);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    final PreviewFragment fragment;
}
