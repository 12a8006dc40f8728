/*
 * Collects device and app facts for the rest of the library, mostly through the application object
 * held by AppGlobals. getDeviceID picks an identifier in a fixed order. It first uses the OAID
 * from XhImp unless its first six characters match a set prefix. Failing that, it uses an ID
 * already stored in private SharedPreferences. Otherwise it builds a new one with getDeviceUUID,
 * hashes it with getHashByString, turns it into uppercase hex with bytesToHex, and saves it so
 * later calls reuse it. The other methods read Build fields, the package manager, the
 * configuration, the telephony service or NetworkUtils, and several catch failures and return an
 * empty string or zero.
 */
package com.xh.libcommon.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.ads.StringFog;
import com.xh.libcommon.api.XhImp;
import com.xh.libcommon.global.AppGlobals;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

/**
 * 設備ID獲取接口
 */
public class DeviceUtil {
    /**
     * The preferences file name and the key for the generated ID must stay the same between
     * releases, or a saved ID is no longer found and a different one is generated.
     */
    private static final String DEVICESYN = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String PREFS_DEVICE_ID = StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * 設備ID
     * 1.OAID
     * 2.已保存的ID
     * 3.由設備信息生成的哈希值
     */
    public static String getDeviceID() {
        SharedPreferences preferences = AppGlobals.getApplication().getSharedPreferences(DEVICESYN, Context.MODE_PRIVATE);

        String OAID = XhImp.getInstance().getOAID();
        if (!TextUtils.isEmpty(OAID)) {
            // Only the first six characters are compared, so an OAID starting with the rejected
            // prefix falls through to the saved or generated ID.
            String sub = OAID.substring(0, 6);
            if (!sub.equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                return OAID;
            }
        }
        // A stored ID wins over generating a new one, which keeps the value stable across calls
        // once it has been written.
        String preferenceId = preferences.getString(PREFS_DEVICE_ID, null);
        if(!TextUtils.isEmpty(preferenceId)){
            return preferenceId;
        }
        StringBuilder deviceId = new StringBuilder();
        String androidId = "";
        //组装deviceId
        String deviceToken = getDeviceUUID().replace(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
        if (!TextUtils.isEmpty(androidId)) {
            deviceId.append(androidId);
        }
        if (!TextUtils.isEmpty(deviceToken)) {
            deviceId.append(deviceToken);
        }
        // The builder is empty only when deviceToken is empty; then no hash is attempted and the
        // fallback string at the end is returned.
        if (deviceId.length() > 0) {
            try {
                byte[] hash = getHashByString(deviceId.toString());
                String sha1 = bytesToHex(hash);
                // getHashByString returns an empty array on failure, which bytesToHex turns into
                // an empty string, so this check keeps an empty value from being saved.
                if (sha1 != null && sha1.length() > 0) {
                    // commit writes synchronously, so the ID is stored before it is returned and
                    // the next call takes the preference branch.
                    preferences.edit().putString(PREFS_DEVICE_ID, sha1).commit();
                    return sha1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when no ID could be built or hashed; nothing is saved, so the next call tries
        // again.
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * 获取手机IMEI
     *
     * @return IMEI
     */
    public static String getImei() {
        try {
            // Any exception, such as one from a missing permission or a null service, gives an
            // empty string.
            final TelephonyManager tm = (TelephonyManager) AppGlobals.getApplication().getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
            return tm.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }
    public static String getAndroidId(){
        try {
            return Settings.Secure.getString(AppGlobals.getApplication().getContentResolver(), StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isLandscapeOrientation() {
        // getOrientation returns 0 when the configuration cannot be read, which is not landscape,
        // so this then yields false.
        return getOrientation() == Configuration.ORIENTATION_LANDSCAPE;
    }
    /**
     * 字节数序转换16进制字符串
     *
     * @param bytes 字节数组
     * @return 16进制字符串
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase(Locale.CHINA);
    }

    /**
     * 获取deviceId_sha1
     */
    private static byte[] getHashByString(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringFog.decrypt(new byte[]{}, new byte[]{}));
            digest.reset();
            digest.update(text.getBytes(StringFog.decrypt(new byte[]{}, new byte[]{})));
            return digest.digest();
        } catch (Exception e) {
            return "".getBytes();
        }
    }

    /**
     * The UUID's high 64 bits are the hash of a set prefix plus board, brand, device, hardware,
     * build ID, model, product and serial; its low 64 bits are the hash of the serial alone.
     * String.hashCode is a 32-bit int sign-extended to long, and the same Build values give the
     * same UUID on every call.
     */
    private static String getDeviceUUID() {

        String serial = StringFog.decrypt(new byte[]{}, new byte[]{}) + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE +
                Build.ID + Build.MODEL + Build.PRODUCT + Build.SERIAL;
        return new java.util.UUID(serial.hashCode(), Build.SERIAL.hashCode()).toString();
    }

    /**
     * 屏幕方向
     */
    public static int getOrientation() {
        // Stays 0, equal to Configuration.ORIENTATION_UNDEFINED, if reading the configuration
        // throws.
        int orientation = 0;
        try {
            Configuration mConfiguration = AppGlobals.getApplication().getResources().getConfiguration();
            orientation = mConfiguration.orientation;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return orientation;
    }
    /**
     * 版本號
     */
    public static int getVersionCode(){
        PackageManager packageManager = AppGlobals.getApplication().getPackageManager();
        PackageInfo packInfo = null;
        // Stays 0 when the app's own package cannot be found.
        int code = 0;
        try {
            packInfo = packageManager.getPackageInfo(AppGlobals.getApplication().getPackageName(),0);
            code = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }
    public static String getVersionName(){
        PackageManager packageManager = AppGlobals.getApplication().getPackageManager();
        PackageInfo packInfo = null;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(AppGlobals.getApplication().getPackageName(),0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 手机型号
     */
    public static String getPhoneModel() {
        String str = Build.MODEL;
        if (str != null) {
            // Trims the model name, then removes every match of a set regular expression; a null
            // MODEL gives an empty string.
            str = str.trim().replaceAll(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
        } else {
            str = "";
        }
        return str;
    }

    /**
     * 品牌
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 设备名称
     */
    public static String getDeviceName() {
        return Build.DEVICE;
    }

    /**
     * 制造商
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 系统版本
     */
    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 獲取網絡類型
     */
    public static String getNetWorkTypeName() {
        String netWorkTypeName = "";
        // Maps each NetworkUtils.NetworkType to a set label; any value not listed leaves the empty
        // string.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        switch (networkType) {
            case NETWORK_WIFI:
                netWorkTypeName = StringFog.decrypt(new byte[]{}, new byte[]{});
                break;
            case NETWORK_4G:
                netWorkTypeName = StringFog.decrypt(new byte[]{}, new byte[]{});
                break;
            case NETWORK_3G:
                netWorkTypeName = StringFog.decrypt(new byte[]{}, new byte[]{});
                break;
            case NETWORK_2G:
                netWorkTypeName = StringFog.decrypt(new byte[]{}, new byte[]{});
                break;
            case NETWORK_UNKNOWN:
                netWorkTypeName = StringFog.decrypt(new byte[]{}, new byte[]{});
                break;
            case NETWORK_NO:
                netWorkTypeName =  StringFog.decrypt(new byte[]{}, new byte[]{});
                break;
            default:
                break;
        }
        return netWorkTypeName;
    }

    /**
     * 獲取網絡運營商
     */
    public static String getNetworkOperatorName() {
        TelephonyManager telephonyManager = (TelephonyManager) Utils.getContext()
                .getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Returns a set fallback label both when the service is missing and when the operator name
        // is empty.
        if (telephonyManager != null) {
            String operatorName = telephonyManager.getNetworkOperatorName();
            return TextUtils.isEmpty(operatorName) ? StringFog.decrypt(new byte[]{}, new byte[]{}) : operatorName;
        }
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }
}
