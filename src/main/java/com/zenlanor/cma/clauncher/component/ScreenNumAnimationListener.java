/*
 * Ties an animation to one indicator ImageView of a ScreenNumView so that, once the animation
 * ends, the image shows the view's package-private normalDrawable.
 */
package com.zenlanor.cma.clauncher.component;

import android.view.animation.Animation;
import android.widget.ImageView;

// When the old dot's shrink ends, it gets the plain drawable.
public final class ScreenNumAnimationListener implements Animation.AnimationListener {
	/**
	 * Read when the animation ends, so the drawable used is whatever normalDrawable holds at that
	 * moment.
	 */
	final ScreenNumView view;
	final ImageView imageView;

	public ScreenNumAnimationListener(ScreenNumView view, ImageView imageView) {
		this.view = view;
		this.imageView = imageView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		imageView.setImageDrawable(view.normalDrawable);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
