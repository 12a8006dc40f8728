/*
 * Forwards calls by reflection to static methods of a manager class loaded by name, so this code
 * compiles and runs whether or not that class is present. Each call first checks the um_appkey
 * meta-data and returns quietly when it is missing. Lookup or invocation failures are logged, not
 * thrown.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * UmSdk统计 反射
 * 1.具体实现，参考 com.example.umsdk包下的代码。
 */
public class UmSdkUtils {
	private static final String TAG = "UmSdkReflector";
	private static final String CLASS_NAME = "com.example.umsdk.UmSdkManager";

	/**
	 * Passing null as the receiver works only because the target method is looked up as static.
	 */
	public static void preInitUmSdk(Context context) {

		if (TextUtils.isEmpty(getUmengAppKey(context))) {
			Log.d(TAG, "preInitUmSdk umappkey is null");
			return;
		}

		try {
			Class<?> managerClass = Class.forName(CLASS_NAME);
			Method method = managerClass.getMethod("preInitUmSdk", Context.class);
			// Exceptions thrown inside the target arrive wrapped and end up in the log below.
			method.invoke(null, context);
			Log.d(TAG, "preInitUmSdk called successfully via reflection.");
		} catch (Exception e) {
			Log.e(TAG, "Failed to call preInitUmSdk", e);
		}
	}

	public static void initUmSdk(Context context) {

		if (TextUtils.isEmpty(getUmengAppKey(context))) {
			Log.d(TAG, "initUmSdk umappkey is null");
			return;
		}

		try {
			Class<?> managerClass = Class.forName(CLASS_NAME);
			Method method = managerClass.getMethod("initUmSdk", Context.class);
			method.invoke(null, context);
			Log.d(TAG, "initUmSdk called successfully via reflection.");
		} catch (Exception e) {
			Log.e(TAG, "Failed to call initUmSdk", e);
		}
	}

	public static void onUmEventObject(final Context context, final String eventId, final Map<String, Object> map) {

		if (TextUtils.isEmpty(getUmengAppKey(context))) {
			Log.d(TAG, "onUmEventObject umappkey is null");
			return;
		}

		try {
			Class<?> managerClass = Class.forName(CLASS_NAME);
			// getMethod needs the exact declared parameter types Context, String and Map; a target
			// declared with a narrower map type would not be found.
			Method method = managerClass.getMethod("onUmEventObject",Context.class, String.class, Map.class);
			method.invoke(null, context, eventId, map);
			Log.d(TAG, "onUmEventObject called successfully via reflection.");
		} catch (Exception e) {
			Log.e(TAG, "Failed to call onUmEventObject", e);
		}
	}

	/**
	 * Returns the um_appkey meta-data value. It is null when the meta-data exists without that
	 * key, and "" when the package is not found or has no meta-data; callers test for both with
	 * TextUtils.isEmpty.
	 */
	public static String getUmengAppKey(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData.getString("um_appkey");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}
