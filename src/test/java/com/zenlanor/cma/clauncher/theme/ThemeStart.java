/*
 * Launches the activity through ThemeTestBase, jumps to the last pager page and prints its preview
 * asset list, notice text, button label and state, launcher type and saved theme title. It then
 * returns to the first page and draws the whole window into a PNG. NATIVE graphics mode makes the
 * Canvas render real pixels instead of drawing nothing.
 */
package com.zenlanor.cma.clauncher.theme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.theme.v5428f456ed62a6a32cf55efd.R;
import com.zenlanor.cma.clauncher.util.AppUtils;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would (README: the start command): the server stand-in, then
 * ThemePreviewActivity, the services it starts, and prints what the screen shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeStart extends ThemeTestBase {

	@Test
	public void start() throws Exception {
		launch();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.preview_pager);
		// Passing false jumps without the scroll animation; pageCount - 1 is the notice page,
		// index 3 when the pager holds 4 pages as ThemeJobsTest checks.
		pager.setCurrentItem(activity.pageCount - 1, false);
		idle();
		// The fragment is read only after idle(), once the pager has moved to the page.
		PreviewFragment notice = (PreviewFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(activity.pageCount - 1);
		System.out.println("pages: " + Arrays.toString(AppUtils.listPreviewAssets(activity)) + " + notice page (" + activity.pageCount + ")");
		System.out.println("notice: " + ((TextView) notice.getView().findViewById(R.id.tv_notice9)).getText());
		System.out.println("button: " + activity.applyButton.getText() + " (state " + activity.state + ")");
		System.out.println("launcherType: " + activity.launcherType);
		System.out.println("theme title: " + AppUtils.getThemeInfo(activity).getString("title"));

		pager.setCurrentItem(0, false);
		idle();
		View window = activity.getWindow().getDecorView();
		// The size comes from the laid-out decor view; Bitmap.createBitmap throws
		// IllegalArgumentException if either dimension is 0.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The path is relative to the working directory, and the target folder must already exist
		// or FileOutputStream throws FileNotFoundException.
		FileOutputStream out = new FileOutputStream("target/theme-preview.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: target/theme-preview.png");
	}
}
