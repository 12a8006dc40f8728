/*
 * Assembles the parameter map for a payment order request. The constructor reads app, device and
 * channel identifiers from the utility classes and order details from the LRMasterCpPayInfo. It
 * converts the yuan amount to fen and the extra map to a JSON string. build then copies everything
 * into a new map and appends a sign computed over those entries. All values are captured once at
 * construction, so a later build still sends the original time and device data.
 */
package com.jalmezo.master.entity.pay;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalmezo.master.utils.CNOaidUtils;
import com.jalmezo.master.utils.ConfigUtil;
import com.jalmezo.master.utils.DevicesUtil;
import com.jalmezo.master.utils.LogUtil;
import com.jalmezo.master.utils.ParamterUtils;
import com.jalmezo.master.utils.UIDUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LRMasterPayChannel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 渠道
     */
    private String channelName;
    /**
     * 商品编号
     */
    private String productId;

    /**
     * CP订单号
     */
    private String cpOrderId;
    /**
     * 商品名
     */
    private String productName;

    /**
     * 支付结果通知地址
     */
    private String notifyURL;

    /**
     * 支付方式
     */
    private String payType;

    /**
     * 设备号
     */
    private String deviceId ;

    /**
     *渠道承认的游戏服务器id
     */
    private String gameServerId = "";

    /**
     * 渠道承认的游戏服务器名称
     */
    private String serverName;

    /**
     * 支付的具体金额，单位分
     */
    private String amount = "";
    /**
     *渠道承认的角色id
     */
    private String roleId = "";

    /**
     * 渠道承认的角色名称
     */
    private String roleName = "";

    /**
     * 系统类型
     */
    private String os;

    /**
     * 扩展字段
     */
    private String extend;
    /**
     * 手机型号
     */
    private String model;
    /**
     * 系统版本号
     */
    private String osv;
    /**
     * SDK版本
     */
    private String sdkVersion;
    /**
     * imei
     */
    private String imei;
    /**
     * 当前时间戳
     */
    private String time;
    /**
     * 广告id
     */
    private String adid;

    /**
     * android设备标识
     */
    private String androidId;

    /**
     *游戏版本
     */
    private String gv;

    /**
     * 渠道id
     */
    private String channelId;
    /**
     * oaid
     */
    private String oaid;
    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 游戏uid
     */
    private String uid;
    /**
     *游戏应用id
     */
    private String appId;

    private String data;

    private LRMasterCpPayInfo masterPayInfo;


    public LRMasterCpPayInfo getMasterPayInfo() {
        return masterPayInfo;
    }

    public void setMasterPayInfo(LRMasterCpPayInfo masterPayInfo) {
        this.masterPayInfo = masterPayInfo;
    }

    /**
     * masterCpPayInfo, its user info and requestPayExtendMap must be non-null, since each is
     * dereferenced here.
     */
    public LRMasterPayChannel(Context context, String channelName, String versionSdk, String payType, LRMasterCpPayInfo masterCpPayInfo, Map<String,Object> requestPayExtendMap){
        this.context = context;
        //渠道额外数据，转为json格式
        this.data = mapToJson(requestPayExtendMap);
        this.masterPayInfo = masterCpPayInfo;

        /**
         * 游戏后台分配的应用id
         */
        appId = ConfigUtil.getAppgameAppId(context);
        uid = UIDUtils.getUid(context);
        os = ParamterUtils.getOS();
        //手机型号
        model = ParamterUtils.getDeviceName();
        time = ParamterUtils.unixTimeString();
        osv= Build.VERSION.RELEASE;
        this.sdkVersion = versionSdk;
        //获取设备id
        deviceId = ParamterUtils.getDeviceId(context);
        androidId = ParamterUtils.getAndroidID(context);
        roleName = masterCpPayInfo.getCpUserInfo().getRoleName();
        roleId = masterCpPayInfo.getCpUserInfo().getRoleId();
        // Only the whole yuan part is kept before multiplying by 100: "6.99" becomes 6 and then
        // "600", and "30" becomes "3000".
        amount = String.valueOf(convertAmount(masterCpPayInfo.getAmount())*100);
        //这里的zoneId是游戏服的id（需要游戏传过来）
        gameServerId = masterCpPayInfo.getZoneId();
        cpOrderId = masterCpPayInfo.getCpOrderId();
        productId = masterCpPayInfo.getProductId();
        productName = masterCpPayInfo.getProductName();
        serverName = masterCpPayInfo.getZoneName();
        this.channelName = channelName;
        //扩展字段，为空时传空字符串
        if (!TextUtils.isEmpty(masterCpPayInfo.getExtend())){
            extend = masterCpPayInfo.getExtend();
        }else {
            extend = "";
        }
        this.payType = payType;
        // imei comes from DevicesUtil while deviceId comes from ParamterUtils, and the two are
        // sent under separate keys.
        imei = DevicesUtil.getDeviceId(context);
        channelId = ConfigUtil.getChannelId(context);
        gv = String.valueOf(DevicesUtil.getVersionCode(context));
        // ad_id is always sent as this fixed value.
        adid = "1234";
        oaid= CNOaidUtils.getOaid();
        notifyURL = masterCpPayInfo.getDeveloperUrl();

    }

    /**
     * Each call returns a new map with the fields under the server's key names; for example,
     * cpOrderId goes under cp_trade_sn and the fen amount under money.
     */
    public Map<String, Object> build() {
        Map<String,Object> map = new HashMap<>();
        map.put("uid",uid);
        map.put("app_id",appId);
        map.put("device_id",deviceId);
        map.put("os",os);
        map.put("osv",osv);
        map.put("sdkv",sdkVersion);
        map.put("gv",gv);
        map.put("model",model);
        map.put("ld",channelId);
        map.put("imei",imei);
        map.put("time",time);
        map.put("ad_id",adid);
        map.put("and_id",androidId);
        map.put("channel",channelName);
        map.put("oaid",oaid);
        //这里传的是json格式的数据
        map.put("channel_extra",data);
        map.put("server",gameServerId);

        map.put("cp_trade_sn",cpOrderId);
        map.put("commodity_id",productId);
        map.put("commodity",productName);
        map.put("money",amount);
        map.put("role_id",roleId);
        map.put("role_name",roleName);
        map.put("server_name",serverName);
        map.put("extend",extend);
        map.put("pay_type",payType);
        map.put("notify_url",notifyURL);
        // The sign is computed from the map as filled up to this point, so any new entry must be
        // put before this line to be passed to getSign.
        map.put("sign", ParamterUtils.getSign(context,map));
        return map;
    }

    /**
     * 金额转换，取整数部分
     * @param amountInCurrency  金额（元）
     * @return  金额（元）的整数部分
     */
    private int convertAmount(String amountInCurrency) {
        // Splits on dots and parses the digits before the first one, so "12.50" gives 12. A string
        // with no dot is parsed whole, and non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        if(amountInCurrency.contains(".")){
            return Integer.valueOf(amountInCurrency.split("\\.")[0]);
        }else {
            return Integer.valueOf(amountInCurrency);
        }

    }

    public String mapToJson(Map<String,Object> data){
        JSONObject object = new JSONObject();

        // Entries that JSONObject.put rejects with a JSONException are skipped without notice, so
        // the JSON can hold fewer keys than the map.
        for (String key : data.keySet()) {
            try {
                object.put(key, data.get(key));
            }catch (JSONException e){
            }
        }
        LogUtil.i("Tony","got-pay-data-json:"+object.toString());
        return object.toString();
    }
}
