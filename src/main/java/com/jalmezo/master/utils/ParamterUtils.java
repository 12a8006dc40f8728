/*
 * Static helpers that gather device and app values: identifiers, model name, timestamps, user
 * agent, the signing-certificate SHA-1, and today's date. getSign sorts the parameter keys and
 * joins each pair as key^value with no separator between pairs. It then appends the app secret and
 * hashes the result with UIDUtils.md5.
 */
package com.jalmezo.master.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ParamterUtils {

    /**
     * 获取设备的 DeviceId的
     *
     * @param m_context mContext
     * @return imei IMEI
     */
    public static String getIMEI(Context m_context) {
        return DevicesUtil.getDeviceId(m_context);
    }

    public static String getDeviceId(Context context){
        return UIDUtils.getDeviceID(context);
    }

    /**
     * 获得设备型号
     *
     * @return String Manufacturer [space] Model
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The match is case-sensitive. Manufacturer abc with model abc 1 gives Abc 1, while model
        // x2 gives Abc x2.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * capitalize Make a string capital
     *
     * @param s str
     * @return String
     */
    private static String capitalize(String s) {
        // Uppercases only the first character and leaves the rest as it is.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * 获取当前Unix时间戳（秒）
     *
     * @return String
     */
    public static String unixTimeString() {
        try {
            // Seconds come from integer division of the millisecond clock; the fallback string is
            // returned only if this throws.
            return String.valueOf(System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "19970701";
    }

    /**
     * 获取UA
     *
     * @param m_context mContext
     * @return UA
     */
    public static String getUa(Context m_context) {
        // Builds a throwaway WebView only to read its default user agent, so the call must be made
        // on the UI thread.
        WebView webview = new WebView(m_context);
        WebSettings settings = webview.getSettings();
        return settings.getUserAgentString();
    }


    @SuppressLint("PackageManagerGetSignatures")
    public static String getSignSha1Str(Context context){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature of the package is hashed.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            return encryptionSha1(cert);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String encryptionSha1(byte[] cert) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.reset();
            digest.update(cert);
            byte[] res = digest.digest();
            // Each byte is masked to 0..255 and padded to two hex digits, so 0x0A becomes 0a. A
            // SHA-1 digest gives 40 lowercase characters, or an empty string if hashing throws.
            for (int i = 0; i < res.length; i++) {
                if (Integer.toHexString(0xFF & res[i]).length() == 1) {
                    sb.append("0").append(Integer.toHexString(0xFF & res[i]));
                } else {
                    sb.append(Integer.toHexString(0xFF & res[i]));
                }
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }


    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context){
        String androidId = "";
        try {
             androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Null and empty both normalize to an empty string.
            if (androidId == null || androidId.isEmpty()){
                androidId = "";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     *
     * @param map HashMap集合
     * @return 签名字符串
     */
    public static String getSign(Context context, Map<String, Object> map) {
        // Sorting the keys keeps the signature independent of map order. {b=2, a=1} gives a^1b^2
        // before the secret is appended, and a null value becomes the text null.
        Set<String> keySet = new TreeSet<String>(map.keySet());

        String param = "";
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = map.get(key);
            param += key + "^" + value;
        }

        String secrect = ConfigUtil.getAppgameAppSecret(context);
        Log.e("tag","the sign is "+ param) ;
        return UIDUtils.md5(param + secrect);  //对要请求的参数进行签名

    }


    /**
     * 格式化后的日期
     *
     * @return String 格式化后的日期
     */
    public static String getCurrentDateFormatted() {
        // 获取当前时间
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // Today's date as yyyyMMdd in the default time zone, for example 20240131.
        Date date = new Date();
        return sdf.format(date); // 格式化当前时间
    }

    public static String getOS() {
        return "android";
    }
}
