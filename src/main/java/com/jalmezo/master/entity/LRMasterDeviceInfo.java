/*
 * Collects identifiers for the current device into one process-wide object. getInstance creates it
 * from a Context, and buildDeviceInfo must then be called to fill the fields; until then every
 * getter returns null. The device id falls back from the IMEI to a device UUID when the IMEI is
 * empty. Manufacturer and model are each cleaned and URL-encoded, then joined with a hyphen.
 */
package com.jalmezo.master.entity;

import android.content.Context;
import android.text.TextUtils;

import com.jalmezo.master.utils.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用户设备信息
 */

public class LRMasterDeviceInfo {
    private Context context;
    private String deviceId;//设备id，imei or device-uuid
    private String device;//这里传手机的厂商（manufacturer）和型号（Model）
    private String os;// 系统类型 android
    private String osVersion;//系统版本号，如4.4.2
    private static LRMasterDeviceInfo deviceInfo;
    private static Object[] objects=new Object[0];//同步锁

    /**
     * 单例模式
     * @param context   上下文参数
     * @return  LRMasterDeviceInfo对象
     */
    public static LRMasterDeviceInfo getInstance(Context context) {
        // The instance is created on the first call only; later calls return the same object and
        // ignore their Context argument.
        if (deviceInfo==null){
            synchronized (objects){
                deviceInfo=new LRMasterDeviceInfo(context);
            }
        }
        return deviceInfo;
    }

    private LRMasterDeviceInfo(Context context){
        this.context=context;
    }

    /**
     * 对当前类中各个参数进行赋值
     * @return
     */
    public LRMasterDeviceInfo buildDeviceInfo(){
        //获取IMEI
        deviceId =DeviceUtil.getIMEI(context);
        if (TextUtils.isEmpty(deviceId)){
            //IMEI无法获取时使用设备UUID
            deviceId=DeviceUtil.getDeviceUUID(context);
        }
        //获取手机的厂商和型号
        device =getString(DeviceUtil.getMobileManufacturer())+"-"+getString(DeviceUtil.getMobileModel());
        //os固定为android
        os="android";
        //获取手机当前系统版本号
        osVersion =DeviceUtil.getSystemVersionRelease();
        // Returns the shared singleton, so a call can be chained as
        // getInstance(context).buildDeviceInfo().
        return deviceInfo;
    }

    @Override
    public String toString() {
        return "deviceId:"+deviceId
                +"\ndevice:"+device//厂商--手机型号
                +"\nos:"+ os
                +"\nosVersion:"+ osVersion;    //系统版本号
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDevice() {
        return device;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }



    /**
     * Removes tabs, carriage returns, line feeds and spaces, then URL-encodes the rest as UTF-8.
     * An empty input or an encoding failure yields "unknown".
     */
    private String getString(String mobileModel) {
        String unknown="unknown";
        String result = mobileModel.replaceAll("\\\\s*|\\t|\\r|\\n", "");
        result = result.replaceAll(" ","");
        try {
            result = URLEncoder.encode(result, "utf-8") ;
        } catch (UnsupportedEncodingException e) {
            result=unknown;
        }
        if (TextUtils.isEmpty(mobileModel)){
            result=unknown;
        }
        return result;
    }
}
