/*
 * Reads values from the application's manifest meta-data Bundle for the current package. Each
 * value is converted with String.valueOf, so a missing key comes back as the text null and
 * non-string entries come back as their toString text. A missing Bundle or a failed package lookup
 * gives an empty string, so callers such as FileUtil test for both empty and null.
 */
package com.sdk.taptapshare.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

/**
 * Both methods keep their result in a local variable, so concurrent lookups do not mix.
 */
public class MetaUtils {

	/**
	 * 获取配置文件中的meta-data值
	 * @param metaKey metaData的键
	 * @return metaData值
	 */
	public static String getMetaData(Context ctx, String metaKey) {
        // Looks up ApplicationInfo with GET_META_DATA on every call; nothing is cached between
        // calls.
        try {
            PackageManager pm = ctx.getPackageManager();//获取包管理
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);//获取应用信息
            if (appInfo.metaData != null) {
                String value = String.valueOf(appInfo.metaData.get(metaKey));
                if(metaKey.equals("QC_SMALL_APP_ID")){
                    if(TextUtils.isEmpty(value)||value.equals("null")){
                        value=String.valueOf(appInfo.metaData.get("QC_SMALL_APP_ID"));
                    }
                }else if(metaKey.equals("QC_PROJECT_ID")){
                    if(TextUtils.isEmpty(value)||value.equals("null")){
                        value=String.valueOf(appInfo.metaData.get("QC_PROJECT_ID"));
                    }
                }
                return value;
            }
            else {
                Log.e("tag", "sdkinfo metaData is null");
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("tag", "sdkinfo getMetaData catch exception, error message:"+ e.getMessage());
            e.printStackTrace();
        }


        return "";
	}

    /**
     * 获取配置文件中的meta-data值
     * @param metaKey metaData的键
     * @return metaData值
     */
    public static String getRhMetaData(Context ctx, String metaKey) {
        try {
            PackageManager pm = ctx.getPackageManager();//获取包管理
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);//获取应用信息
            if (appInfo.metaData != null) {
                String value = String.valueOf(appInfo.metaData.get(metaKey));
                if(metaKey.equals("QC_APPGAME_APPID")){
                    if(TextUtils.isEmpty(value)||value.equals("null")){
                        value=String.valueOf(appInfo.metaData.get("QC_APPGAME_APPID"));
                    }
                }else if(metaKey.equals("QC_PROJECT_ID")){
                    if(TextUtils.isEmpty(value)||value.equals("null")){
                        value=String.valueOf(appInfo.metaData.get("QC_PROJECT_ID"));
                    }
                }
                return value;
            }
            else {
                Log.e("tag", "sdkinfo metaData is null");
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("tag", "sdkinfo getMetaData catch exception, error message:"+ e.getMessage());
            e.printStackTrace();
        }


        return "";
    }
}
