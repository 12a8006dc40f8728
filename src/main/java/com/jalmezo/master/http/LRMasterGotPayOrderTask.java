/*
 * Creates a payment order on the server and returns its id and channel data to an
 * LRMasterCallBack. doRequest turns a pay channel into POST parameters. pay checks the network,
 * shows a progress dialog whose dismissal cancels the request, and posts to the pay URL through
 * LRHttpRequestAsyTask. The reply's ret field decides success or failure. Parse errors, cancels
 * and exhausted retries all report the network error code.
 */
package com.jalmezo.master.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.entity.LRMasterErrorInfo;
import com.jalmezo.master.entity.pay.LRMasterGotPayInfo;
import com.jalmezo.master.entity.pay.LRMasterPayChannel;
import com.jalmezo.master.enums.LRMasterError;
import com.jalmezo.master.utils.DialogUtil;
import com.jalmezo.master.utils.LogUtil;
import com.jalmezo.master.utils.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LRMasterGotPayOrderTask {
    private static final String TAG = "task";
    /**
     * Held so doCancel can stop the request; it is null until pay starts.
     */
    private LRHttpRequestAsyTask task;
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Filled from order_sn on each successful reply.
     */
    private String orderId;
    private String platform;
    private String msg;

    public static LRMasterGotPayOrderTask newInstance(Context context) {
        return new LRMasterGotPayOrderTask(context);

    }

    public static LRMasterGotPayOrderTask newInstance(Context context, String platform, String msg) {
        return new LRMasterGotPayOrderTask(context, platform, msg);
    }

    /**
     * The map from payChannel.build() is posted unchanged as the order parameters.
     */
    public void doRequest(LRMasterPayChannel payChannel, final LRMasterCallBack<LRMasterGotPayInfo> callBack) {
        Map<String, Object> parameters = payChannel.build();
        LogUtil.i("准备生成订单号");
        pay(parameters, callBack);
    }


    /**
     * Returns false if no request was started or if the task had already completed, as
     * AsyncTask.cancel does then.
     */
    public boolean  doCancel() {
        if (null != task) {
            return task.cancel(true);
        }
        return false;
    }

    private LRMasterGotPayOrderTask(Context context) {
        this.context = context;
    }

    private LRMasterGotPayOrderTask(Context context, String platform, String msg) {
        this.context = context;
        this.platform = platform;
        this.msg = msg;
    }

    private void pay(Map<String, Object> parameter, final LRMasterCallBack<LRMasterGotPayInfo> callBack) {
        // Without a network a toast is shown and callBack gets the network error.
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            if (callBack != null) {
                callBack.onFailed(new LRMasterErrorInfo(LRMasterError.CODE_JSON_PARES_ERROR, LRMasterError.MSG_JSON_PARSE_ERROR));
            }
            return;
        }
        // Dismissing this dialog calls doCancel, tying the request's life to the dialog.
        progressDialog = DialogUtil.showProgress(context, "正在生成订单..", new DialogInterface.OnDismissListener() {

            @Override public void onDismiss(DialogInterface dialog) {
                doCancel();
            }
        });
        task = LRHttpRequestAsyTask.newInstance();
        task.doPost(context, LRMasterHttp.getUrlPay(), parameter, new LRHttpCallBack() {

            @Override public void onResponse(String resultJson) {
                Log.e("tag", "生成订单结果:" + resultJson);
                DialogUtil.dismiss(progressDialog);
                LRMasterGotPayInfo payInfo = null;
                // With a null callBack the reply is only logged and the dialog closed.
                if (callBack != null) {
                    payInfo = new LRMasterGotPayInfo();
                    try {
                        JSONObject object = new JSONObject(resultJson);
                        // getString also accepts a number, so both "ret":1 and "ret":"1" count as
                        // success.
                        String status = object.getString("ret");
                        if (status.equals("1")) {
                            JSONObject content = object.getJSONObject("content");
                            // order_sn is required: if it is missing, getString throws and the
                            // catch reports a parse failure.
                            orderId = content.getString("order_sn");
                            // channel_pay_data is optional; without it setJsonObject is never
                            // called.
                            if (content.has("channel_pay_data")) {
                                payInfo.setJsonObject(content.getJSONObject("channel_pay_data"));
                            }
                            payInfo.setOrderId(orderId);
                            callBack.onSuccess(payInfo);
                        } else {
                            // If msg is also missing, getString throws before the toast. So
                            // {"ret":0} ends in the catch, with the generic toast and
                            // CODE_JSON_PARES_ERROR.
                            toast("生成订单失败:" + object.getString("msg"));
                            callBack.onFailed(new LRMasterErrorInfo(LRMasterError.CODE_GET_ORDER_FAILED,
                                    object.getString("msg")));
                        }
                    } catch (JSONException e) {
                        toast("生成订单失败");
                        callBack.onFailed(new LRMasterErrorInfo(LRMasterError.CODE_JSON_PARES_ERROR,
                                LRMasterError.MSG_JSON_PARSE_ERROR));
                    }
                }
            }

            // Reached on dismissal or after every attempt fails. It closes the dialog, and
            // callBack gets the network error.
            @Override public void onCancel() {
                DialogUtil.dismiss(progressDialog);
                if (callBack != null) {
                    callBack.onFailed(new LRMasterErrorInfo(LRMasterError.CODE_JSON_PARES_ERROR, LRMasterError.MSG_JSON_PARSE_ERROR));
                }
            }
        });
    }

    /**
     * Current time in whole seconds since the epoch.
     */
    private long getSystemTheTime() {
        return System.currentTimeMillis() / 1000;
    }

    private void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
