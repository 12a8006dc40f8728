/*
 * Shows a web page inside an ActionDialog. setupContent makes the action button visible, binds the
 * WebViewBase by resource name and configures its settings. initViews then hides the close button
 * and loads the URL stored by setUrl. url defaults to an empty string rather than null, and any
 * click routed to this dialog closes it through dismissFromActivity.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;

import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.sdk.view.WebViewBase;

/**
 * WebView对话框
 * 用于显示网页内容
 */
public class WebViewDialog extends ActionDialog {
    
    /** WebView视图 */
    public WebViewBase webView;
    
    /** 加载的URL */
    public String url = "";
    
    /**
     * 构造函数
     *
     * @param context Activity上下文
     */
    public WebViewDialog(Context context) {
        super(context);
    }
    
    @Override
    public int getLayoutId() {
        // 使用WebView布局
        String layoutName = StringDecoder.decode(new byte[]{}, new byte[]{});
        return ResourcesUtil.getLayoutId(getContext(), layoutName);
    }
    
    @Override
    public void setupContent() {
        // 显示行为按钮（标题栏）
        setActionButtonVisible(true);
        
        // 初始化WebView
        webView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        
        // 配置WebView设置
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled and may open windows without a user gesture, and multiple-window
        // support is turned on.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
        // network only when none exists, so a changed page can show old content.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // A wide viewport with overview mode lays a page out at its declared width and zooms out
        // to fit it in the dialog.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAllowContentAccess(true);
        // File URLs can still be loaded, but scripts running from them cannot read other files or
        // other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadsImagesAutomatically(true);
    }
    
    @Override
    public void initViews() {
        // 隐藏关闭按钮
        hideCloseButton();
        // 加载URL
        LogUtil.d(StringDecoder.decode(new byte[]{}, new byte[]{}) + url);
        webView.loadUrl(url);
    }
    
    @Override
    public void onClick(View view) {
        // This override does not call super.onClick. It records the clicked id itself and closes
        // the dialog on any click, not on one particular button.
        int viewId = view.getId();
        lastClickedId = viewId;
        dismissFromActivity();
    }
    
    /**
     * 设置要加载的URL
     *
     * @param url 网页地址
     * @return 当前对话框实例
     */
    public WebViewDialog setUrl(String url) {
        this.url = url;
        return this;
    }

}
