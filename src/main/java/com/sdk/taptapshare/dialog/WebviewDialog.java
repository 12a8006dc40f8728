/*
 * Activity that loads a single page into a WebView with JavaScript and DOM storage on; it keeps no
 * state beyond the view, and the back image simply finishes the activity.
 */
package com.sdk.taptapshare.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.taptapshare.utils.ResourceUtil;

/**
 * Shows the page whose address comes in the extra "url" (the notice board's survey and
 * MobileView/PcView links); the back button closes it.
 */
public class WebviewDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before any content is set, so it precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The layout and view ids are resolved by name at run time; if webview_content lacks
		// back_image or webview, findViewById returns null and onCreate throws.
		setContentView(ResourceUtil.getLayoutId(this, "webview_content"));
		findViewById(ResourceUtil.getId(this, "back_image")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(ResourceUtil.getId(this, "webview"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
