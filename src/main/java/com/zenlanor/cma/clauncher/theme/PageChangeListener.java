/*
 * Reacts to swipes in the theme preview pager. Any scroll state change hides the notice view if it
 * is showing. Selecting the last page restarts the hand animation on that page's fragment.
 * Selecting any page moves the indicator focus from the current dot to the new one, with a shrink
 * animation on the old dot.
 */
package com.zenlanor.cma.clauncher.theme;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.zenlanor.cma.clauncher.component.ScreenNumAnimationListener;
import com.zenlanor.cma.clauncher.component.ScreenNumView;

import java.util.List;

final class PageChangeListener
    implements ViewPager.OnPageChangeListener
{

    /**
     * pages must hold PreviewFragment objects in pager order, because the last one is cast by
     * index.
     */
    PageChangeListener(ThemePreviewActivity themepreviewactivity, List list)
    {
        activity = themepreviewactivity;
        pages = list;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
        Log.e("PageTrace", "onPageScrollStateChanged");
        if(activity.noticeVisible)
        {
            activity.noticeView.setVisibility(View.GONE);
            activity.noticeVisible = false;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        Log.e("PageTrace", "onPageScrolled");
    }

    @Override
    public final void onPageSelected(int position)
    {
        ScreenNumView screennumview;
        PreviewFragment previewFragment;
        // pageCount - 1 is the last page index: with 4 pages, only position 3 triggers the hand
        // animation.
        if(position == activity.pageCount - 1)
        {
            previewFragment = (PreviewFragment)pages.get(activity.pageCount - 1);
            if(previewFragment.handImage != null)
            {
                // Clearing first lets the animation start again from its beginning on each visit
                // to the last page.
                previewFragment.handImage.clearAnimation();
                previewFragment.handImage.setAnimation(previewFragment.handAnimation);
                previewFragment.handAnimation.start();
            }
        }

            screennumview = activity.screenNumView;
            // Guards: indicators must exist and be non-empty, and position must be a new screen
            // below screenCount and inside the list. A repeated or out-of-range selection changes
            // nothing.
            if(screennumview.indicators != null && screennumview.indicators.size() != 0 && position < screennumview.screenCount && position != screennumview.currentScreen && position <= screennumview.indicators.size() - 1)
            {
                ImageView indicator = screennumview.indicators.get(position);
                if(indicator != null)
                {
                    ImageView previousIndicator = screennumview.indicators.get(screennumview.currentScreen);
                    if(previousIndicator != null)
                    {
                        // currentScreen moves only when both the old and new dots are present,
                        // keeping it in step with the focused drawable.
                        screennumview.currentScreen = position;
                        indicator.setImageDrawable(screennumview.focusedDrawable);
                        indicator.startAnimation(screennumview.focusAnimation);
                        // Shrinks the old dot from full to half size around its centre over 160
                        // ms; the listener is handed the old dot.
                        Animation animation = new ScaleAnimation(1.0F, 0.5F, 1.0F, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                        animation.setDuration(160L);
                        animation.setAnimationListener(new ScreenNumAnimationListener(screennumview, previousIndicator));
                        previousIndicator.startAnimation(animation);
                    }
                }
            }

        Log.e("PageTrace", "onPageSelected");
    }

    final ThemePreviewActivity activity;
    final List pages;
}
