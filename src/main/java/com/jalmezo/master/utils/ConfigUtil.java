/*
 * Reads the app's configuration from three sources. The first is the sdk.properties asset, whose
 * values are decrypted into a config object. The second is the manifest meta-data on the
 * application tag, and the third is the channel markers that packaging tools write into the APK.
 * Most getters query the PackageManager afresh on each call and turn a failed package lookup into
 * "", "-1" or null rather than throwing. getChannelId combines an override set through
 * setChannelId with the packaging readers and the manifest, and the process helpers tell whether
 * code runs in the default process.
 */
package com.jalmezo.master.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalmezo.master.entity.LRMasterSDKConfigInfo;
import com.jalmezo.master.utils.decrypt.DecryptUtil;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

public class ConfigUtil {

    /**
     * Meta-data key that getChannelId consults last, when neither packaging reader yields a
     * channel.
     */
    private static final String CHANNEL_ID = "QC_CHANNEL";
    /**
     * Shared scratch value for getRhMetaData; it keeps the last looked-up result between calls.
     */
    private static String value;
    /**
     * When non-empty, replaces the Walle channel in getChannelId; an empty string means no
     * override.
     */
    private static String overrideChannelId = "";
    /**
     * Last channel computed by getChannelId; it is recomputed on every call.
     */
    private static String channelId;

    public static LRMasterSDKConfigInfo loadConfig(Context context, String[] keys) {
        // Returns one of two results. If the asset cannot be opened or read, errorCode is 1 and
        // nothing else is filled in; otherwise errorCode is 0 and every requested key is set. Each
        // value is trimmed before decryption, and a missing key is decrypted from an empty string.
        LRMasterSDKConfigInfo configInfo = new LRMasterSDKConfigInfo();

        Properties pro = new Properties();

        try (InputStream in = context.getAssets().open("sdk.properties")) {
            pro.load(in);
        } catch (IOException e) {
            configInfo.setErrorCode(1);
            return configInfo;
        }

        configInfo.setErrorCode(0);

        for (String key : keys) {
            configInfo.put(key, DecryptUtil.decrypt(pro.getProperty(key, "").trim()));
        }

        // The game name is taken as written, without decryption.
        configInfo.setGameName(pro.getProperty("game", ""));

        String debug = pro.getProperty("debug", "0");
        // Any value other than "0", compared ignoring case (such as "1" or "true"), turns debug
        // on, and an absent key defaults to "0". LogUtil logging is only switched on here, never
        // off.
        if (!"0".equalsIgnoreCase(debug)) {
            LogUtil.setProLog(true);
            configInfo.setProDebug(true);
        } else {
            configInfo.setProDebug(false);
        }
        return configInfo;
    }

    /**
     * 获取Manifest中的AppId
     */
    public static String getAppgameAppId(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo != null) {
            // Bundle.getInt returns 0 when the key is missing or holds a non-int, and both
            // branches return the same text. So a missing id comes back as "0", and "-1" only
            // means the package lookup failed.
            if (String.valueOf(appInfo.metaData.getInt("QC_APPGAME_APPID")).equals("0")) {
                Log.e("tag", "获取Manifest中的APPGAME_Id==" + appInfo.metaData.getInt("QC_APPGAME_APPID"));
                return String.valueOf(appInfo.metaData.getInt("QC_APPGAME_APPID"));
            } else {
                Log.e("tag", "获取Manifest中的APPGAME_Id==" + appInfo.metaData.getInt("QC_APPGAME_APPID"));
                return String.valueOf(appInfo.metaData.getInt("QC_APPGAME_APPID"));
            }
        } else {
            return "-1";
        }
    }

    /**
     * 获取Manifest中的AppSecret
     */
    public static String getAppgameAppSecret(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo != null) {
            // Both branches return the same value, which is null when the key is absent; they
            // differ only in that a non-empty secret is masked in the log.
            if (TextUtils.isEmpty(appInfo.metaData.getString("QC_APPGAME_SECRET"))) {
                Log.e("tag", "获取Manifest中的APPGAME_SECRET==" + appInfo.metaData.getString("QC_APPGAME_SECRET"));
                return appInfo.metaData.getString("QC_APPGAME_SECRET");
            } else {
                // 不在日志中输出密钥
                Log.e("tag", "获取Manifest中的APPGAME_SECRET==******");
                return appInfo.metaData.getString("QC_APPGAME_SECRET");
            }
        } else {
            return "";
        }
    }

    public static String getToponAdAppId(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo != null) {
            // Either branch returns the raw string, or null when the key is absent, and the value
            // is logged in full.
            if (TextUtils.isEmpty(appInfo.metaData.getString("QC_TOPON_APPID"))) {
                Log.e("tag", "获取Manifest中的QC_TOPON_APPID==" + appInfo.metaData.getString("QC_TOPON_APPID"));
                return appInfo.metaData.getString("QC_TOPON_APPID");
            } else {
                Log.e("tag", "获取Manifest中的QC_TOPON_APPID==" + appInfo.metaData.getString("QC_TOPON_APPID"));
                return appInfo.metaData.getString("QC_TOPON_APPID");
            }
        } else {
            return "";
        }
    }

    public static String getToponAdAppKey(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo != null) {
            // Same lookup as the TopOn app id: the raw string or null is returned and logged
            // unmasked.
            if (TextUtils.isEmpty(appInfo.metaData.getString("QC_TOPON_APPKEY"))) {
                Log.e("tag", "获取Manifest中的QC_TOPON_APPKEY==" + appInfo.metaData.getString("QC_TOPON_APPKEY"));
                return appInfo.metaData.getString("QC_TOPON_APPKEY");
            } else {
                Log.e("tag", "获取Manifest中的QC_TOPON_APPKEY==" + appInfo.metaData.getString("QC_TOPON_APPKEY"));
                return appInfo.metaData.getString("QC_TOPON_APPKEY");
            }
        } else {
            return "";
        }
    }


    /**
     * 获取Manifest中的CPS_ID
     */
    public static String getAppgameCpsId(Context context) {
        String code = "";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // get() accepts any type, so a numeric CPS_ID such as 123 becomes "123"; a missing key
            // returns "" at once.
            if (info.metaData.get("CPS_ID") == null) {
                return "";
            } else {
                code = info.metaData.get("CPS_ID").toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code == null ? "" : code;
    }


    public static String getVersionName(Context context) {
        PackageInfo pi = getPackageInfo(context);
        return pi.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo pi = getPackageInfo(context);
        return pi.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        // Any exception, not only a missing package, yields null here.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取Manifest中的ChannelId
     */
    public static String getChannel(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo != null) {
            // Unlike getMetaData, this returns null when CHANNEL is absent or not a string, and
            // "-1" only when the package lookup fails.
            return appInfo.metaData.getString("CHANNEL");
        } else {
            return "-1";
        }
    }

    public static void setChannelId(String channelId) {
        overrideChannelId = channelId;
    }

    /**
     * 获取渠道号
     */
    public static String getChannelId(Context context) {
        // Priority, traced through the code: override, then Walle, then VasDolly, then QC_CHANNEL
        // meta-data. The Walle reader is always queried, but a non-empty override replaces its
        // result. For example, an override of "abc" returns "abc" whatever the APK carries. With
        // no override and no Walle or VasDolly channel, the manifest value or "" is returned.
        channelId = WalleChannelReader.getChannel(context, ""); //美团打包
        if (!TextUtils.isEmpty(overrideChannelId)) {
            channelId = overrideChannelId;
        }
        if (TextUtils.isEmpty(channelId)) {
            channelId = ChannelReaderUtil.getChannel(context); //腾迅打包
            Log.e("tag", "tx-channelId:" + channelId);
            if (TextUtils.isEmpty(channelId)) {
                channelId = ConfigUtil.getMetaData(context, CHANNEL_ID);
            }
        }
        Log.e("tag", "融合sdk-getChannelId:" + channelId);
        return channelId;
    }

    public static String getMetaData(Context context, String key) {
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("tag", "sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return "";
        }
        if (appInfo.metaData == null) {
            Log.e("tag", "sdkinfo metaData is null");
            return "";
        }
        // String.valueOf turns numeric meta-data into text, e.g. 1001 gives "1001", and an absent
        // key gives "".
        return appInfo.metaData.get(key) != null ? String.valueOf(appInfo.metaData.get(key)) : "";
    }

    public static String getAppName(Context ctx) {
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // labelRes is 0 when the label is a literal string rather than a resource; getString
            // then throws and the catch returns "".
            int labelRes = packageInfo.applicationInfo.labelRes;
            return ctx.getResources().getString(labelRes);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    private static String getReferer(Context context) {
        String referer = null;

        Properties pro = new Properties();

        try {
            pro.load(context.getAssets().open("sdk.properties"));
            referer = DecryptUtil.decrypt(pro.getProperty("referer", "").trim());
        } catch (Exception e) {
            return null;
        }

        if (TextUtils.isEmpty(referer)) {
            return null;
        }

        return referer;
    }


    /**
     * 获取当前进程的name
     */
    private static String getCurProcessName(Context ctx) {
        int pid = android.os.Process.myPid();
        Log.e("tag", "===进程id==：" + pid);
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for this pid; returns null when it is not listed.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 判断是否是主进程
     */
    public static boolean isCurProcess(Context context) {
        // True only when this process's name equals the package name, which is the name of the
        // default process, so processes declared with a suffix such as ":push" return false. The
        // process list is scanned up to three times per call.
        if (!TextUtils.isEmpty(getCurProcessName(context))) {
            if (getCurProcessName(context).equals(context.getPackageName())) {
                Log.e("tag", "===进程==：" + getCurProcessName(context));
                return true;
            }
        }
        return false;
    }

    private static String getLrChannelId() {

        try {

            Class lrSmallClass = Class.forName("com.loongcheer.lrsmallsdk.small.SmallManager");
            Object lrSmallObject = lrSmallClass.getMethod("getInstance").invoke(null);
            Object lrChannelId = lrSmallClass.getMethod("getJunhaiChannel").invoke(lrSmallObject);

            if (lrChannelId instanceof String) {
                return (String) lrChannelId;
            }

        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getRhMetaData(Context context, String key) {
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("tag", "sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return "";
        }
        if (appInfo.metaData == null) {
            Log.e("tag", "sdkinfo metaData is null");
            return "";
        } else {
            // When the key is absent the result is the text "null", not "", because String.valueOf
            // is applied to a null object. The result is also stored in the static value field.
            value = String.valueOf(appInfo.metaData.get(key));
            if (key.equals("QC_APPGAME_APPID")) {
                if (TextUtils.isEmpty(value) || value.equals("null")) {
                    value = String.valueOf(appInfo.metaData.get("QC_APPGAME_APPID"));
                }
            } else if (key.equals("QC_PROJECT_ID")) {
                if (TextUtils.isEmpty(value) || value.equals("null")) {
                    value = String.valueOf(appInfo.metaData.get("QC_PROJECT_ID"));
                }
            }
        }
        return value;
    }

}
