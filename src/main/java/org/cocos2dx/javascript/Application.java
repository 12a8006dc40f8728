/*
 * Runs once per app process to set up the WebView data directory, then initialise the master SDK
 * in portrait, debug mode. On Android 9 and later, any process whose name differs from the package
 * name gets its own WebView data directory suffix. It then hands this instance to the SDK and
 * stores it in Global._Application.
 */
package org.cocos2dx.javascript;

import android.os.Build;
import android.webkit.WebView;

import com.lib.master.sdk.LRMasterApplication;
import com.lib.master.sdk.LRMasterSDK;
import com.jalmezo.master.entity.LRMasterConfig;

public class Application extends LRMasterApplication {
    @Override
    public void onCreate() {
        Logs.debugLog("onSplashFinish：", "1111111111111111");
        super.onCreate();
        // 9.0上使用webview 需要设置目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            String packageName = getPackageName();
            // Android 9+ rejects one WebView data directory shared by several processes, so only
            // secondary processes get a suffix and the main process keeps the default.
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        Logs.debugLog("onSplashFinish：", "2222222222222222222");
        LRMasterConfig config = new LRMasterConfig();
        config.setLandscape(false); //false时为竖屏，true时为横屏
        config.setDebug(true);      //true时为调试状态，false时为非调试状态
        LRMasterSDK.getInstance().initApplication(this, config);
        // TalkingDataSdk.init reads this field as the context for TalkingDataSDK.initSDK.
        Global._Application = this;
        Logs.debugLog("onSplashFinish：", "333333333333333");
    }

}
