/*
 * Connects a statistics interface to the BDConvert ad-attribution SDK. OnApplication stores the
 * Application and saves the APK channel read by HumeSDK into XHSDKConfig. init then configures and
 * starts the SDK, and uses AppGlobals' application if OnApplication has not run. Each SDK
 * lifecycle callback is forwarded as a host log through one lazily created
 * BehaviorReportingViewModel, which gets its type and data before every post. track sends a few
 * named events as dedicated conversion reports and all other events as generic events with
 * string-valued parameters.
 */
package com.xh.media.toutiao.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.xh.libcommon.api.XhImp;
import com.xh.libcommon.base.IStatistics;
import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.media.toutiao.tools.BehaviorReportingViewModel;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TouTiaoPluginLogic implements IStatistics {
    private String TAG = "TouTiaoPluginLogic";

    private Application mApplication;
    private BehaviorReportingViewModel behaviorReportingViewModel;
    /**
     * Creates the view model on first use and then reuses that one instance, so each host log
     * overwrites its type and data fields.
     */
    public BehaviorReportingViewModel getBehaviorReportingViewModel() {
        if (behaviorReportingViewModel == null) {
            behaviorReportingViewModel = new BehaviorReportingViewModel();
        }
        return behaviorReportingViewModel;
    }
    @Override
    public void OnApplication(Application application) {
        this.mApplication = application;
        // The channel that HumeSDK reads from the installed APK is logged and then stored with
        // setMideaMid.
        String channel = HumeSDK.getChannel(application);
        LogUtil.openLog(getClass().getName() + "toutiao channel ID: "+channel);
        XHSDKConfig.setMideaMid(channel);
    }

    @Override
    public void init(Context context) {
        BDConvertConfig config = new BDConvertConfig();
        config.setAutoSendLaunchEvent(true);
        config.setEnableLog(false);
        config.setPlaySessionEnable(true);
        config.setEnableOAID(true);
        // The OAID and Android ID come from these callbacks, so the SDK uses the host's own device
        // identifiers.
        config.setCustomOaidCallback(() -> { return  XhImp.getInstance().getOAID(); });
        config.setCustomAndroidIDCallback(() -> { return DeviceUtil.getAndroidId(); });
        config.setLifecycleCallback(new BDConvertLifecycleCallback() {

            @Override
            public void onInitSuccess() {
                Log.i(TAG, "onInitSuccess");
                // A success has no details, so it uses the one-argument overload, which sends the
                // event name as both type and data.
                sendHostLog("bd_convert_init_success");
            }

            @Override
            public void onInitFailure(int reason, Throwable throwable) {
                Log.e(TAG, "onInitFailure: " + reason,throwable);
                JSONObject paramsInfo = new JSONObject();
                try {
                    paramsInfo.put("reason", reason);
                    // The throwable can be null, and in that case an empty error message is sent.
                    paramsInfo.put("error_msg", throwable!=null?throwable.getMessage():"");
                    sendHostLog("bd_convert_init_failure",paramsInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onEventSendSuccess(String event, String reqContent) {
                Log.i(TAG, "onEventSendSuccess: " + event + "-" + reqContent);
                JSONObject paramsInfo = new JSONObject();
                try {
                    paramsInfo.put("event_name", event);
                    paramsInfo.put("request_id", reqContent);
                    sendHostLog("bd_convert_event_send_success",paramsInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onEventSendFailure(String event, int reason, String errorMsg, Throwable throwable) {
                Log.e(TAG, "onEventSendFailure: " + event + "-" + reason + " " + errorMsg, throwable);
                JSONObject paramsInfo = new JSONObject();
                try {
                    paramsInfo.put("event_name", event);
                    paramsInfo.put("reason", reason);
                    // The SDK's error message string is sent under the "request_id" key.
                    paramsInfo.put("request_id", errorMsg);
                    paramsInfo.put("error_msg", throwable!=null?throwable.getMessage():"");
                    sendHostLog("bd_convert_event_send_failure",paramsInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onOtherError(int reason, Throwable throwable) {
                Log.e(TAG, "onOtherError: " + reason, throwable);
                JSONObject paramsInfo = new JSONObject();
                try {
                    paramsInfo.put("reason", reason);
                    paramsInfo.put("error_msg", throwable!=null?throwable.getMessage():"");
                    sendHostLog("bd_convert_other_error",paramsInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The cast throws ClassCastException unless context is an Activity. If OnApplication has
        // not run, mApplication is null and the global application is used in its place.
        BDConvert.INSTANCE.init(
                mApplication == null ?  AppGlobals.getApplication():mApplication,
                config,
                (Activity) context
        );

    }
    /**
     * The view model builds its request parameters from the type and data fields, so both are set
     * before loadDatas posts.
     */
    private void sendHostLog(String eventName,JSONObject paramsInfo) {
        getBehaviorReportingViewModel().setType(eventName);
        getBehaviorReportingViewModel().setData(paramsInfo.toString());
        getBehaviorReportingViewModel().loadDatas();
    }
    private void sendHostLog(String eventName) {
        getBehaviorReportingViewModel().setType(eventName);
        getBehaviorReportingViewModel().setData(eventName);
        getBehaviorReportingViewModel().loadDatas();
    }

    /**
     * None of the lifecycle hooks does anything here, because the launch event is sent by the SDK
     * itself once setAutoSendLaunchEvent is on.
     */
    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onStop(Context context) {

    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public void onRestart(Context context) {

    }

    @Override
    public void track(String eventName, Map<String, Object> params) {


        // A null eventName makes the string switch throw NullPointerException.
        switch (eventName) {
            // login_success sends no report at all.
            case "login_success":
                break;
            case "register_success":
                // A registration is always reported with the fixed method "wechat" and a success
                // flag of true.
                ConvertReportHelper.onEventRegister("wechat", true);
                break;
            case "purchase_success":
                // the order info is a JSON string; only its price is reported
                String orderInfo = (String) params.get("orderInfo");

                try {

                    // Only the price comes from the order. It is read as a double and cut down to
                    // an int, so 6.99 is reported as 6, and every other argument is fixed.
                    // Malformed JSON or a missing "price" key throws JSONException, and then no
                    // purchase is reported.
                    ConvertReportHelper.onEventPurchase("gift","flower","008",1,"wechat","",true,(int)(new JSONObject(orderInfo)).getDouble("price"));
                } catch (JSONException e) {
                    Log.e(TAG,"==================> 头条支付上报失败，解析支付数据出错！！！！");
                    e.printStackTrace();
                }
                break;
            default:

                try {
                    JSONObject bundle = new JSONObject();
                    // A null or empty params map gives an empty bundle, and the event is still
                    // sent.
                    if (params != null && !params.isEmpty()) {
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            String key = entry.getKey();
                            Object value = entry.getValue();
                            // Every value goes into the bundle as a string. Null becomes "" and an
                            // Integer 3 becomes "3".
                            if (value==null) {
                                bundle.put(key, "");
                            } else {
                                bundle.put(key, String.valueOf(value));
                            }
                        }
                    }
                    ConvertReportHelper.onEventV3(eventName, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
