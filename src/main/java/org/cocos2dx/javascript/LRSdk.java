/*
 * Passes the game's JavaScript requests on to the master SDK. Each public method decodes its JSON
 * argument with Gson on the calling thread, then posts the SDK call to Global.App's UI thread.
 * Results come back later through an Answer subclass, or a lambda for the reward ad. All of them
 * end in answer, which builds a flat JSON object and hands it to Cocos.send. The name given to
 * Answer is the name the game gets its reply under, so it must match what the script listens for.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.google.gson.Gson;
import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.entity.LRMasterErrorInfo;
import com.jalmezo.master.entity.pay.LRMasterCpPayInfo;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;
import com.jalmezo.master.entity.user.LRMasterPlatformSubUserInfo;
import com.jalmezo.master.enums.LRMasterGameAction;
import com.jalmezo.master.enums.LRStatusCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK calls that the game's JavaScript makes through Cocos.receive. Each runs on the UI thread
 * (the engine calls from its GL thread) and hands on to Global.masterSDK. The game's JSON names the
 * fields of the SDK's entities (LRMasterCpPayInfo, LRMasterPlatformSubUserInfo) and of Params. A
 * call with a callback answers through Cocos.send under the name the game called: "code" 0 and the
 * result on success, the SDK's error code and "msg" on failure; showAd's code is the ad's status.
 */
public class LRSdk {

    /** The game's JSON fields besides the SDK's entities. */
    private static class Params {
        String adId;                 // showAd
        String url;                  // goToWeb
        String msg;                  // screenToShare
        LRMasterGameAction action;   // setGameRoleInfo: ENTER_SERVER, LEVEL_UP, CREATE_ROLE, ...
    }

    /**
     * A new Gson is made on each call. Keys missing from the JSON leave fields null, and malformed
     * JSON throws before anything is posted to the UI thread.
     */
    private static <T> T parse(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    public static void login() {
        Global.App.runOnUiThread(() -> Global.masterSDK.login(Global.App, new Answer<LRMasterGotUserInfo>("login") {
            @Override
            public void onSuccess(LRMasterGotUserInfo userInfo) {
                succeeded("authCode", userInfo.getAuthCode(), "openid", userInfo.getOpenid(), "uid", userInfo.getUid());
            }
        }));
    }

    public static void pay(String json) {
        // The JSON is decoded here rather than inside the lambda, so the lambda captures a
        // finished object and a parse error shows up on the caller's thread.
        LRMasterCpPayInfo payInfo = parse(json, LRMasterCpPayInfo.class);
        Global.App.runOnUiThread(() -> Global.masterSDK.doPayBySDK(Global.App, payInfo, new Answer<Bundle>("pay") {
            @Override
            public void onSuccess(Bundle bundle) {
                // Bundle.getString gives null when the bundle has no key_order_id, so orderId is
                // then null in the map passed to answer.
                succeeded("orderId", bundle.getString("key_order_id"));
            }
        }));
    }

    public static void showRewardVideoAd(String json) {
        String adId = parse(json, Params.class).adId;
        // The reply goes out under "showAd", not this method's name, and the ad status is passed
        // through as code, so success here is whatever status the SDK reports rather than
        // STATUS_OK.
        Global.App.runOnUiThread(() -> Global.masterSDK.showRewardVideoAd(Global.App, adId,
                (status, obj) -> answer("showAd", status, "data", obj)));
    }

    public static void logout() {
        Global.App.runOnUiThread(() -> Global.masterSDK.logout(Global.App, new Answer<String>("logout") {
            @Override
            public void onSuccess(String result) {
                succeeded("msg", result);
            }
        }));
    }

    public static void updateUserInfo(String json) {
        // The same JSON is decoded twice: once into Params for the action, and once into the SDK's
        // user entity for the role fields.
        LRMasterGameAction action = parse(json, Params.class).action;
        LRMasterPlatformSubUserInfo userInfo = parse(json, LRMasterPlatformSubUserInfo.class);
        // No callback is given, so the game gets no reply to this call.
        Global.App.runOnUiThread(() -> Global.masterSDK.submitUserInfo(Global.App, action, userInfo));
    }

    public static void callNoticeDialog() {
        Global.App.runOnUiThread(() -> Global.masterSDK.callNoticeDialog(Global.App));
    }

    public static void goToWeb(String json) {
        String url = parse(json, Params.class).url;
        Global.App.runOnUiThread(() -> Global.masterSDK.goToWeb(Global.App, url));
    }

    public static void openTaptapMoment() {
        Global.App.runOnUiThread(() -> Global.masterSDK.openTaptapMoment());
    }

    public static void screenToShare(String json) {
        String msg = parse(json, Params.class).msg;
        Global.App.runOnUiThread(() -> Global.masterSDK.screenToShare(Global.App, msg));
    }

    /** Sends {"code":code, key:value, ...} to the game under method. */
    private static void answer(String method, int code, Object... keyValues) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", code);
        // keyValues alternates key and value; for example ("orderId", "A1") adds orderId=A1 beside
        // code. An odd count throws ArrayIndexOutOfBoundsException, and a key named code would
        // overwrite the status.
        for (int i = 0; i < keyValues.length; i += 2) {
            answer.put((String) keyValues[i], keyValues[i + 1]);
        }
        Cocos.send(method, new JSONObject(answer).toString());
    }

    /**
     * Subclasses supply only onSuccess and reply through succeeded. Failures are handled once here
     * for every call, always with the SDK's own error code and message.
     */
    private abstract static class Answer<T> implements LRMasterCallBack<T> {
        private final String method;

        Answer(String method) {
            this.method = method;
        }

        void succeeded(Object... keyValues) {
            answer(method, LRStatusCode.STATUS_OK, keyValues);
        }

        @Override
        public void onFailed(LRMasterErrorInfo error) {
            answer(method, error.getErrorCode(), "msg", error.getErrorMsg());
        }
    }
}
