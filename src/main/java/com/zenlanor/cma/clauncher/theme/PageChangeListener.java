package com.zenlanor.cma.clauncher.theme;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.zenlanor.cma.clauncher.component.ScreenNumAnimationListener;
import com.zenlanor.cma.clauncher.component.ScreenNumView;

import java.util.List;

final class PageChangeListener
    implements ViewPager.OnPageChangeListener
{

    PageChangeListener(ThemePreviewActivity themepreviewactivity, List list)
    {
        activity = themepreviewactivity;
        pages = list;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
        Log.e("PageTrace", "onPageScrollStateChanged");
        if(activity.noticeVisible)
        {
            activity.noticeView.setVisibility(8);
            activity.noticeVisible = false;
        }
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
        Log.e("PageTrace", "onPageScrolled");
    }

    @Override
    public final void onPageSelected(int i)
    {
        ScreenNumView screennumview;
        PreviewFragment previewFragment;
        if(i == -1 + activity.pageCount)
        {
            previewFragment = (PreviewFragment)pages.get(-1 + activity.pageCount);
            if(previewFragment.handImage != null)
            {
                previewFragment.handImage.clearAnimation();
                previewFragment.handImage.setAnimation(previewFragment.handAnimation);
                previewFragment.handAnimation.start();
            }
        }

            screennumview = activity.screenNumView;
            if(screennumview.indicators != null && screennumview.indicators.size() != 0 && i < screennumview.screenCount && i != screennumview.currentScreen && i <= -1 + screennumview.indicators.size())
            {
                ImageView imageView = screennumview.indicators.get(i);
                if(imageView != null)
                {
                    ImageView imageView2 = screennumview.indicators.get(screennumview.currentScreen);
                    if(imageView2 != null)
                    {
                        screennumview.currentScreen = i;
                        imageView.setImageDrawable(screennumview.focusedDrawable);
                        imageView.startAnimation(screennumview.focusAnimation);
                        Animation animation = new ScaleAnimation(1.0F, 0.5F, 1.0F, 0.5F, 1, 0.5F, 1, 0.5F);
                        animation.setDuration(160L);
                        animation.setAnimationListener(new ScreenNumAnimationListener(screennumview, imageView2));
                        imageView2.startAnimation(animation);
                    }
                }
            }

        Log.e("PageTrace", "onPageSelected");
    }

    final ThemePreviewActivity activity;
    final List pages;
}
