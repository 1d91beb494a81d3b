/*
 * Draws a horizontal row of small round indicator dots, one per page, which setScreenCount
 * rebuilds. The focused dot is opaque white and the others are half-transparent white.
 * focusAnimation is public and configured here as a 160 ms grow from half size about the dot's
 * centre, for use on a newly focused dot.
 */
package com.zenlanor.cma.clauncher.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One dot per page; the dot of the current page is drawn with the focused drawable.
 */
public class ScreenNumView extends LinearLayout {
	public List<ImageView> indicators = new ArrayList<ImageView>();
	public int screenCount;
	public int currentScreen;
	public Drawable focusedDrawable = dot(0xFFFFFFFF);
	Drawable normalDrawable = dot(0x80FFFFFF);
	public Animation focusAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f);

	public ScreenNumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		focusAnimation.setDuration(160L);
	}

	private static Drawable dot(int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.OVAL);
		drawable.setColor(color);
		// The 16 by 16 intrinsic size, in pixels, is what gives each ImageView its size.
		drawable.setSize(16, 16);
		return drawable;
	}

	public void setScreenCount(int count) {
		// Clearing first means repeated calls never stack a second row; a count of zero or less
		// leaves the row empty, and a positive count focuses dot 0.
		removeAllViews();
		indicators.clear();
		screenCount = count;
		currentScreen = 0;
		for (int i = 0; i < count; i++) {
			ImageView indicator = new ImageView(getContext());
			indicator.setImageDrawable(i == currentScreen ? focusedDrawable : normalDrawable);
			indicator.setPadding(6, 0, 6, 0);
			indicators.add(indicator);
			addView(indicator);
		}
	}
}
