/*
 * Verifies a login with the server and returns an auth code, an openid and an optional channel
 * user id to an LRMasterCallBack. doRequest builds POST parameters from the login channel, checks
 * the network, and shows a progress dialog whose dismissal cancels the request. It then posts to
 * the login-verify URL through LRHttpRequestAsyTask. A ret of 1 yields user info; other values,
 * parse errors, cancels and exhausted retries report failures.
 */
package com.jalmezo.master.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.entity.LRMasterErrorInfo;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;
import com.jalmezo.master.entity.user.LRMasterLoginChannel;
import com.jalmezo.master.enums.LRMasterError;
import com.jalmezo.master.utils.DialogUtil;
import com.jalmezo.master.utils.NetworkUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LRMasterGotUserTask {
    private static final String TAG = "task";
    /**
     * Held so doCancel can cancel the running request; it is null until doRequest posts.
     */
    private LRHttpRequestAsyTask task;
    private Context context;
    private ProgressDialog progressDialog;

    public static LRMasterGotUserTask newInstance(Context context) {
        return new LRMasterGotUserTask(context);
    }

    private LRMasterGotUserTask(Context context) {
        this.context = context;
    }

    /**
     * callBack must not be null: the no-network, cancel, parse-error and success paths call it
     * without a check.
     */
    public void doRequest(LRMasterLoginChannel loginChannel, final LRMasterCallBack<LRMasterGotUserInfo> callBack) {
        Map<String, Object> parameters = loginChannel.build();
        // Without a network a toast is shown and callBack gets the network error.
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            callBack.onFailed(new LRMasterErrorInfo(LRMasterError.CODE_JSON_PARES_ERROR, LRMasterError.MSG_JSON_PARSE_ERROR));
            return;
        }
        progressDialog = DialogUtil.showProgress(context, "正在获取用户信息..", new DialogInterface.OnDismissListener() {

            @Override public void onDismiss(DialogInterface dialog) {
                doCancel();
            }
        });
        // A new task is created for each request, since each AsyncTask runs once.
        task = LRHttpRequestAsyTask.newInstance();
        task.doPost(context, LRMasterHttp.getUrlLoginVerify(), parameters, new LRHttpCallBack() {

            @Override public void onResponse(String resultJson) {
                Log.e("tag", "登录认证返回：" + resultJson);
                DialogUtil.dismiss(progressDialog);
                try {
                    JSONObject object = new JSONObject(resultJson);
                    // getInt also converts the string "1", so a quoted or a numeric ret both pass.
                    int status = object.getInt("ret");
                    if (status == 1) {
                        LRMasterGotUserInfo userInfo = new LRMasterGotUserInfo();
                        userInfo.setStatus(object.getInt("ret"));
                        // auth_code and openid are required; if either is missing, the call throws
                        // and the result is CODE_JSON_PARES_ERROR.
                        userInfo.setAuthCode(object.getJSONObject("content").getString("auth_code"));
                        userInfo.setOpenid(object.getJSONObject("content").getString("openid"));
                        // Without channel_unique_id, setUid is not called.
                        if (object.getJSONObject("content").has("channel_unique_id")) {
                            userInfo.setUid(object.getJSONObject("content").getString("channel_unique_id"));
                        }
                        callBack.onSuccess(userInfo);
                    } else {
                        if (callBack != null) {
                            // Any ret other than 1 gives CODE_LOGIN_FAILED, whose value -100103
                            // equals CODE_NEED_LOGIN_AGAIN.
                            callBack.onFailed(
                                    new LRMasterErrorInfo(LRMasterError.CODE_LOGIN_FAILED, LRMasterError.MSG_LOGIN_FAILED));
                        }
                    }
                } catch (JSONException e) {
                    callBack.onFailed(new LRMasterErrorInfo(LRMasterError.CODE_JSON_PARES_ERROR,LRMasterError.MSG_JSON_PARSE_ERROR));
                }
            }

            // Also reached after all attempts fail; the dialog closes and callBack gets the
            // network error.
            @Override public void onCancel() {
                DialogUtil.dismiss(progressDialog);
                callBack.onFailed(new LRMasterErrorInfo(LRMasterError.CODE_JSON_PARES_ERROR, LRMasterError.MSG_JSON_PARSE_ERROR));
            }

        });

    }

    /**
     * Returns false when no request was started or when it had already completed.
     */
    public boolean doCancel() {
        if (null != task) {
            return task.cancel(true);
        }
        return false;
    }
}
