/*
 * Adapter from the host game's plugin callbacks to the SDK built on JVerifyPluginLogic. It passes
 * listeners, role data and order data into the SdkManager singleton, and init, login, pay,
 * silentAuth and exitGame go on to the parent class. Application creation loads the config, opens
 * the database, and registers and starts the lifecycle tracker, which onTerminate stops. Activity
 * lifecycle calls keep SdkManager pointed at the current Activity, and onCreate and onDestroy
 * start and stop order polling. Forum, review and share are reported as disabled and do nothing.
 */
package com.xh.sdk.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.pack.ConfigKeys;
import com.xh.libcommon.pack.JVerifyPluginLogic;
import com.xh.libcommon.pack.LifecycleCallbacks;
import com.xh.libcommon.pack.PendingOrderManager;
import com.xh.libcommon.pack.SdkManager;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.tools.database.DatabaseUtils;

public class XhSdkPluginLogic extends JVerifyPluginLogic{

    /**
     * Set only in onApplicationCreate. If onTerminate runs before onApplicationCreate, it throws a
     * NullPointerException.
     */
    private LifecycleCallbacks lifecycleCallbacks;

    /**
     * Returns false, to match openForum doing nothing. ReviewEnable and shareEnable follow the
     * same rule.
     */
    @Override
    public boolean forumEnable() {
        return false;
    }

    @Override
    public boolean ReviewEnable() {
        return false;
    }

    @Override
    public boolean shareEnable() {
        return false;
    }

    @Override
    public void setLoginListener(ILoginListener loginListener) {
        SdkManager.getInstance().setLoginListener(loginListener);
    }

    @Override
    public void setExitListener(IExitListener exitListener) {
        SdkManager.getInstance().setExitListener(exitListener);
    }

    @Override
    public void setLogoutListener(ILogoutListener logoutListener) {
        SdkManager.getInstance().setLogoutListener(logoutListener);
    }

    @Override
    public String getPid() {
        return XHSDKConfig.getXhPid();
    }

    @Override
    public String getGid() {
        return XHSDKConfig.getXhGid();
    }

    @Override
    public void init(Context context, IInitListener initListener) {
        // The listener is stored before super.init, so it is in place by the time initialisation
        // reports back.
        SdkManager.getInstance().setInitListener(initListener);
        super.init(context);
    }

    @Override
    public void login(Context context) {
        // While SdkManager reports keep-alive, the login request is dropped and no login flow
        // starts.
        if (SdkManager.getInstance().isKeepAlive()){
            return;
        }
        super.login(context);
    }

    @Override
    public void logout(Context context) {
        // Calls the parent's static logout, and context is not used.
        JVerifyPluginLogic.logout();
    }

    @Override
    public void setPayListener(IPayListener payListener) {
        SdkManager.getInstance().setPayListener(payListener);
    }

    @Override
    public void onApplicationCreate(Application application) {
        // SDK Configs
        XHSDKConfig.getInstance();
        // The config is loaded before the database helper is created with ConfigKeys.appSecretKey.
        // The callbacks are registered with the Application first and then started.
        XHSDKConfig.loadConfig();
        DatabaseUtils.initHelper(application,ConfigKeys.appSecretKey);
        lifecycleCallbacks = new LifecycleCallbacks(application);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        lifecycleCallbacks.start();
    }

    @Override
    public void onAttachBaseContext(Application application, Context context) {

    }

    @Override
    public void onTerminate(Application application) {
        lifecycleCallbacks.stop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        // The cast requires context to be an Activity, or a ClassCastException is thrown. Polling
        // started here is stopped in onDestroy.
        SdkManager.getInstance().setActivity((Activity) context);
        PendingOrderManager.getInstance().startPolling();
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {

    }

    @Override
    public void onRestart(Context context) {
        // onRestart, onStart and onResume all make this Activity the current one, so SdkManager
        // follows whichever screen returns to the foreground.
        SdkManager.getInstance().setActivity((Activity) context);
    }

    @Override
    public void onStart(Context context) {
        SdkManager.getInstance().setActivity((Activity) context);
    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onResume(Context context) {
        SdkManager.getInstance().setActivity((Activity) context);

    }

    @Override
    public void onStop(Context context) {

    }

    @Override
    public void exitGame() {
        super.exitGame();
    }

    @Override
    public void onDestroy(Context context) {
        PendingOrderManager.getInstance().stopPolling();
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {

    }

    @Override
    public void enterGame(Activity activity, RoleInfo role) {
        // enterGame, createNewRole and roleLevelUp all store the role and then commit it under a
        // different preference key: token, user or session respectively.
        SdkManager.getInstance().setRoleInfo(role);
        commitRoleInfo(role, ConfigKeys.PrefKeys.prefNameToken);
    }

    @Override
    public void createNewRole(Activity activity, RoleInfo role) {
        SdkManager.getInstance().setRoleInfo(role);
        commitRoleInfo(role, ConfigKeys.PrefKeys.prefNameUser);

    }

    @Override
    public void roleLevelUp(Activity activity, RoleInfo role) {
        SdkManager.getInstance().setRoleInfo(role);
        commitRoleInfo(role, ConfigKeys.PrefKeys.prefNameSession);
    }

    @Override
    public void pay(Context context, OrderInfo order, RoleInfo role) {
        // The order is stored first because super.pay() takes no arguments and has no other way to
        // get it. The role argument is not stored here.
        SdkManager.getInstance().setOrderInfo(order);
        super.pay();
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {

    }

    @Override
    public void openReview() {
        //不支持
    }

    @Override
    public void openForum() {
        //不支持
    }

    @Override
    public void silentAuth() {
        super.silentAuth();
    }

    @Override
    public void share() {
        //not support share
    }
    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // request code of the file chooser
        if (requestCode == 9527) {
            ValueCallback<Uri[]> fileChooserCallback = SdkManager.getInstance().getFileChooserCallback();
            // The callback is given an empty array unless data is present and the result is
            // RESULT_OK. For example, a user who cancels produces RESULT_CANCELED, and the
            // callback receives new Uri[0].
            Uri[] results = new Uri[0];
            if (fileChooserCallback != null) {
                if (data != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        results = new Uri[]{data.getData()};
                    }
                }
                // The callback is always answered when it exists, even with no selection. A
                // cancelled pick therefore still sends the empty array to the WebView.
                fileChooserCallback.onReceiveValue(results);
            }
        }
    }
}
