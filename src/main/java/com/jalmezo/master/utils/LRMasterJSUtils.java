/*
 * Serves as the object whose @JavascriptInterface methods script in the SDK dialogs' web pages can
 * call: opening a QQ chat, reading the game alias from assets, and closing the web view dialog.
 * The constructor keeps the activity plus the dialog, stored as a login dialog or else as a web
 * view dialog; among the script methods only finishActivity uses the dialog, so it does nothing
 * when built with the login dialog.
 */
package com.jalmezo.master.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.jalmezo.master.widget.LRMasterLoginDialog;
import com.jalmezo.master.widget.LRMasterWebviewDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

public class LRMasterJSUtils {
    public static final int SWITCH_LOGIN=1;
    public static final int ACCOUNT_REGISTER=2;
    public static final int PHONE_REGISTER=3;
    private Activity activity;
    private LRMasterLoginDialog loginDialog;
    private LRMasterWebviewDialog webviewDialog;

    /**
     * A null dialog throws NullPointerException at getClass, and a dialog of neither type throws
     * ClassCastException on the cast.
     */
    public LRMasterJSUtils(Activity activity, Dialog dialog) {
        this.activity = activity;
        Log.e("tag", "className:"+dialog.getClass().getName());
        if(dialog instanceof LRMasterLoginDialog) {
            this.loginDialog=(LRMasterLoginDialog)dialog;
        }else {
            this.webviewDialog=(LRMasterWebviewDialog)dialog;
        }

    }

    @JavascriptInterface
    public void addQQ(String  groupNum) {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin="+groupNum+"&version=1";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If no installed app handles the mqqwpa scheme, startActivity throws
        // ActivityNotFoundException.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    private String loadGameConfig(Context context) {
        Properties props = new Properties();
        try {
            // If sdk.properties is missing, props stays empty and "" is returned.
            props.load(context.getAssets().open("sdk.properties"));
        } catch (IOException e) {
            Log.e("tag", "找不到配置文件");
        }
        return props.getProperty("lrGameAlias", "");
    }

    @JavascriptInterface
    public void addQQGroup(String  key){
        String gameAlias = loadGameConfig(activity);
        // Stops with a long toast when the alias is empty.
        if(gameAlias==null||gameAlias.equals("")){
            Toast.makeText(activity,"请检查是否配置ydGameAlias",Toast.LENGTH_LONG).show();
            return;
        }
        HashMap<String,Object> map = new HashMap<>();
        map.put("game", gameAlias);
    }

    @JavascriptInterface
    public void finishActivity(){
        if (webviewDialog!=null) {
            webviewDialog.cancel();
        }

    }
}
