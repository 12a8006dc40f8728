/*
 * Shows a web page taken from a LoginDialogBean, either at once or after a delay. showWithDelay
 * checks the bean, stores it, and then either calls show directly or posts this Runnable to the
 * SdkManager main handler, whose run calls show. initViews reads the URL from the stored bean, so
 * the dialog must be shown through showWithDelay.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.webkit.WebView;

import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.sdk.bean.LoginDialogBean;

public class WebNoticeDialog extends ActionDialog implements Runnable {

    public LoginDialogBean dialogBean;

    public WebView webView;

    public WebNoticeDialog(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        if (null != dialogBean) {
            // Back presses are ignored when the bean's back flag is 0.
            if (dialogBean.data.back == 0) return;
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return ResourcesUtil.getLayoutId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void initViews() {
        webView.loadUrl(dialogBean.data.url);
    }

    @Override
    public void setupContent() {
        webView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public void run() {
        super.show();
    }

    public void showWithDelay(LoginDialogBean loginDialogBean) {
        if (null == loginDialogBean) return;
        // A null bean or state 0 returns without storing anything. A negative interval stores the
        // bean but never shows the dialog.
        if (loginDialogBean.data.state == 0) return;
        dialogBean = loginDialogBean;
        if (loginDialogBean.data.interval == 0) {
            super.show();
        } else if (loginDialogBean.data.interval > 0) {
            // interval is given in minutes
            SdkManager.getInstance().getMainHandler().postDelayed(this, loginDialogBean.data.interval * 60 * 1000);
        }
    }
}
