/*
 * Collects device, network and screen facts as plain values. Every method reads the system on each
 * call, and nothing is cached.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device facts sent with the SDK's requests. Ids that need a permission give "" without it.
 */
public class DevicesUtil {

    public static String getIMEI(Context context) {
        try {
            // Any exception, a missing permission included, gives "" instead of failing the
            // request.
            return DeviceUtil.getIMEI(context);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        // Same value as getIMEI, including its "" fallback.
        return getIMEI(context);
    }

    public static int getVersionCode(Context context) {
        return ConfigUtil.getVersionCode(context);
    }

    /**
     * Version of the runtime (ART reports 2.x).
     */
    public static String getDeviceRtv() {
        // Gives "" when the property is absent.
        return System.getProperty("java.vm.version", "");
    }

    public static String getPhoneModel() {
        return DeviceUtil.getMobileModel();
    }

    public static String getSysVersion() {
        return DeviceUtil.getSystemVersionRelease();
    }

    /**
     * Screen resolution as "width*height" in pixels.
     */
    public static String getDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first and follows the current orientation: a 1080 by 2400 screen gives
        // "1080*2400" in portrait and "2400*1080" in landscape.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or unknown.
     */
    public static int getCarrierType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and a missing SIM operator both end in 0.
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return 0;
        }
        // Matched by prefix of the SIM operator code: "46002" gives 1, "46001" gives 2, and any
        // code not listed gives 0.
        if (operator.startsWith("46000") || operator.startsWith("46002")) {
            return 1;
        } else if (operator.startsWith("46001")) {
            return 2;
        } else if (operator.startsWith("46003")) {
            return 3;
        }
        return 0;
    }

    /**
     * Type name of the active network (e.g. WIFI, MOBILE), or "NONE" when offline.
     */
    public static String buildNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected also reports NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName();
    }
}
