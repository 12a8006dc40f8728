/*
 * Gathers device, app and channel details together with an error message, and uploads them as a
 * crash log. getInstance builds a fresh object each time, and the constructor reads every value up
 * front. buildLogParams turns the fields into request parameters, and commit sends them through an
 * asynchronous GET. The object built last is also kept in a static field.
 */
package com.jalmezo.master.entity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jalmezo.master.api.LRMasterBaseSDK;
import com.jalmezo.master.callback.LRMasterHttpCallBack;
import com.jalmezo.master.http.LRGetRequestAsyTask;
import com.jalmezo.master.http.LRMasterHttp;
import com.jalmezo.master.utils.ConfigUtil;
import com.jalmezo.master.utils.DevicesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LRMasterLogTrackInfo {
    public static final String KEY_METHOD_INIT="init";
    public static final String KEY_METHOD_LOGIN="login";
    public static final String KEY_METHOD_EXIT="exit";
    public static final String KEY_METHOD_SUBMIT="submit";
    public static final String KEY_METHOD_PAY="pay";
    public static final String KEY_METHOD_UNKNOWN_CRASH="unknownCrash";



    private Context context;
    /**
     * 异常信息内容，多个用“\t”分隔
     */
    private String content;
    /**
     * 这里固定传3
     */
    private String platform="3";
    /**
     * 路径（referer）：当前sdk的渠道标识
     */
    private String referer;
    private String device_ver;
    /**
     * 应用唯一标识app_id
     */
    private String gameId;
    private String gid;
    /**
     * 手机类型
     */
    private String device_model;
    /**
     * 设备当前 分辨率
     */
    private String device_resolution;
    /**
     * 运营商（移动，联通，电信）
     */
    private String device_carrier;
    /**
     * 网络状况
     */
    private String device_network;
    /**
     * 设备imei
     */
    private String device_imei;

    /**
     * 当前sdk的版本号
     */
    private String sdkver;

    private static LRMasterLogTrackInfo logTrackInfo;
    private static Object[] objects=new Object[0];

    /**
     * Each call builds a new instance from its sdk, error message and arguments, so each error
     * is uploaded with its own content.
     */
    public static LRMasterLogTrackInfo getInstance(Context context, LRMasterBaseSDK sdk, String methodName, String errorMsg, ArrayList<Object> objectArrayList){
        // Creation and the static field write share one lock, so concurrent callers each get their
        // own object while the field ends up holding one of them.
        synchronized (objects){
            logTrackInfo = new LRMasterLogTrackInfo(context,sdk,methodName,errorMsg,objectArrayList);
            return logTrackInfo;
        }
    }

    private LRMasterLogTrackInfo(Context context, LRMasterBaseSDK sdk, String methodName, String errorMsg, ArrayList<Object> objectArrayList){
        this.context = context;
        // sdk must be non-null here; its channel name becomes the referer parameter.
        referer = sdk.getChannelName();
        gameId = ConfigUtil.getAppgameAppId(context);
        //获取设备型号
        device_model = DevicesUtil.getPhoneModel();
        //获取屏幕分辨率
        device_resolution = DevicesUtil.getDisplay(context);
        //获取运营商（1:移动，2:联通，3:电信）
        int carrierType = DevicesUtil.getCarrierType(context);
        // Codes other than 1, 2 and 3 match no case and leave device_carrier null in the parameter
        // map.
        switch (carrierType){
            case 1:device_carrier="移动";break;
            case 2:device_carrier="联通";break;
            case 3:device_carrier="电信";break;
        }
        //获取网络类型
        device_network = DevicesUtil.buildNetworkState(context);
        //获取设备imei
        try {
            // Any exception while reading the device id is caught and replaced with the fixed text
            // "XXXX", so this step cannot abort construction.
            device_imei = DevicesUtil.getDeviceId(context);
        } catch (Exception e) {
            device_imei="XXXX";
        }
        //获取系统版本号
        device_ver = DevicesUtil.getSysVersion();
        //构建异常信息内容
        content = buildErrMsg(errorMsg,objectArrayList);
    }


    /**
     * 构建服务器异常信息内容
     * @param errorMsg  异常信息的描述
     * @param objectArrayList 异常信息中间的参数，如果有，就加上
     * @return  返回拼接后的异常信息内容
     */
    private String buildErrMsg(String errorMsg, ArrayList<Object> objectArrayList) {
        // A null or empty list returns errorMsg unchanged. Otherwise each element's toString is
        // appended after a tab; for example, "pay failed" with [100, "abc"] gives "pay
        // failed\t100\tabc".
        if (objectArrayList == null || objectArrayList.size()==0){
            return errorMsg;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(errorMsg);
        for (Object object : objectArrayList) {
            builder.append("\t");
            builder.append(object.toString());
        }
        return builder.toString();
    }

    /**
     * 构建日志上报的参数
     * @return  返回日志信息参数
     */
    public Map<String, Object> buildLogParams() {
        // Builds a new map on every call from the values captured at construction; only ld is read
        // fresh from ConfigUtil here.
        Map<String,Object> param = new HashMap<>();
        param.put("app_id",gameId);
        param.put("type",KEY_METHOD_UNKNOWN_CRASH);//这个参数固定为unknownCrash
        param.put("referer",referer);//渠道标识
        param.put("device_model",device_model);//手机类型
        param.put("device_resolution",device_resolution);//设备当前 分辨率
        // device_os is always the fixed "1"; the system version is sent as device_ver.
        param.put("device_os","1");//系统平台
        param.put("device_carrier",device_carrier);//运营商
        param.put("device_network",device_network);//网络
        param.put("content",content);//异常内容
        param.put("device_ver",device_ver);//系统版本
        param.put("ld",ConfigUtil.getChannelId(context));
        // The full parameter map, including the error content, is logged at error level before it
        // is returned.
        Log.e("tag","上传日志信息："+param.toString());
        return param;
    }

    /**
     * 提交日志信息请求
     */
    public void commit(){
        try {
            // buildLogParams runs before the request starts, so an exception from it or from
            // starting the request reaches the catch below and is only logged.
            LRGetRequestAsyTask.newInstance().doGET(LRMasterHttp.URL_COMMIT_LOG, buildLogParams(), new LRMasterHttpCallBack() {
                @Override
                public void onResponse(String result) {
                    Log.e("tag","提交日志成功："+result);
                    // A successful upload also shows a short toast using the Context captured at
                    // construction.
                    Toast.makeText(context,"出现未知异常",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    // A cancelled or failed request is only logged here.
                    Log.e("tag","提交日志失败");
                }
            });
        }catch (Exception e){
            Log.e("tag","请求日志提交接口报错"+e.toString());
        }
    }
}
