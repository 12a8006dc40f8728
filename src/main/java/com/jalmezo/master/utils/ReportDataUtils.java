/*
 * Sends one analytics event for an SDK stage. submitActionData collects device, app and channel
 * fields into a map, adds a readable description for known event codes, signs the map, then hands
 * that same map both to UmSdkUtils and to an asynchronous POST. Nothing is returned to the caller,
 * and the server reply is only logged, so callers cannot tell whether the report arrived.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.jalmezo.master.http.LRHttpCallBack;
import com.jalmezo.master.http.LRHttpRequestAsyTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk 数据上报接口
 */
public class ReportDataUtils {

    // A01  = 打开闪屏,A02 = 初始化完成,A03 = 弹出登录框,A04 = 点击注册,A06 = 进入游戏,
    public static final String OPEN_SPLASH = "A01";  
    public static final String INIT_FINISH = "A02";  
    public static final String CLICK_LOING = "A03";
    public static final String SDK_REGISTER = "A04";
    public static final String ENTER_GAME = "A06";
   
    /**
     * 各种sdk阶段数据上报
     * @param context
     * @param eventCode
     */
   public static void submitActionData(Context context,String eventCode){

       Log.e("report-data","数据上报状态：" + eventCode);
       Log.e("tag", "rh_channelId:" + ConfigUtil.getChannelId(context));
       Map<String,Object> map =new HashMap<>();
       map.put("uid", UIDUtils.getUid(context));
       map.put("app_id", ConfigUtil.getAppgameAppId(context));
       map.put("os", ParamterUtils.getOS());
       map.put("imei", ParamterUtils.getIMEI(context));
       map.put("device_id", ParamterUtils.getDeviceId(context));
       map.put("gv", DevicesUtil.getVersionCode(context));
       map.put("model", ParamterUtils.getDeviceName());
       map.put("ld", ConfigUtil.getChannelId(context));
       map.put("time",ParamterUtils.unixTimeString());
       map.put("osv",Build.VERSION.RELEASE);
       map.put("sdkv","2.0");
       map.put("event", eventCode);
       map.put("ad_id", "1234");
       map.put("sa_gr", "1.0.0");
       map.put("ua",ParamterUtils.getUa(context));
       map.put("and_id",ParamterUtils.getAndroidID(context));
       map.put("oaid","");

       // Only the five declared codes get a desc entry; any other eventCode string is still
       // reported, just without desc.
       switch (eventCode){
           case OPEN_SPLASH:
               map.put("desc","打开闪屏");
               break;
           case INIT_FINISH:
               map.put("desc","初始化完成");
               break;
           case CLICK_LOING:
               map.put("desc","弹出登录框");
               break;
           case SDK_REGISTER:
               map.put("desc","点击注册");
               break;
           case ENTER_GAME:
               map.put("desc","进入游戏");
               break;
       }

       // The sign is computed after every other entry is in the map, so a field added below this
       // line is not part of what getSign receives.
       map.put("sign", ParamterUtils.getSign(context, map));

       // The signed map, including sign, goes to UmSdkUtils before the network request is started.
       UmSdkUtils.onUmEventObject(context,eventCode,map);

       // The endpoint base is read from the server.report.example system property, falling back to
       // the built-in default when it is unset. Both the response and the cancel paths end here
       // without any retry.
       LRHttpRequestAsyTask.newInstance().doPost(context, System.getProperty("server.report.example", "http://report.example") + "/v2/log/common", map, new LRHttpCallBack() {
           @Override
           public void onResponse(String result) {

               Log.e("report-data","sdk数据上报：" + result);

               try {
                   JSONObject json = new JSONObject(result);
                   int ret = json.getInt("ret");

               }catch (JSONException e){

               }

           }

           @Override
           public void onCancel() {

           }
       });
   }

}
