/*
 * Shows a WebView dialog with a title and a back icon, and loads one of three stored document URLs
 * chosen by a type number. Callers use show(int), which records the type before showing so that
 * processLogic picks the matching title and preference key.
 */
package com.jalmezo.master.widget;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmezo.master.utils.ResourceUtil;
import com.jalmezo.master.utils.SharedPreferenceUtil;

public class LRMasterShowPrivacyDialog extends BaseDialog {

	private WebView mWebView;

	private TextView title;
	private ImageView backBtn;
	private Activity mActivity;

	/**
	 * 1, 2 and 3 map to user_protocol_url, privacy_url and child_url; a plain show() keeps type 1.
	 */
	private int mType = 1;

	public LRMasterShowPrivacyDialog(Activity activity) {
		super(activity, true);
		mActivity = activity;
	}

	public void show(int type){
		mType = type;
		show();
	}


	@Override
	protected void findViewById() {
		title = (TextView) findViewById("title_text");
		backBtn = (ImageView) findViewById("back_image");
		mWebView = (WebView) findViewById("webview");
	}

	@Override
	protected void setListener() {
		backBtn.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("lr_privacy_policy");

	}

	@Override
	protected void processLogic() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		// This URL is kept only when mType is none of 1, 2 or 3, for example after show(4).
		String  url = "http://www.baidu.com";
		if (mType == 1) {
			title.setText("用户协议");
			// If the preference is missing, the getPreference default is loaded instead.
			url = (String) SharedPreferenceUtil.getPreference(mActivity, "user_protocol_url", "");
		}else if (mType == 2){
			title.setText("隐私政策");
			url = (String) SharedPreferenceUtil.getPreference(mActivity, "privacy_url", "");
		}else if (mType == 3){
			title.setText("儿童隐私保护指引");
			url = (String) SharedPreferenceUtil.getPreference(mActivity, "child_url", "");
		}
		Log.d("PrivacyPolicy","url=="+url);
		mWebView.loadUrl(url);
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(false);
		// A plain WebViewClient keeps link navigation inside this WebView rather than handing it
		// to another app.
		mWebView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void onClick(View view) {
		// The id is looked up by name at click time and compared with the tapped view's id.
		if (view.getId() == ResourceUtil.getId(getContext(), "back_image")) {
			dismiss();
			if (mWebView != null) {
				// After dismissal, the WebView's child views are cleared.
				mWebView.removeAllViews();
			}
		}
	}
}
