/*
 * Performs SDK start-up. init gathers device, app and channel fields into a signed map and posts
 * it to LRMasterHttp.CONFIG_INIT, then reacts to the reply's ret code. On ret 1 it may start the
 * ad SDK, reports success through initCallBack and may show an update dialog. Any other ret, an
 * unparsable reply or a cancel reports failure instead.
 */
package com.jalmezo.master.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.jalmezo.master.ad.QcMasterAdApi;
import com.jalmezo.master.callback.LRMasterInitCallBack;
import com.jalmezo.master.http.LRHttpCallBack;
import com.jalmezo.master.http.LRHttpRequestAsyTask;
import com.jalmezo.master.http.LRMasterHttp;
import com.jalmezo.master.widget.LRMasterUPdateDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkInitUtil {
	// sdk初始化上报
	public static void init(final Context mContext, final String channelId,final String sdkversion, final LRMasterInitCallBack initCallBack){

		Log.e("tag", "rh_channelId:" + ConfigUtil.getChannelId(mContext));
		Map<String,Object> map =new HashMap<>();
		map.put("uid", UIDUtils.getUid(mContext));
		map.put("app_id", ConfigUtil.getAppgameAppId(mContext));
		map.put("os", ParamterUtils.getOS());
		map.put("imei", ParamterUtils.getIMEI(mContext));
		map.put("device_id", ParamterUtils.getDeviceId(mContext));
		map.put("gv", DevicesUtil.getVersionCode(mContext));
		map.put("model", ParamterUtils.getDeviceName());
		map.put("ld", ConfigUtil.getChannelId(mContext));
		map.put("time",ParamterUtils.unixTimeString());
		map.put("osv",Build.VERSION.RELEASE);
		map.put("sdkv",sdkversion);
		map.put("ad_id", "1234");
		map.put("sa_gr", "1.0.0");
		map.put("ua",ParamterUtils.getUa(mContext));
		// sign_sha1 is UIDUtils.md5 of the getSignSha1Str text joined with the current formatted
		// date, so its value changes whenever that date does.
		map.put("sign_sha1",UIDUtils.md5(ParamterUtils.getSignSha1Str(mContext) + ParamterUtils.getCurrentDateFormatted()));
		map.put("channel",channelId);
		map.put("and_id",ParamterUtils.getAndroidID(mContext));
		map.put("oaid", CNOaidUtils.getOaid());
		// sign is taken last, after every other field, so all of them are in the map handed to
		// getSign.
		map.put("sign", ParamterUtils.getSign(mContext, map));

		LRHttpRequestAsyTask.newInstance().doPost(mContext, LRMasterHttp.CONFIG_INIT, map, new LRHttpCallBack() {
			@Override
			public void onResponse(String result) {
				try {
					JSONObject json = new JSONObject(result);
					int ret = json.getInt("ret");
					if (ret == 1) {
						// 初始化成功

						Log.e("tag", "rhsdk初始化成功");

						// channelId must be non-null here, since equals is called on it; only the
						// two listed channels start the ad SDK.
						if(channelId.equals("xhy") || channelId.equals("lingtao")){
							Log.e("tag", "=====广告sd初始化=====");
							QcMasterAdApi.init(mContext);
						}

						initCallBack.onInitSuccess();

						// Update checking runs after onInitSuccess, so the game has already been
						// told that init succeeded when the dialog appears. The test channel and
						// replies without a content object skip the check.
						if (!channelId.equals("test") && json.optJSONObject("content") != null){
						// 测试包不进行检查更新
							JSONObject content = json.getJSONObject("content");
							String upVersion = content.optString("upVersion","");
							String upContent = content.optString("upContent","");
							Log.e("tag","本地versioncode:" + ConfigUtil.getVersionCode(mContext));
							// Example: a local version code of 5 with upVersion "7" gives 5 < 7,
							// so the dialog shows; an empty upVersion skips the comparison. The
							// cast below requires mContext to be an Activity.
							if(!TextUtils.isEmpty(upVersion) && ConfigUtil.getVersionCode(mContext) < Integer.parseInt(upVersion)){
								// 有新版本，弹出更新提示
								new LRMasterUPdateDialog((Activity) mContext).show(content.optString("upContentUrl"),content.optString("upDownloadUrl"), upContent);
							}
						}
					} else {
						// 初始化失败
						initCallBack.onInitFail();
						Log.e("tag","rhsdk初始化失败：" + json.optString("msg"));
						// Code 444 ends the process right after onInitFail has been called.
						if (json.getInt("ret") == 444) {
							System.exit(0);
						}

					}
				} catch (JSONException e) {

					initCallBack.onInitFail();

				}
			}

			@Override
			public void onCancel() {
				initCallBack.onInitFail();
			}
		});
	}
}
