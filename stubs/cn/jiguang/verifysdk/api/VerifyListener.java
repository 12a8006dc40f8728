// Stand-in for JVerification's login-auth callback (cn.jiguang.verifysdk.api).
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
