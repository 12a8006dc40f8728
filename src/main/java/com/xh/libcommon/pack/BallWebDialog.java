/*
 * Shows a URL in a WebView dialog that closes on an outside tap. setData must be called before the
 * dialog is first shown, because BaseDialog.onCreate builds the view.
 */
package com.xh.libcommon.pack;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The float ball's "user centre": the page the login reply names for the ball, in a web view.
 */
public class BallWebDialog extends BaseDialog<BallWebDialog> {
    private String url;

    public BallWebDialog(Activity activity) {
        super(activity, true);
    }

    public BallWebDialog setData(String url) {
        this.url = url;
        return this;
    }

    @Override
    public View onCreateView() {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // A null url leaves the web view blank instead of failing.
        if (url != null) webView.loadUrl(url);
        return webView;
    }

    @Override
    public void setupListeners() {
    }
}
