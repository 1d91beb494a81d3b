/*
 * Shows one theme preview page, chosen by the "type" argument. IMAGE inflates a slide page with an
 * asset bitmap scaled to the screen height. Any other type inflates the notice page, binds its
 * views, picks notice text by launcher type, and builds the animations, helpers and a
 * single-thread executor that onDestroy shuts down. Arguments must be set, as newInstance does,
 * before onCreate reads them.
 */
package com.zenlanor.cma.clauncher.theme;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.util.AppUtils;
import com.zenlanor.cma.clauncher.theme.v5428f456ed62a6a32cf55efd.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PreviewFragment extends Fragment {
	private String type;
	/**
	 * Asset path, read only for IMAGE pages; otherwise it stays null.
	 */
	private String path;
	ImageView handImage;
	ImageView star1Image;
	ImageView star2Image;
	ImageView star3Image;
	ImageView star4Image;
	ImageView star5Image;
	TextView noticeText2;
	private TextView noticeText9;
	StarHandler starAnimator;
	ProgressTicker handAnimator;
	ScaleAnimation handAnimation;	
	ExecutorService executor;

	/**
	 * 当前桌面类型
	 */
	private int launcherType;
	int starIndex = 1;
	
	ScaleAnimation starAnimation;
	
	public static PreviewFragment newInstance(Bundle arguments) {
		PreviewFragment fragment = new PreviewFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		type = bundle.getString("type");
		if ("IMAGE".equalsIgnoreCase(type)) {
			path = bundle.getString("path");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if ("IMAGE".equalsIgnoreCase(type)) {
			View view = inflater.inflate(R.layout.preview_slide_page, container, false);
			ViewGroup layoutImage = (ViewGroup) view.findViewById(R.id.preview_imageview);
			ViewGroup layoutText = (ViewGroup) view.findViewById(R.id.preview_textview);
			
			Bitmap bmp = AppUtils.loadAssetBitmap(getActivity(), path);
			
			if (bmp != null) {
				ImageView iv = (ImageView) layoutImage.findViewById(R.id.preview_theme_image);
				//根据屏幕高度计算轮播图的高度，不然轮播图太大
				int screenHeight = getActivity() == null ? 0 : getActivity().getResources().getDisplayMetrics().heightPixels;
				// Subtracts 200dp in pixels: a 1920px screen at density 3 gives 1920 - 600 =
				// 1320px.
				int imageHeight = (int) (screenHeight - (getActivity() == null ? 0 : getActivity().getResources().getDisplayMetrics().density) * 200);				//屏幕的高度-200dp
				// Keeps the aspect ratio: a 1080x1920 bitmap at height 1320 gives 1080*1320/1920 =
				// 742px wide, with integer division truncating 742.5.
				int width = bmp.getWidth() * imageHeight / bmp.getHeight();
				iv.setLayoutParams(new RelativeLayout.LayoutParams(width, imageHeight));
				iv.setImageBitmap(bmp);
			}

			// The slide page shows the image area and hides the text area even when the bitmap
			// failed to load.
			layoutImage.setVisibility(View.VISIBLE);
			layoutText.setVisibility(View.GONE);
			return view;
		} else {
			// 初始化界面控件
			View view = inflater.inflate(R.layout.preview_notice_page, container, false);
			handImage = (ImageView) view.findViewById(R.id.iv_hand);
			star1Image = (ImageView) view.findViewById(R.id.iv_star1);
			star2Image = (ImageView) view.findViewById(R.id.iv_star2);
			star3Image = (ImageView) view.findViewById(R.id.iv_star3);
			star4Image = (ImageView) view.findViewById(R.id.iv_star4);
			star5Image = (ImageView) view.findViewById(R.id.iv_star5);
			noticeText2 = (TextView) view.findViewById(R.id.tv_notice2);
			noticeText9 = (TextView) view.findViewById(R.id.tv_notice9);
			launcherType = getArguments().getInt("mLaucherType", 0);
			// Launcher type 1 selects the u_ notice string; any other value, including the default
			// 0, selects the c_ one.
			if (launcherType == 1) {
				noticeText9.setText(R.string.u_preview_notice_text9);
			} else {
				noticeText9.setText(R.string.c_preview_notice_text9);
			}
			// 初始化动画
			starAnimator = new StarHandler(this);
			handAnimator = new ProgressTicker(this);
			
			// One worker thread, so tasks submitted to it run one at a time, in order.
			executor = Executors.newSingleThreadExecutor();
			
			// Shrinks from full size to 80% on both axes, pivoting on the view's top-left corner,
			// over 500 ms.
			handAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			handAnimation.setDuration(500);
			handAnimation.setAnimationListener(new PreviewAnimationListener(this));

			// Grows from nothing to full size around the centre; setFillAfter keeps the end scale
			// once it finishes.
			starAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			starAnimation.setDuration(500);
			starAnimation.setFillAfter(true);

			return view;
		}
	}
	
	@Override
	public void onDestroy() {
		// Only notice pages create the executor, so IMAGE pages have none to stop.
		if (executor != null) {
			executor.shutdown();
		}
		super.onDestroy();
	}
}
