/*
 * Static helpers that read device identity and build facts for the SDK: telephony IDs, secure
 * settings, a system property and Build fields. Each call queries the system afresh; nothing is
 * cached.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.UUID;

/**
 * 获取设备相关信息
 */
public class DeviceUtil {

	public static String getIMEI(Context ctx) {
		TelephonyManager telephonyManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);

		if (!TextUtils.isEmpty(telephonyManager.getDeviceId())){
			return telephonyManager.getDeviceId();
		} else {
			return "";
		}
	}
	
	public static String getDeviceUUID(Context ctx){
		final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null ID into the text "null", so missing IDs still hash to
        // a fixed value instead of throwing.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(
                ctx.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The Android ID hash becomes the high 64 bits. The device ID hash is shifted into the
        // upper half of the low 64 bits and combined with the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
	}

	public final static String getMobileManufacturer() {
		String result = "";
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("getprop apps.customerservice.device");
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// An empty line leaves an empty result. A null from readLine makes toUpperCase throw
			// into the catch and leaves result null. In both cases TextUtils.isEmpty is true, so
			// Build.MANUFACTURER is used below.
			result = reader.readLine();
			result = result.toUpperCase();
			process.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		return (TextUtils.isEmpty(result) ? Build.MANUFACTURER : result).toUpperCase();
	}
	
	public final static String getMobileModel() {
		return Build.MODEL;
	}
	
	/**
	 * 系统版本号
	 */
	public static String getSystemVersionRelease(){
		return Build.VERSION.RELEASE;
	}

	/**
	 * 系统名
	 */
	public static String getSystemName(){
		return Build.PRODUCT;
	}

	public static String getCarrier(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telephonyManager.getSubscriberId();
		// Maps known subscriber-ID prefixes to a carrier name; a null ID or any other prefix
		// returns null, not an empty string.
		if (imsi != null) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {

				return "中国移动";
			} else if (imsi.startsWith("46001")) {

				return "中国联通";
			} else if (imsi.startsWith("46003")) {

				return "中国电信";
			}
		}
		return null;

	}
}
