/*
 * Starts TalkingData analytics only when every permission in PERMISSIONS is already granted. It
 * disables collection of device identifiers, MAC address, installed apps, location and Wi-Fi, then
 * sets Global.isInitSuccess. onEvent turns a JSON event into a string map for TalkingData. Both
 * init and the permission check read Global._Application and Global.App, so those must be set
 * before init.
 */
package org.cocos2dx.javascript;

import android.content.pm.PackageManager;

import com.cs.mastersdk.support.v4.content.ContextCompat;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.tendcloud.tenddata.TalkingDataSDKConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TalkingDataSdk {

    /**
     * The app id, channel and custom value are passed to initSDK in this order.
     */
    private static String tdAppID = "YOUR_TALKINGDATA_APP_ID";              // TalkingData 应用id
    private static String tdChannelID = "LR";                               // 渠道id
    private static String tdCustom = "ColorDot";                                 // 自定义参数

    /**
     * 所需权限
     */
    private static final String[] PERMISSIONS = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };

    /**
     * Android 6.0 以上需要动态申请权限
     * 初始化 TalkingDataSDK
     */
    public static void init() {
        Logs.debugLog("talkingData:", "初始化");
        // Nothing here requests permissions, so one missing permission skips setup and leaves
        // isInitSuccess false.
        if (!lacksPermissions(PERMISSIONS)) {
            Logs.debugLog("talkingData:", "已授权");
            TalkingDataSDK.initSDK(Global._Application, tdAppID, tdChannelID, tdCustom);
            // 默认我们首先取消掉一些SDK自动收集的信息
            TalkingDataSDKConfig sdkConfig = new TalkingDataSDKConfig();
            // The config is built after initSDK but applied before startA begins collection.
            sdkConfig.setIMEIAndMEIDEnabled(false)   // 取消IMEI/MEID
                    .setMACEnabled(false)            // 取消获取mac
                    .setAppListEnabled(false)        // 取消获取应用列表
                    .setLocationEnabled(false)       // 取消获取地理位置
                    .setWifiEnabled(false);           // 取消获取 wifi 信息
            TalkingDataSDK.setConfig(sdkConfig);
            TalkingDataSDK.startA(Global.App.getApplicationContext());
            TalkingDataSDK.setReportUncaughtExceptions(true); //开启异常上报
            Global.isInitSuccess = true;
        } else {
            Logs.debugLog("talkingData:", "未授权");
        }

    }


    /**
     * Returns true at the first denied permission. An empty list returns false.
     */
    private static boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private static boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(Global.App, permission) ==
                PackageManager.PERMISSION_DENIED;
    }


    /**
     * 事件上报
     * event 事件key
     * properties 事件属性
     */
    public static void onEvent(String jsonStr) {
        // Expects {"event": name, "properties": {...}}. A missing or non-object "properties"
        // throws, and the exception is caught, so nothing is sent.
        try {
            JSONObject data = new JSONObject(jsonStr);
            String event = data.getString("event");
            Logs.debugLog("onEvent", event);
            JSONObject properties = data.getJSONObject("properties");
            Logs.debugLog("onEvent", event);
            Map map = new HashMap<String, Object>();
            if (properties instanceof JSONObject) {
                Iterator<String> it = properties.keys(); // 存放JSONObject对象的key的Iterator集合
                while (it.hasNext()) {
                    String key = it.next();
                    // getString coerces non-string values, so {"n":3} becomes n="3" and nested
                    // objects become their JSON text.
                    String value = properties.getString(key);
                    map.put(key, value);
                    Logs.debugLog("onEvent", "转换后的Map: key:" + key + "value:" + value);
                }
            }
            Logs.debugLog("talkingData:", "发送事件");
            // The event goes out with the activity as context, so Global.App must be set.
            TalkingDataSDK.onEvent(Global.App, event, map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
