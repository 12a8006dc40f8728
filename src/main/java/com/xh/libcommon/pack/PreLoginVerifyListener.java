/*
 * Receives a one-key pre-login result and logs it. On code 6000 it packs the token and code into a
 * fastjson object, stores that as the account on the helper's LoginViewModel and calls loadDatas.
 * It reaches the helper through the authHelper field of the PreLoginCallback it is given.
 */
package com.xh.libcommon.pack;

import cn.jiguang.verifysdk.api.VerifyListener;

import com.xh.libcommon.tools.LogUtil;

import org.json.JSONObject;

public class PreLoginVerifyListener implements VerifyListener {
    public final PreLoginCallback callback;

    public PreLoginVerifyListener(PreLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String token, String operator, JSONObject jsonObject) {
        // A null JSON payload is logged as an empty string.
        String message = jsonObject != null ? jsonObject.toString() : "";
        // 成功时 token 是登录凭证，不写入日志
        LogUtil.openLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + (code == 6000 ? "***" : token) + StringDecoder.decode(new byte[]{}, new byte[]{}) + operator + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
        // Any other code is only logged, and loginData is left unchanged.
        if (code != 6000) {
            return;
        }
        // Puts the token and the code into one JSON string, which becomes the account value.
        com.alibaba.fastjson.JSONObject loginJson = new com.alibaba.fastjson.JSONObject();
        loginJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
        loginJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(code));
        LoginAuthHelper fastLoginHelper = callback.authHelper;
        // Created on the first 6000 result and reused afterwards, so later results overwrite the
        // type and account on the same view model.
        if (fastLoginHelper.loginData == null) {
            fastLoginHelper.loginData = new LoginViewModel();
        }
        callback.authHelper.loginData.setLoginType(LoginType.ONE_KEY);
        callback.authHelper.loginData.setAccount(loginJson.toJSONString());
        callback.authHelper.loginData.loadDatas();
    }
}
