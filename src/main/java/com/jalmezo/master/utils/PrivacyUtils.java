/*
 * Fetches the app's configuration with a GET keyed by app_id and stores the returned agreement and
 * help URLs in shared preferences. It then decides whether to show the privacy dialog. onFinish
 * runs after the dialog is dismissed, immediately if agreement was recorded earlier, or when the
 * request is cancelled, reports failure, or returns bad JSON.
 */
package com.jalmezo.master.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.jalmezo.master.callback.LRMasterHttpCallBack;
import com.jalmezo.master.callback.LRMasterPrivateCallBack;
import com.jalmezo.master.http.LRGetRequestAsyTask;
import com.jalmezo.master.http.LRMasterHttp;
import com.jalmezo.master.widget.LRMasterPrivateDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyUtils {

    public static void showPrivacyDailog(final Context context, final LRMasterPrivateCallBack callBack){

        Map<String,Object> map = new HashMap<>();
        map.put("app_id", ConfigUtil.getAppgameAppId(context));
        LRGetRequestAsyTask.newInstance().doGET(LRMasterHttp.CONFIG_SETTING, map, new LRMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                Log.e("tag","配置返回："+response);
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing key throws into the catch part way through, so the earlier URLs
                    // may already be saved. problem_url is read from the top level, not from
                    // content.
                    if (json.getInt("ret") == 1) {
                        JSONObject contentJson = json.getJSONObject("content");
                        SharedPreferenceUtil.savePreference(context,"child_url",contentJson.getJSONObject("compact").getString("child_url"));
                        SharedPreferenceUtil.savePreference(context,"privacy_url",contentJson.getJSONObject("compact").getString("privacy_url"));
                        SharedPreferenceUtil.savePreference(context,"user_protocol_url",contentJson.getJSONObject("compact").getString("serve_url"));
                        SharedPreferenceUtil.savePreference(context,"problem_url",json.getString("usual_problem_url"));
                        // This flag is read here but never written in this class.
                        boolean readProtocol = (boolean) SharedPreferenceUtil.getPreference(context,"lr_agree_protocol",false);
                        if (readProtocol){
                            callBack.onFinish();
                        }else{
                            // The cast requires context to be an Activity.
                            LRMasterPrivateDialog masterPrivateDialog = new LRMasterPrivateDialog((Activity) context);
                            masterPrivateDialog.show();
                            // onFinish waits for dismissal, whatever the user chose in the dialog.
                            masterPrivateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    callBack.onFinish();
                                }
                            });
                        }
                    } else {
                        callBack.onFinish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
                    callBack.onFinish();
                }
            }

            @Override
            public void onCancel() {
                callBack.onFinish();
            }
        });
    }
}
