/*
 * Runs the SDK setup in onCreate. Each later lifecycle, result, intent, configuration and
 * permission callback is passed to Global.masterSDK after the Cocos base class has handled it.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalmezo.master.callback.LRMasterInitCallBack;
import com.lib.master.sdk.LRMasterSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The Cocos game's activity. It sets what Cocos and LRSdk use (Global.App, Global.masterSDK,
 * Global.IS_LOG from the SDK config's debug flag), starts TalkingData, then the SDK as MainActivity
 * does, and forwards its lifecycle to the SDK.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so Cocos is set up before Global points at this activity.
        super.onCreate(savedInstanceState);
        Global.App = this;
        // Every callback below dereferences Global.masterSDK, so it must be set here. Android
        // calls onCreate before any of them.
        Global.masterSDK = LRMasterSDK.getInstance();
        // Read before initSDK, so the debug flag comes from the config alone and does not depend
        // on init succeeding.
        Global.IS_LOG = Global.masterSDK.getMasterConfig().isDebug();
        TalkingDataSdk.init();

        // The activity is registered and given the create event before initSDK, so the SDK already
        // has it when init starts. Init's result comes back only through the callback, and both
        // outcomes only write a debug log.
        Global.masterSDK.initGameActivity(this);
        Global.masterSDK.onCreate(this);
        Global.masterSDK.initSDK(this, new LRMasterInitCallBack() {
            @Override
            public void onInitSuccess() {
                Logs.debugLog("AppActivity", "SDK初始化成功");
            }

            @Override
            public void onInitFail() {
                Logs.debugLog("AppActivity", "SDK初始化失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Global.masterSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Global.masterSDK.onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Global.masterSDK.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Global.masterSDK.onSaveInstanceState(this, outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Global.masterSDK.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Global.masterSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Global.masterSDK.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Global.masterSDK.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Global.masterSDK.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards after the Cocos teardown, the same order as the other callbacks.
        Global.masterSDK.onDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unlike the other forwarders, this one passes no activity to the SDK.
        Global.masterSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
