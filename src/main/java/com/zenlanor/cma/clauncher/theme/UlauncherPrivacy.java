/*
 * Activity that shows the privacy policy web page in a WebView with JavaScript enabled, and closes
 * when its finish image is tapped.
 */
package com.zenlanor.cma.clauncher.theme;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zenlanor.cma.clauncher.theme.v5428f456ed62a6a32cf55efd.R;

public class UlauncherPrivacy extends Activity {
	private WebView webView;
	private ImageView finishButton ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ulauncher_privacy);
		webView =  (WebView) findViewById(R.id.privacy_webview);
		finishButton =  (ImageView) findViewById(R.id.finish);
		webView.getSettings().setJavaScriptEnabled(true);//设置为true
		// The page is loaded from a fixed address each time the activity is created.
		webView.loadUrl("http://policy.example/ulauncher_privacy_policy/privacy.policy.html");
		// Overlay-inside scrollbars are drawn over the page content without taking layout width.
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		finishButton.setOnClickListener(new PrivacyBackClickListener(this));
		
	}
	
}
