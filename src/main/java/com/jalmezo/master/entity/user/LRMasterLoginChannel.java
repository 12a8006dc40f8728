/*
 * Gathers app, channel, device and time identifiers once in the constructor, then build() turns
 * them into a key-value map for a login request carrying a sign entry. The caller's extra data map
 * is flattened into a JSON string at construction and sent under the "extra" key. Values are read
 * when the object is created, so repeated build() calls reuse the same time and device values,
 * while the sign is computed again on each call with the stored Context.
 */
package com.jalmezo.master.entity.user;

import android.content.Context;
import android.os.Build;

import com.jalmezo.master.utils.CNOaidUtils;
import com.jalmezo.master.utils.ConfigUtil;
import com.jalmezo.master.utils.DevicesUtil;
import com.jalmezo.master.utils.LogUtil;
import com.jalmezo.master.utils.ParamterUtils;
import com.jalmezo.master.utils.UIDUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LRMasterLoginChannel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * CP或者聚合平台名称的简写
     */
    private String channelName;
    /**
     * Context, not serialized: a deserialized copy has none to sign build() with
     */
    private transient Context mContext;
    /**
     * CP或者聚合平台传回的数据
     */
    private String data;
    /**
     * 渠道ID
     */
    private String channelId;
    /**
     * 游戏在应用中心注册时生成的appId
     */
    private String appId;
    /**
     * 用户uid
     */
    private String uid;
    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 手机IMEI码
     */
    private String imei;

    /**
     * 设备平台
     */
    private String os;

    /**
     * 设备型号
     */
    private String model;

    /**
     * 当前时间戳
     */
    private String time;

    /**
     * 当前手机系统版本
     */
    private String osv;
    /**
     * sdk版本号
     */
    private String sdkVersion;

    /**
     * adid
     */
    private String adid;
    /**
     * 用户标识ua
     */
    private String ua;

    /**
     * sagr
     */
    private String sagr;

    /**
     * android id
     */
    private String androidId;

    /**
     * oaid
     */
    private String oaid;

    /**
     * 版本号
     */
    private String gv;

    /**
     * android_runtime 版本
     */
    private String art;

    /**
     * Puts the nineteen data entries first and the sign last, so when ParamterUtils.getSign
     * receives the map it holds every other key but no "sign" key; an entry added after the sign
     * line would be left out of what is signed. The map is a HashMap, so its key order is not
     * fixed.
     */
    public Map<String, Object> build() {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("uid", uid);
        attributes.put("app_id", appId);
        attributes.put("os", os);
        attributes.put("imei", imei);
        attributes.put("device_id", deviceId);
        attributes.put("gv", gv);
        attributes.put("model", model);
        attributes.put("ld", channelId);
        attributes.put("time", time);
        attributes.put("osv", osv);
        attributes.put("sdkv", sdkVersion);
        attributes.put("ad_id", adid);
        attributes.put("sa_gr", sagr);
        attributes.put("ua", ua);
        attributes.put("channel", channelName);
        attributes.put("and_id", androidId);
        attributes.put("oaid", oaid);
        attributes.put("extra", data);
        attributes.put("art", art);
        attributes.put("sign", ParamterUtils.getSign(mContext, attributes));
        return attributes;
    }

    /**
     * Reads each value from the Context and helper utilities right away; time is captured here
     * rather than in build(), so an object built much later still sends its construction time.
     * adid and sagr are fixed literals, not device reads, and a null data map fails inside
     * getJsonToken.
     */
    public LRMasterLoginChannel(Context context, String cp, String sdkVersion, Map<String, String> data) {
        mContext = context;
        channelName = cp;
        //扩展数据信息，用于登录服务器验证用
        this.data = getJsonToken(data);
        channelId = ConfigUtil.getChannelId(context);
        appId = ConfigUtil.getAppgameAppId(context);
        uid = UIDUtils.getUid(context);
        deviceId = ParamterUtils.getDeviceId(context);
        imei = DevicesUtil.getDeviceId(context);
        os = ParamterUtils.getOS();
        model = ParamterUtils.getDeviceName();
        time = ParamterUtils.unixTimeString();
        osv = Build.VERSION.RELEASE;
        this.sdkVersion = sdkVersion;
        adid = "1234";
        ua = ParamterUtils.getUa(context);
        sagr = "1";
        androidId = ParamterUtils.getAndroidID(context);
        oaid = CNOaidUtils.getOaid();
        gv = String.valueOf(DevicesUtil.getVersionCode(mContext));
        art = DevicesUtil.getDeviceRtv();
        LogUtil.e("cp:" + cp);
        LogUtil.e("gameId:" + appId);
    }

    /**
     * Copies each entry into a JSONObject and returns its text, so an empty map gives "{}". A pair
     * that put rejects with JSONException is skipped and the remaining pairs still go in.
     */
    private String getJsonToken(Map<String, String> contentMap) {
        JSONObject contentJson = new JSONObject();
        Set<String> keys = contentMap.keySet();

        for (String key : keys) {
            try {
                contentJson.put(key, contentMap.get(key));
            } catch (JSONException e) {

            }
        }
        return contentJson.toString();
    }
}
