/*
 * Full-screen dialog that shows a page in a WebViewBase; setUrl must be called before it is shown.
 * setupContent configures the WebView, and initViews and every later show clear history and cache
 * before loading the url. A click on any view that routes to onClick dismisses it.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.sdk.view.WebViewBase;

public class AgreementWebViewDialog extends ActionDialog {
    public WebViewBase webView;
    /**
     * Empty by default, so a dialog shown without setUrl loads an empty address.
     */
    public String url = "";

    /**
     * Returns this so the call can be chained, e.g. new
     * AgreementWebViewDialog(ctx).setUrl(link).showOnCurrentActivity().
     */
    public AgreementWebViewDialog setUrl(String url) {
        this.url = url;
        return this;
    }


    @Override
    public void setupContent() {
        // Setting the layout on the window makes the dialog fill the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setActionButtonVisible(true);
        webView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[0], new byte[0])));
        WebSettings settings = webView.getSettings();
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        // Cache-first mode, but each load is preceded by clearCache(true), so every opening
        // fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setLoadsImagesAutomatically(true);
    }

    @Override
    public void onClick(View v) {
        // Records the id and dismisses, whichever view was clicked.
        lastClickedId = v.getId();
        dismissFromActivity();

    }


    public AgreementWebViewDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        // 重新加载页面
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl(url);
            // Scrolls to the top so a reopened dialog starts at the top of the page.
            webView.scrollTo(0, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return ResourcesUtil.getLayoutId(getContext(), StringDecoder.decode(new byte[0], new byte[0]));
    }

    @Override
    public void initViews() {
        hideCloseButton();
        LogUtil.d(StringDecoder.decode(new byte[0], new byte[0]) + url);
        // Unlike show, this path does not check webView for null, so setupContent must already
        // have run.
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadUrl(url);
    }
}
