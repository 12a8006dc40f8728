/*
 * Reports a crash text through the SDK log tracker. reportSdkBugLog builds a throwaway
 * LRMasterBaseSDK whose only real answer is the channel name, read from the app manifest
 * meta-data. It then hands that instance and the text to LRMasterLogTrackInfo under the tag
 * "unknownCrash". getMetaData is the private helper that reads the meta-data.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalmezo.master.api.LRMasterBaseSDK;
import com.jalmezo.master.entity.LRMasterLogTrackInfo;

public class CrashUtil {

	/**
	 * 上报SDK错误日志
	 * @param context
	 * @param crashInfo
	 */
	public static void reportSdkBugLog(final Context context,String crashInfo){
		LogUtil.i("==========reportSdkBugLog==========");

		// 捕获并上报的错误信息不能为空
		if (TextUtils.isEmpty( crashInfo ) && context != null) {
			LogUtil.i("crashInfo为空"); 
			return;
		}
		// The other overrides return fixed null, false or empty values, so the tracker gets only
		// the channel from this instance.
		LRMasterBaseSDK baseSdk = new LRMasterBaseSDK() {
			@Override
			public String getChannelName() {
				return getMetaData(context,"CHANNEL_NAME");
			}

			@Override
			public boolean hadPlatformQuitUI() {
				return false;
			}

			@Override
			public String getPlatformVersion() {
				return null;
			}
			
			@Override
			public String[] getConfigKeys() {
				return new String[0];
			}
			
			@Override
			public String getPayType() {
				return null;
			}
		};
		 LRMasterLogTrackInfo.getInstance(context, baseSdk, "unknownCrash", crashInfo, null ).commit() ;
	}
	
	/**
	 * Holds the last value looked up by getMetaData and is shared by every caller of this class.
	 */
	private static String value; 
    /*
     * 获取Meta_Data
      * */
    private static String getMetaData(Context context,String key) {
        try {
            // Reads the manifest meta-data of the running package. A NameNotFoundException is
            // logged and turns into an empty string.
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if(appInfo.metaData == null){
                return "";
            }else {
                // Appending to an empty string turns a missing key into the text "null", so
                // callers get "null", not an empty string, for an absent entry.
                value=appInfo.metaData.get(key)+"";
                if (key.equals("QC_SMALL_APP_ID")){
                    if (TextUtils.isEmpty(value)||value.equals("null")){
                        value=appInfo.metaData.get("QC_SMALL_APP_ID")+"";
                    }
                }else if (key.equals("QC_PROJECT_ID")){
                    if (TextUtils.isEmpty(value)||value.equals("null")){
                        value=appInfo.metaData.get("QC_PROJECT_ID")+"";
                    }
                }
                return value;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, " +
                    "error message:" + e.getMessage());
            e.printStackTrace();
        }
        return "";
    }
	
}
