/*
 * Bridges the Cocos JavaScript layer and Android. receive takes a command name plus a JSON string
 * and dispatches it to LRSdk, the master SDK, the keyboard observer or event reporting. Replies
 * travel back through send, which wraps a status and a payload and evaluates GNativeManager.onFunc
 * on the GL thread. Most branches and send read Global.App, so the activity must be stored there
 * before JavaScript calls in. The clipboard and meta-data helpers are standalone and take their
 * context separately.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;

import com.bun.miitmdid.content.ContextKeeper;
import com.jalmezo.master.utils.ReportDataUtils;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class Cocos {

    /**
     * Unknown method names match no case and do nothing. Only some branches use jsonStr. A null
     * method throws NullPointerException from the string switch.
     */
    public static void receive(String method, String jsonStr) {
        Logs.debugLog("Cocos", "receive: " + method);
        Logs.debugLog("Cocos", "jsonStr: " + jsonStr);
        switch (method) {
            case "login":  // 登录
                Logs.debugLog("Cocos", "调用了登录");
                LRSdk.login();
                break;
            case "loginToken":  // token
                Logs.debugLog("Cocos", "cp请求服务端接口返回的token");
                // The master SDK gets the login verification text unparsed, and the call runs on
                // the UI thread rather than the calling thread.
                Global.App.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Global.masterSDK.onLoginVerifyResponse(Global.App, jsonStr);
                    }
                });

                break;
            case "pay": // 支付
                Logs.debugLog("Cocos", "调用了支付");
                LRSdk.pay(jsonStr);
                break;
            case "showAd": // 弹窗视频广告
                Logs.debugLog("Cocos", "调用了视频");
                LRSdk.showRewardVideoAd(jsonStr);
                break;
            case "shake": // 振动
                // jsonStr is ignored, and the vibration lasts a fixed 1 millisecond.
                shake(1);
                break;
            case "callNoticeDialog": // 公告
                LRSdk.callNoticeDialog();
                break;
            case "logout": // 退出
                Logs.debugLog("Cocos", "调用了登出");
                LRSdk.logout();
                break;
            case "goToWeb": // 打开内置浏览器
                Logs.debugLog("Cocos", "调用了打开内置浏览器");
                LRSdk.goToWeb(jsonStr);
                break;
            case "openTaptapMoment":  // 打开taptap 论坛
                LRSdk.openTaptapMoment();
                break;
            case "screenToShare": // 截图分享
                LRSdk.screenToShare(jsonStr);
                break;
            case "packageName": // 包名
            // Both command names produce the same reply with status "packageName". isOverseas and
            // language are fixed values, so only the package name varies per build.
            case "getPackageName": // 包名
                JSONObject packageNameObject = new JSONObject();
                try {
                    packageNameObject.put("isOverseas", "0");
                    packageNameObject.put("packageName", Global.App.getPackageName());
                    packageNameObject.put("language", "zh_CN");
                    send("packageName", packageNameObject.toString());
                } catch (JSONException e) {
                    // A JSONException escapes receive as an unchecked exception instead of being
                    // logged.
                    throw new RuntimeException(e);
                }
                break;
            case "version": // 版本号
                JSONObject versionObject = new JSONObject();
                try {
                    versionObject.put("version", "1.0.15");
                    send("version", versionObject.toString());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            case "setGameRoleInfo":  // 上报数据接口
                Logs.debugLog("Cocos", "调用了设置角色信息");
                LRSdk.updateUserInfo(jsonStr);

                break;

            case "isInitOkCallback":  // 是否执行了初始化步骤
                // The reply is a bare "1" or "0", not JSON. The flag becomes true only after
                // TalkingDataSdk.init finds every permission granted.
                if (Global.isInitSuccess) {
                    send("isInitOkCallback", "1");
                } else {
                    send("isInitOkCallback", "0");
                }
                break;

            // 查询系统软键盘高度变化的回调函数 主要解决输入框输入时候聚焦键盘弹出高度的问题
            case "onKeyboardListsent":
                // Each call registers one more layout listener, and none is ever removed, so
                // repeated requests send duplicate notifications. Heights are sent as decimal
                // strings, for example "812", and a close always sends "0".
                KeyboardUtils.observeKeyboard(Global.App, new KeyboardUtils.OnKeyboardHeightChangeListener() {
                    @Override
                    public void onKeyboardOpened(int height) {
                        Logs.debugLog("KeyboardUtils onKeyboardOpened", height + "");
                        Cocos.send("KeyboardHeightOpened", height + "");
                    }

                    @Override
                    public void onKeyboardHeightChanged(int keyboardHeight) {
                        Logs.debugLog("KeyboardUtils onKeyboardHeightChanged", keyboardHeight + "");
                        Cocos.send("KeyboardHeightChanged", keyboardHeight + "");
                    }

                    @Override
                    public void onKeyboardClosed() {
                        Logs.debugLog("KeyboardUtils onKeyboardClosed", "0");
                        Cocos.send("KeyboardClosed", "0");
                    }
                });
                break;

            // 上报数据
            case "onEvent":
                // The stage report takes the event's code ("A06"), TalkingData the whole event.
                try {
                    // If jsonStr does not parse or lacks "event", the stage report is skipped but
                    // TalkingDataSdk.onEvent still runs and handles the same input on its own.
                    ReportDataUtils.submitActionData(Global.App, new JSONObject(jsonStr).getString("event"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TalkingDataSdk.onEvent(jsonStr);
                break;
        }
    }

    /**
     * 执行 JS代码
     */
    public static void send(String method, String jsonStr) {
        // Sends {"status": method, "cocosParams": jsonStr}, with jsonStr stored as a string field
        // and not as a nested object. For example, send("isInitOkCallback", "1") evaluates
        // GNativeManager.onFunc({"status":"isInitOkCallback","cocosParams":"1"} ).
        try {
            JSONObject jo = new JSONObject();
            jo.put("status", method);
            jo.put("cocosParams", jsonStr);

            final String jsonString = jo.toString();

            // The script engine runs on the GL thread, so evaluation is queued there.
            // JSONObject.toString escapes quotes, so the text can be spliced into the script as an
            // object literal.
            Global.App.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("GNativeManager.onFunc(" + jsonString + " );");
                }
            });

        } catch (Exception e) {
            // Failures are only printed, and JavaScript gets no reply.
            e.printStackTrace();
        }

    }


    // 振动
    @Deprecated
    public static void shake(long milliseconds) {

        // 获取 Vibrator 服务
        Vibrator vibrator = (Vibrator) Global.App.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }


    /**
     * Returns the text of the first item in the primary clip. It returns "" when there is no clip,
     * the clip is empty, or the first item has no text. It uses the application context from
     * ContextKeeper, not Global.App.
     */
    public static String pasteFromClipboard() {
        ClipboardManager clipboard = (ClipboardManager) ContextKeeper.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item.getText() != null) {
                    return item.getText().toString();
                }
            }
        }
        return "";
    }

    /**
     * Looks up an application-level manifest meta-data entry by name. It returns null when the
     * package lookup fails, the app has no meta-data, or the entry is missing or not a string.
     */
    public static String getMetaDataValue(Context context, String name) {
        String value = null;
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo app = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = app.metaData;
            if (metaData != null) {
                value = metaData.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

}
