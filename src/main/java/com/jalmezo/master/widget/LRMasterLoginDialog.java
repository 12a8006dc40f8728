/*
 * Shows a dialog whose content is a local HTML login page in a WebView, with the game id, device
 * IMEI, a quick-login flag and a timestamp passed as query parameters. The layout must be set
 * before findViewById looks up the WebView, and processLogic depends on that lookup having run.
 * Java and the page talk both ways: an LRMasterJSUtils bridge is exposed to the page's script, and
 * the dialog calls page functions when loading finishes and when the soft keyboard hides.
 */
package com.jalmezo.master.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalmezo.master.utils.ConfigUtil;
import com.jalmezo.master.utils.DataUtils;
import com.jalmezo.master.utils.DevicesUtil;
import com.jalmezo.master.utils.LRMasterJSUtils;
import com.jalmezo.master.utils.ResourceUtil;
import com.jalmezo.master.utils.SharedPreferenceUtil;
import com.jalmezo.master.utils.SoftKeyBoardListener;

/**
 * 功能模块的弹窗使用WebView加载
 */
public class LRMasterLoginDialog extends BaseDialog {
	private Context mContext;
	/**
	 * Read once in processLogic; onPageFinished only tests whether it is empty.
	 */
	private String savedAccounts;
	private String userInfo;
	private WebView contentWebView;

	public LRMasterLoginDialog(Context context) {
		super(context, 1.0f);
		mContext = context;
	}



	@Override
	protected void findViewById() {
         contentWebView = (WebView) findViewById(ResourceUtil.getId(mContext, "webview"));
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void loadLayout() {
		// 加载布局文件
		setContentView(ResourceUtil.getLayoutId(mContext, "com_cs_login"));
	}

	@Override
	protected void processLogic() {
		// The current time in milliseconds makes the URL differ on every opening.
		String url = "file:///android_asset/login.html?gid=" + ConfigUtil.getAppgameAppId(mContext) + "&sy=1" + "&device_imei=" + DevicesUtil.getIMEI(mContext) + "&qlogin=1&time=" + System.currentTimeMillis();
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setAllowFileAccess(true);
		contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// The page's script reaches this bridge only under the name "JYMasterJSUtils", so both
		// sides must use that exact string.
		contentWebView.addJavascriptInterface(new LRMasterJSUtils((Activity) mContext, this), "JYMasterJSUtils");
		contentWebView.loadUrl(url);
		savedAccounts = (String) SharedPreferenceUtil.getPreference(mContext, "cs_swl_account", "");
		contentWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				//判断用户是否绑定过游戏账号
				if(!TextUtils.isEmpty(savedAccounts)){
					Log.e("tag", "onPageFinished====用户信息====：");
					try {
						// The info string is escaped so it can sit inside a single-quoted
						// JavaScript literal; the second argument is always an empty string, and
						// any failure is only printed.
						contentWebView.loadUrl("javascript:GetUserInfo('" + escapeJsString(String.valueOf(DataUtils.getSwlAccountInfo(mContext))) + "'," + "'" + "'" + ")");
						Log.e("tag", "----===：");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		SoftKeyBoardListener.setListener((Activity) mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {

			}

			@Override
			public void keyBoardHide(int height) {
				Log.e("tag","键盘收起");
				// Each keyboard hide is forwarded to the page's closeKeyboard function.
				contentWebView.loadUrl("javascript:closeKeyboard()");
			}
		});

	}

	@Override
	public void onClick(View view) {

	}

	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
}
