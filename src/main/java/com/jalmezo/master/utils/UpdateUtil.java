/*
 * Posts a fixed filter request carrying the app id and passes the callback an apk url only when
 * the first returned record names a newer version and the device passes the optional IMEI
 * allowlist. In every other case, including cancellation and JSON errors, the callback gets null.
 */
package com.jalmezo.master.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.jalmezo.master.callback.LRMasterHttpCallBack;
import com.jalmezo.master.http.LRHttpCallBack;
import com.jalmezo.master.http.LRHttpRequestAsyTask;
import com.jalmezo.master.http.LRMasterHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUtil {
	
	public static void checkUpdate(final Activity activity,String app_id,final LRMasterHttpCallBack callBack){

		// A one-element array lets the anonymous callback assign the result, because the local
		// variables it captures must be final.
		final String[] url = {null};

		LRHttpRequestAsyTask.newInstance().doPost(activity, LRMasterHttp.URL_UPDATE_GAME, buildParams(app_id), new LRHttpCallBack() {
			
			@Override
			public void onResponse(String response) {
				JSONArray json;
				try {
					json = new JSONArray(response);
					JSONObject object = json.getJSONObject(0);

					// The version defaults to "1" when ext1 is empty; a missing ext1 field throws
					// JSONException, which yields null.
					String version = "1";

					if(!TextUtils.isEmpty(object.getString("ext1"))){
						version = object.getString("ext1");
					}
					boolean canUpdate = true;

					// A non-blank ext4 turns the update into an allowlist split on the full-width
					// comma '，'; an ASCII comma does not split, so "A,B" stays one entry.
					String ext4 = object.getString("ext4");
					if (!ext4.trim().equals("")) {
						canUpdate = false;
						final String[] ext4Array = ext4.split("，");

						String imei = DevicesUtil.getIMEI(activity);

						for (int i = 0; i < ext4Array.length; i++) {
							if (imei.equals(ext4Array[i])) {
								canUpdate = true;
							}
						}
					}


					int versionCode = DevicesUtil.getVersionCode(activity);

					// For example, ext1 "12" against an installed version code 11 passes, while 11
					// against 11 does not.
					if (Integer.valueOf(version) > versionCode){

						if(object.getString("url").contains(".apk")){

							if (canUpdate){

								url[0] = object.getString("url");

							}else{
								url[0] = null;
							}

						}else {
							url[0] = null;
						}

					}else{
						//更新版本不高于当前版本 no update
						url[0] = null;
					}


				} catch (JSONException e) {
					url[0] = null;
				}

				// Every parsed response ends here, so the callback runs once with either a url or
				// null.
				callBack.onResponse(url[0]);
			}
			
			@Override
			public void onCancel() {
				url[0] = null;
				callBack.onResponse(url[0]);
			}
		});
		
	}
	
	/**
	 * Builds the fixed filter request; only map[title] varies, carrying the app id.
	 */
	public static Map<String, Object> buildParams(String app_id) {

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("do", "filter_data");
		params.put("name", "%E5%AE%89%E5%8D%93SDK%E5%88%86%E6%B8%B8%E6%88%8F%E6%9B%B4%E6%96%B0");
		params.put("postfix", "android_sdk_update");
		params.put("map[title]", app_id);



		return params;
	}
	
	
	
}
