/*
 * Shows notice titles in a list beside a web view. show(List) stores the data, and BaseDialog's
 * onCreate then runs loadLayout, findViewById and processLogic, which fill the list and load the
 * first notice's url. Tapping a title loads that notice and highlights its row. A WebViewClient
 * intercepts link taps: app-scheme links go to ACTION_VIEW intents, and notice pages open in
 * WebviewDialog with an app id and token added. loadLayout also picks a layout per project id,
 * wires the two icon buttons, and may ask the server whether the VIP service icon should show.
 */
package com.sdk.taptapshare.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qc.qcsmallsdk.utils.SharedPreferenceUtil;
import com.sdk.taptapshare.NoticeInfo;
import com.sdk.taptapshare.net.HttpUrl;
import com.sdk.taptapshare.net.QcHttpAsyTask;
import com.sdk.taptapshare.net.QcHttpCallBack;
import com.sdk.taptapshare.utils.HashUtils;
import com.sdk.taptapshare.utils.MetaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDialog extends BaseDialog {
	private ImageView ivQQ;
	private ImageView ivService;
	private TextView tvTitle;
	private WebView webView;
	private ListView listView;
	private TextView tvBg;
	private List<String> items = new ArrayList<>();
	/**
	 * Static, so it is shared by every NoticeDialog. processLogic replaces it whenever it has
	 * data, and the click listener uses whichever adapter was set last.
	 */
	private static MyAdapter arrayAdapter;
	private Activity mActivity;
	private List<NoticeInfo> mData;
	private String mUrl;
	/**
	 * Applied in onCreate, after BaseDialog has made the dialog non-cancelable.
	 */
	private boolean mCancel;

	public NoticeDialog(Activity activity, boolean isCancel) {
		// Scale 0.9 applies in landscape, while BaseDialog uses 1.4 in portrait; false picks the
		// 10/18 landscape width.
		super(activity, 0.9f, false);
		this.mActivity = activity;
		this.mCancel = isCancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must follow super.onCreate, which calls setCancelable(false).
		setCancelable(mCancel);
	}

	@Override
	protected void findViewById() {
		// ivQQ and ivService are looked up earlier, in loadLayout, where their listeners are set.
		tvTitle = (TextView) findViewById("tv_notice_title");
		webView = (WebView) findViewById("wv_notice_content");
		listView = (ListView) findViewById("list_notice");
	}

	@Override
	protected void processLogic() {
		// items is the list the adapter wraps, so it is emptied before it is rebuilt from mData.
		if (items.size() > 0) {
			items.clear();
		}

		// With null or empty data no adapter is set and no page loads. Titles map one to one onto
		// mData indices, which the item-click listener relies on.
		if (mData != null && mData.size() > 0) {
			for (int j = 0; j < mData.size(); j++) {
				items.add(mData.get(j).getTitle());
			}

			arrayAdapter = new MyAdapter(mActivity, items);
			listView.setAdapter(arrayAdapter);
		}

		// Colour 0 is fully transparent.
		webView.setBackgroundColor(0); // 背景透明

		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 使能JavaScript
		webSettings.setDomStorageEnabled(true);// 使能localStorage功能
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setSupportZoom(true);// 支持缩放
		webSettings.setBuiltInZoomControls(true);// 显示缩放按钮
		webView.setVerticalScrollBarEnabled(true);// 显示垂直滚动条
		webView.setHorizontalScrollBarEnabled(false);
		
		webView.setWebViewClient(new WebViewClient() { // 覆盖而不是打开新的浏览器窗口
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				Log.e("tag", "拦截链接：" + url);
				// Each matching branch below returns true, so the web view never loads the link
				// itself; the link goes to an ACTION_VIEW intent instead.
				if (url.startsWith("taptap://taptap.com")) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					mActivity.startActivity(intent);
					return true;
				} else if (url.contains("www.iesdouyin.com") || url.startsWith("snssdk") || url.contains("douyin")) {
					// 抖音
					try {
						// startActivity throws when no installed app handles the uri. The catch
						// turns that into a toast, and the link is still consumed.
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						Log.e("tag", "没有抖音");
						Toast.makeText(mActivity, "请安装抖音", Toast.LENGTH_SHORT).show();
					}
					return true;
				} else if (url.startsWith("bilibili:")) {
					// bilibili
					try {
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						Log.e("tag", "没有bibili");
						Toast.makeText(mActivity, "请安装bilibili", Toast.LENGTH_SHORT).show();
					}
					return true;
				} else if (url.startsWith("xhsdiscover:")) {
					// 小红书
					try {
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						Toast.makeText(mActivity, "请安装小红书", Toast.LENGTH_SHORT).show();
					}
					return true;
				} else if (url.startsWith("kwai:")) {
					// 快手
					try {
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						Toast.makeText(mActivity, "请安装快手", Toast.LENGTH_SHORT).show();
					}
					return true;
				} else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
					// 支付宝
					try {
						Log.e("tag", "有alipays");
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						Log.e("tag", "没有alipays");
						Toast.makeText(mActivity, "请安装支付宝", Toast.LENGTH_SHORT).show();
					}
					return true;
				}

				// 微信支付
				else if (url.startsWith("weixin://wap/pay?") || url.startsWith("weixin://dl/business/")) {
					try {
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						e.printStackTrace();
						if (url.startsWith("weixin://")) {
							Toast.makeText(mActivity, "请安装微信", Toast.LENGTH_SHORT).show();
						}
					}
					return true;
				}

				// Urls containing MobileView, PcView or "survey" in any case open in
				// WebviewDialog. Only urls under HttpUrl.URL_HTTP_BASE get query parameters.
				// QC_APPGAME_APPID and user_token are used when that id is non-empty and not the
				// text "null"; otherwise QC_SMALL_APP_ID and lr_token. Example: base/x/MobileView
				// becomes base/x/MobileView?app_id=A&token=T.
				if (url.contains("MobileView") || url.contains("PcView") || url.toLowerCase().contains("survey")) {
					String fullUrl;
					if (!url.startsWith(HttpUrl.URL_HTTP_BASE + "/")) {
						fullUrl = url;// 会话token只发给分享服务器
					} else if (!TextUtils.isEmpty(MetaUtils.getRhMetaData(mActivity, "QC_APPGAME_APPID")) && !MetaUtils.getRhMetaData(mActivity, "QC_APPGAME_APPID").equals("null")) {
						fullUrl = url + "?app_id=" + MetaUtils.getRhMetaData(mActivity, "QC_APPGAME_APPID")
								+ "&token=" + SharedPreferenceUtil.getPreference(mActivity, "user_token", "");
					} else {
						fullUrl = url + "?app_id=" + MetaUtils.getMetaData(mActivity, "QC_SMALL_APP_ID")
								+ "&token=" + SharedPreferenceUtil.getPreference(mActivity, "lr_token", "");
					}

					Log.e("tag", "登录后公告链接：" + url);
					// The final url travels in the "url" extra of an explicit intent started from
					// the activity.
					Intent intent = new Intent(mActivity, WebviewDialog.class);
					intent.putExtra("url", fullUrl);
					mActivity.startActivity(intent);
					return true;
				} else
					return false;

			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}
		});

		// The first notice is shown by default. selectedPosition stays -1, so no row is
		// highlighted until one is tapped.
		if (mData != null && mData.size() > 0) {
			webView.loadUrl(mData.get(0).getUrl());

			Log.e("tag", "链接：" + mData.get(0).getUrl());
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mData directly, which is valid because items was built from
				// mData in the same order.
				webView.loadUrl(mData.get(position).getUrl());

				// Redraws the rows so only the tapped row carries the highlight background.
				arrayAdapter.setSelectedPosition(position); // 设置高亮
				view.setSelected(true); // 设置为选中状态
			}
		});
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void loadLayout() {
		// The project id picks a layout name, and any unlisted id falls back to login_notice. The
		// metadata must be non-null, since equals is called on it.
		if (MetaUtils.getMetaData(mActivity, "QC_PROJECT_ID").equals("80")) {
			setContentView("ft_login_notice");
		} else if (MetaUtils.getMetaData(mActivity, "QC_PROJECT_ID").equals("81")) {
			setContentView("common_login_notice");
		} else if (MetaUtils.getMetaData(mActivity, "QC_PROJECT_ID").equals("83")) {
			setContentView("csdd_login_notice");
		} else if (MetaUtils.getMetaData(mActivity, "QC_PROJECT_ID").equals("82")) {
			setContentView("gt_login_notice");
		} else if (MetaUtils.getMetaData(mActivity, "QC_PROJECT_ID").equals("87")) {
			setContentView("fyhj_login_notice");
		} else {
			setContentView("login_notice");
		}

		ivQQ = (ImageView) findViewById("iv_qq");
		ivService = (ImageView) findViewById("iv_notice_service");
		// With no saved VipQrCode the server is not asked, and the service icon keeps the
		// visibility set by its layout.
		String vipQrCode = (String) SharedPreferenceUtil.getPreference(mActivity, "VipQrCode", "");
		if (!TextUtils.isEmpty(vipQrCode)) {
			showVipService(mActivity, ivService);
		}

		ivService.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the shared static throttle, so a tap on either icon within 1000 ms of the
				// last accepted tap is ignored.
				if (isFastClick())
					return;
				new ScanQRCodeDialog(mActivity).show();
			}
		});
		ivQQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isFastClick()) {
					return;
				}
				String qq = (String) SharedPreferenceUtil.getPreference(mActivity, "qq_group_num", "");
				Log.e("tag", "qq群：" + qq);
				// An empty saved group number shows a toast and stops before any intent is built.
				if (TextUtils.isEmpty(qq)) {
					Toast.makeText(mActivity, "请配置QQ号或QQ链接", Toast.LENGTH_LONG).show();
					return;
				}
				joinQQGroup(mActivity, qq);
			}
		});
	}

	/**
	 * mData must be set before show(), because onCreate reads it only on the first show. Later
	 * calls skip onCreate, so new data reaches neither the list nor the web view.
	 */
	public void show(List<NoticeInfo> data) {
		this.mData = data;
		show();
	}

	/**
	 * Appends key to a fixed deep link and starts it only if some activity resolves it; otherwise
	 * it shows a toast. An empty key returns early, and any exception, including a null key, is
	 * swallowed.
	 */
	public static void joinQQGroup(Activity acticity, String key) {
		try {
			if (key.equals("")) return;
			Intent intent = new Intent();
			intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq" + ".com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
			// 判断手机是否安装QQ
			if (intent.resolveActivity(acticity.getPackageManager()) != null) {
				acticity.startActivity(intent);
			} else {
				// 未安装手Q或安装的版本不支持
				Toast.makeText(acticity, "无法拉起QQ,请检查是否安装QQ？", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 防止快速点击
	 *
	 * @return true 为快速点击，false 允许点击
	 */
	private static long lastClickTime;

	/**
	 * Static, so one timer covers every instance and both buttons. Example: taps at t, t+500 and
	 * t+1200 ms return false, true and false, since only accepted taps update lastClickTime.
	 */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime >= 1000) {
			lastClickTime = time;
			return false;
		} else {
			return true;
		}
	}

	/**
	 * GetUserInfo
	 */
	public void showVipService(Activity activity, final ImageView imageView) {
		// Builds a signed request. app_id and the secret are chosen the same way as in the link
		// handler, and username is added only when non-empty. role_id is always sent, defaulting
		// to empty.
		final String account = (String) SharedPreferenceUtil.getPreference(activity, "user_account", "");

		HashMap<String, Object> map = new HashMap<>();

		if (!TextUtils.isEmpty(MetaUtils.getRhMetaData(activity, "QC_APPGAME_APPID")) && !MetaUtils.getRhMetaData(activity, "QC_APPGAME_APPID").equals("null")) {
			map.put("app_id", MetaUtils.getRhMetaData(activity, "QC_APPGAME_APPID"));
		} else {
			map.put("app_id", MetaUtils.getMetaData(activity, "QC_SMALL_APP_ID"));
		}

		if (!TextUtils.isEmpty(account))
			map.put("username", account);

		map.put("role_id", (String) SharedPreferenceUtil.getPreference(activity, "role_id", ""));

		if (!TextUtils.isEmpty(MetaUtils.getRhMetaData(activity, "QC_APPGAME_SECRET")) && !MetaUtils.getRhMetaData(activity, "QC_APPGAME_SECRET").equals("null")) {
			// The sign is computed over the map before "sign" is put, so it does not cover itself.
			map.put("sign", HashUtils.getSign(map, MetaUtils.getRhMetaData(activity, "QC_APPGAME_SECRET")));
		} else {
			map.put("sign", HashUtils.getSign(map, MetaUtils.getMetaData(activity, "QC_SMALL_SECRET")));
		}

		// Handled in the callback. With ret 1, a recharge_total of at least 1000 shows the icon:
		// "1000" shows it and "999.5" hides it. Any other ret hides it. JSON errors are only
		// logged and leave visibility unchanged.
		QcHttpAsyTask.newInstance().doPost(activity, HttpUrl.URL_GET_USER_INFO, map, new QcHttpCallBack() {
			@Override
			public void onResponse(String response) {
				Log.e("tag", "分享模块用户信息返回：" + response);
				try {
					JSONObject resJson = new JSONObject(response);
					if (resJson.getInt("ret") == 1) {
						JSONObject content = resJson.getJSONObject("content");
						float recharge_total = Float.valueOf(content.getString("recharge_total"));
						if (recharge_total < 1000) {
							imageView.setVisibility(View.GONE);
						} else {
							imageView.setVisibility(View.VISIBLE);
						}
					} else {
						imageView.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					Log.e("tag", "get recharge_total fail");
				}

			}

			@Override
			public void onCancel() {

			}
		});
	}


}
