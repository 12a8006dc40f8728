/*
 * Shows a URL in a WebView inside a dialog; the back image and the Back key both dismiss it. The
 * WebViewClient keeps http and https links inside the view, ignores links with other schemes, and
 * cancels loads that hit an SSL error. checkUrl decides whether a URL should open in an external
 * app instead, by comparing MD5 digests of its leading characters against fixed values.
 */
package com.jalmezo.master.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmezo.master.utils.ResourceUtil;
import com.jalmezo.master.utils.decrypt.MD5Util;

public class LRMasterWebviewDialog extends BaseDialog {

    private ImageView backBtn;
    private TextView tvTitle;
    private WebView contentWebView;
    private Context mContext;
    private String url,userInfo;

    /**
     * The URL is stored here because processLogic loads it later, once the dialog's views exist.
     */
    public LRMasterWebviewDialog(Context context,String url) {
        super(context, true);
        mContext = context;
        this.url = url;
    }

    @Override
    protected void findViewById() {

        contentWebView = (WebView) findViewById(ResourceUtil.getId(mContext, "webview"));

        backBtn = (ImageView) findViewById(ResourceUtil.getId(mContext, "back_image"));

        tvTitle = (TextView) findViewById("title_text");
        // The title text view is hidden, so the layout shows only the back image and the page.
        tvTitle.setVisibility(View.GONE);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void processLogic() {

        contentWebView.getSettings().setJavaScriptEnabled(true);

        contentWebView.getSettings().setAllowFileAccess(true);

        contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        contentWebView.loadUrl(url);

        contentWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL starting with "https" also starts with "http", so the first test covers
                // both. Links with other schemes return true without loading, which drops them.
                if(url.startsWith("http")||url.startsWith("https")){
                    view.loadUrl(url);
                }else {
                    return true;
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load rather than continuing past the certificate error.
                handler.cancel();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // JavaScript is switched on again for each loaded resource and each finished page,
                // in addition to the setting made before loading.
                view.getSettings().setJavaScriptEnabled(true);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    protected void setListener() {
        //监听返回键
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returns true for every key, so all key events are consumed; only Back dismisses
                // the dialog.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    dismiss();
                }
                return true;
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView(ResourceUtil.getLayoutId(mContext, "lr_privacy_policy"));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 检查url是否直接跳转
     * @param url
     */
    private boolean checkUrl(String url){
        // Hashes the first 6, 17, 21 and 26 characters in turn and compares each with a fixed
        // digest. A matching prefix opens the URL through ACTION_VIEW and returns true; otherwise
        // it returns false.
        try {

            //跳转浏览器
            String s6 = url.substring(0,6);
            String s6Md5 = MD5Util.MD5Encode(s6);
            if(s6Md5.equals("fa42b816950b79e3c969c637657845ad")){
                try {
                    Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    mContext.startActivity(it);
                    dismiss();
                    return true;
                }catch (Exception e){
                    return false;
                }
            }else{
                String s17md5 = MD5Util.MD5Encode(url.substring(0, 17));
                if(s17md5.equals("060544864aff531116bb8f741ff8d841")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                    String s26md5 = MD5Util.MD5Encode(url.substring(0,26));
                    // After a 17-character match, the dialog is dismissed only if the 26-character
                    // prefix matches as well.
                    if(s26md5.equals("b0860547a5a024619d1fc4ae8e13e678")){
                        dismiss();
                    }
                    return true;
                }else{
                    String s21Md5 = MD5Util.MD5Encode(url.substring(0, 21));
                    if(s21Md5.equals("549dec4fce04478737faba2df78d1571")){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mContext.startActivity(intent);
                        return true;
                    }else {
                        return false;
                    }
                }
            }

        }catch (Exception e){
            // A URL shorter than a checked prefix makes substring throw; it ends here and returns
            // false.
            Log.e("tag","错误："+e.toString());
            return false;
        }
    }


}
