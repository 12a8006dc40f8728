/*
 * Runs a login by user name: it checks the network, shows a blocking progress dialog, calls
 * LRMasterSDK.onGotUserInfo and forwards the outcome to the caller's callback. Only the name goes
 * into the request map. Success passes the user info through unchanged, while any failure is
 * replaced by a fixed error code and message.
 */
package utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.lib.master.sdk.LRMasterSDK;
import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.entity.LRMasterErrorInfo;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;
import com.jalmezo.master.utils.LogUtil;
import com.jalmezo.master.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {
    private Context context;
    private LRMasterCallBack<LRMasterGotUserInfo> masterLoginCallBack;
    private LRMasterSDK masterSDK;

    public LoginUtil(Context context) {
        this.context = context;
    }

    public void login2AppGame(String userName, String password, final LRMasterCallBack<LRMasterGotUserInfo> callBack) {
        this.masterLoginCallBack = callBack;
        // With no network the method shows a toast and returns without calling callBack, so the
        // caller gets neither onSuccess nor onFailed.
        if (!NetworkUtil.isNetworkConnected(context)) {
            Toast.makeText(context, "没有网络,请检查网络设置", Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog cannot be cancelled by the user, so it stays on screen until one of the
        // callbacks below dismisses it.
        final ProgressDialog dialog = showProgress("正在登陆..");
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", userName);
        masterSDK = LRMasterSDK.getInstance();
        masterSDK.onGotUserInfo(context, masterSDK.getChannelName(), masterSDK.getPlatformVersion(), map, new LRMasterCallBack<LRMasterGotUserInfo>() {
            @Override
            public void onSuccess(LRMasterGotUserInfo userInfo) {
                dialog.dismiss();
                callBack.onSuccess(userInfo);
            }

            @Override
            public void onFailed(LRMasterErrorInfo data) {
                dialog.dismiss();
                // The SDK's own error info is dropped, so callers always receive code -100103 with
                // the same message.
                callBack.onFailed(new LRMasterErrorInfo(-100103, "登录失败"));
            }
        });

    }

    /**
     * The dialog is shown at once and returned so the caller can dismiss it later.
     */
    private ProgressDialog showProgress(String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    private String getJsonToken(Map<String, String> params) {
        // Each entry is copied into a JSON object. If put throws a JSONException, that entry is
        // skipped silently and the remaining entries are still added.
        JSONObject object = new JSONObject();
        for (String key : params.keySet()) {
            try {
                object.put(key, params.get(key));
            } catch (JSONException e) {
            }
        }
        String json = object.toString();
        LogUtil.e("login data-json:" + json);
        return json;
    }
}
