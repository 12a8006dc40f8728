/*
 * A singleton facade that forwards most lifecycle, account, payment, role and sharing calls to an
 * SDK plugin, and some of them to a statistics plugin. Both plugins are created lazily from class
 * names that LoadConfig supplies, using PluginFactory. Entry points that receive a context first
 * pass it to setApplication so AppGlobals holds a context and an Application, then skip the plugin
 * call when no plugin could be loaded. The OAID is registered in onApplicationCreate when the
 * protocol state allows it; otherwise init registers it and delays SDK initialization until the
 * result arrives. The plugins and the OAID live in static volatile fields shared by every caller.
 */
package com.xh.libcommon.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IRegisterCallback;
import com.huawei.ads.StringFog;
import com.xh.libcommon.base.IPluginLogic;
import com.xh.libcommon.base.IStatistics;
import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.view.ProtocolDialog;

import java.util.Map;

public class PluginUtils implements IPluginLogic {

    /**
     * Double-checked lazy creation: the outer null check avoids locking once the instance exists,
     * and the inner check under the class lock stops two racing threads from both constructing
     * one; the volatile field publishes the finished object.
     */
    public static PluginUtils getInstance() {
        if (pluginUtils == null) {
            synchronized (PluginUtils.class) {
                if (pluginUtils == null) {
                    pluginUtils = new PluginUtils();
                }
            }
        }
        return pluginUtils;
    }

    /**
     * Set by onAttachBaseContext and onApplicationCreate; init hands it to
     * DeviceIdentifier.register and falls back to AppGlobals.getApplication() while it is still
     * null.
     */
    private volatile static Application mApplication;
    /**
     * Stays null when config names no SDK plugin or construction throws, so getSDKPlugin retries
     * the lookup on every later call.
     */
    private static volatile IPluginLogic iPluginLogic;
    private static volatile IStatistics iStatistics;
    public static volatile PluginUtils pluginUtils;
    /**
     * Last value delivered by a DeviceIdentifier callback; read by getOAID, which validates it
     * before use.
     */
    private volatile static String oaid;
    /**
     * Set only by the onApplicationCreate callback; init reads it to decide whether it must
     * register for the OAID itself before initializing the SDK.
     */
    private volatile boolean isRegister = false;

    /**
     * Returns the cached statistics plugin or builds one from the configured class name. An empty
     * name returns null without caching, so each later call reloads the config and checks again; a
     * constructor failure prints the stack trace and also returns null.
     */
    public IStatistics getiStatistics() {
        if (null != iStatistics) {
            return iStatistics;
        }
        LoadConfig.getInstance().loadConfig();
        String statistics = LoadConfig.getInstance().getXh_sta_global_statistic();
        if (TextUtils.isEmpty(statistics)) {
            return null;
        }

        try {
            iStatistics = (IStatistics) PluginFactory.newPluginNoParam(LoadConfig.getInstance().getXh_sta_global_statistic());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iStatistics;
    }

    /**
     * Same lazy pattern as getiStatistics: an empty name returns null, and a failed construction
     * leaves the field null so the next call tries again.
     */
    public IPluginLogic getSDKPlugin() {
        if (null != iPluginLogic) {
            return iPluginLogic;
        }
        LoadConfig.getInstance().loadConfig();
        String sdk = LoadConfig.getInstance().getXh_sdk_plugin();
        if (TextUtils.isEmpty(sdk)) {
            return null;
        }

        try {
            iPluginLogic = (IPluginLogic) PluginFactory.newPluginNoParam(sdk);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iPluginLogic;
    }

    /**
     * Records the application in AppGlobals and in mApplication before the plugin is looked up, so
     * the plugin's own attach code can already read AppGlobals.
     */
    @Override
    public void onAttachBaseContext(Application application, Context c) {
        setApplication(application);
        mApplication = application;
        if (null == getSDKPlugin()) {
            return;
        }

        getSDKPlugin().onAttachBaseContext(application, c);
    }

    @Override
    public void onApplicationCreate(Application application) {
        setApplication(application);
        mApplication = application;
        // The stored protocol state gates OAID registration; when false nothing registers here,
        // isRegister stays false, and init performs the registration later.
        boolean state = ProtocolDialog.getProtocolState();

        /**
         * load oaid
         */
        if (state) {
            // The plugin calls below do not wait for this callback; it stores whatever OAID
            // arrives and marks registration done, ignoring the error argument, so an invalid
            // value is left for getOAID to replace.
            DeviceIdentifier.register(application, false, new IRegisterCallback() {
                @Override
                public void onComplete(String oaid, Exception error) {
                    LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}) + oaid);
                    PluginUtils.this.isRegister = true;
                    PluginUtils.oaid = oaid;
                }
            });
        }

        // The SDK plugin is notified before the statistics plugin; each is skipped independently
        // when it cannot be loaded.
        if (null != getSDKPlugin()) {
            getSDKPlugin().onApplicationCreate(application);
        }

        if(null != getiStatistics()){
            getiStatistics().OnApplication(application);
        }

    }

    @Override
    public void onTerminate(Application application) {
        setApplication(application);
        if (null != getSDKPlugin()) {
            getSDKPlugin().onTerminate(application);
        }
    }

    /**
     * This overload has no context, so AppGlobals is not updated and only the SDK plugin is told.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (null != getSDKPlugin()) {
            getSDKPlugin().onConfigurationChanged(newConfig);
        }
    }

    /**
     * Activity lifecycle calls follow one order: update AppGlobals, notify the SDK plugin, then
     * the statistics plugin with the context alone.
     */
    @Override
    public void onCreate(Context context, Bundle bundle) {
        setApplication(context);
        if (null != getSDKPlugin()) {
            getSDKPlugin().onCreate(context, bundle);
        }

        if(null != getiStatistics()){
            getiStatistics().onCreate(context);
        }
    }

    @Override
    public void onStart(Context context) {
        setApplication(context);
        if (null != getSDKPlugin()) {
            getSDKPlugin().onStart(context);
        }

        if (null != getiStatistics()){
            getiStatistics().onStart(context);
        }
    }

    @Override
    public void onRestart(Context context) {
        setApplication(context);
        if (null != getSDKPlugin()) {
            getSDKPlugin().onRestart(context);
        }
        if (null != getiStatistics()){
            getiStatistics().onRestart(context);
        }
    }

    @Override
    public void onResume(Context context) {
        setApplication(context);
        if (null != getSDKPlugin()) {
            getSDKPlugin().onResume(context);
        }
        if (null != getiStatistics()){
            getiStatistics().onResume(context);
        }
    }

    @Override
    public void onPause(Context context) {
        setApplication(context);
        if (null != getSDKPlugin()) {
            getSDKPlugin().onPause(context);
        }
        if (null != getiStatistics()){
            getiStatistics().onPause(context);
        }
    }

    @Override
    public void onStop(Context context) {
        setApplication(context);
        if (null != getSDKPlugin()) {
            getSDKPlugin().onStop(context);
        }
        if (null != getiStatistics()){
            getiStatistics().onStop(context);
        }
    }

    @Override
    public void onDestroy(Context context) {
        setApplication(context);
        if (null != getSDKPlugin()) {
            getSDKPlugin().onDestroy(context);
        }
        if (null != getiStatistics()){
            getiStatistics().onDestroy(context);
        }
    }

    /**
     * Only the SDK plugin receives new intents; the statistics plugin is not notified.
     */
    @Override
    public void onNewIntent(Context context, Intent intent) {
        setApplication(context);
        if (null != getSDKPlugin()) {
            getSDKPlugin().onNewIntent(context, intent);
        }

    }

    @Override
    public void onSaveInstanceState(Context context, Bundle bundle) {
        setApplication(context);
        if (null != getSDKPlugin()) {
            getSDKPlugin().onSaveInstanceState(context, bundle);
        }

    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        setApplication(context);
        if (null != getSDKPlugin()) {
            getSDKPlugin().onConfigurationChanged(context, newConfig);
        }

    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        setApplication(context);
        if (null != getSDKPlugin()) {
            getSDKPlugin().onActivityResult(context, requestCode, resultCode, data);
        }
    }

    /**
     * No context is passed here, so AppGlobals is left unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null != getSDKPlugin()) {
            getSDKPlugin().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * When isRegister is false, SDK and statistics initialization run inside the registration
     * callback, so the listener is reached only after an OAID result arrives. Example: protocol
     * declined at application create, so isRegister is false and init waits for DeviceIdentifier.
     * When isRegister is true, both run at once. In both paths SDK init precedes statistics init.
     */
    @Override
    public void init(final Context context, final IInitListener iInitListener) {
        setApplication(context);

        if (null != getSDKPlugin()) {
            if (!isRegister) {

                // mApplication is null if neither application hook ran in this process, hence the
                // AppGlobals fallback.
                DeviceIdentifier.register(mApplication == null ? AppGlobals.getApplication() : mApplication, false, new IRegisterCallback() {
                    @Override
                    public void onComplete(String oaid, Exception error) {
                        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}) + oaid);
                        // This callback does not set isRegister, so every later init call with
                        // isRegister still false registers again.
                        PluginUtils.oaid = oaid;
                        // The outer check already cached a non-null plugin, so this call returns
                        // that same instance.
                        getSDKPlugin().init(context, iInitListener);
                        if (null != getiStatistics()){
                            getiStatistics().init(context);
                        }
                    }
                });
            } else {

                getSDKPlugin().init(context, iInitListener);
                if (null != getiStatistics()){
                    getiStatistics().init(context);
                }
            }

        }
    }

    @Override
    public void login(Context context) {
        setApplication(context);
        if (null != getSDKPlugin()) {
            getSDKPlugin().login(context);
        }
    }

    @Override
    public void silentAuth() {
        if (null != getSDKPlugin()) {
            getSDKPlugin().silentAuth();
        }
    }

    @Override
    public void logout(Context context) {
        setApplication(context);
        if (null != getSDKPlugin()) {
            getSDKPlugin().logout(context);
        }
    }

    @Override
    public void pay(Context context, OrderInfo orderInfo, RoleInfo roleInfo) {
        setApplication(context);
        if (null != getSDKPlugin()) {
            getSDKPlugin().pay(context, orderInfo, roleInfo);
        }
    }

    @Override
    public void enterGame(Activity activity, RoleInfo roleInfo) {
        if (null != getSDKPlugin()) {
            getSDKPlugin().enterGame(activity, roleInfo);
        }
    }

    @Override
    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        if (null != getSDKPlugin()) {
            getSDKPlugin().createNewRole(activity, roleInfo);
        }
    }

    @Override
    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        if (null != getSDKPlugin()) {
            getSDKPlugin().roleLevelUp(activity, roleInfo);
        }
    }

    @Override
    public void exitGame() {
        if (null != getSDKPlugin()) {
            getSDKPlugin().exitGame();
        }
    }

    @Override
    public void setLoginListener(ILoginListener iLoginListener) {
        if (null != getSDKPlugin()) {
            getSDKPlugin().setLoginListener(iLoginListener);
        }
    }

    @Override
    public void setLogoutListener(ILogoutListener iLogoutListener) {
        if (null != getSDKPlugin()) {
            getSDKPlugin().setLogoutListener(iLogoutListener);
        }
    }

    @Override
    public void setPayListener(IPayListener iPayListener) {
        if (null != getSDKPlugin()) {
            getSDKPlugin().setPayListener(iPayListener);
        }
    }

    @Override
    public void setExitListener(IExitListener iExitListener) {
        if (null != getSDKPlugin()) {
            getSDKPlugin().setExitListener(iExitListener);
        }
    }

    /**
     * Identifier getters return an empty string rather than null when no SDK plugin is loaded.
     */
    @Override
    public String getPid() {
        if (null != getSDKPlugin()) {
            return getSDKPlugin().getPid();
        }
        return "";
    }

    @Override
    public String getGid() {
        if (null != getSDKPlugin()) {
            return getSDKPlugin().getGid();
        }
        return "";
    }

    /**
     * get OAID
     *
     * @return the OAID, or the Android ID when the OAID is not valid
     */
    @Override
    public String getOAID() {
        // An OAID that was never set or fails OAIDUtils.isValid is replaced by the Android ID, so
        // the returned value can change once a registration callback stores a valid OAID.
        if (!OAIDUtils.isValid(oaid)) {
            return DeviceUtil.getAndroidId();
        } else {
            return oaid;
        }
    }

    /**
     * Capability checks (share, review, forum) report false when no SDK plugin is loaded, so
     * callers hide the feature instead of calling into nothing.
     */
    @Override
    public boolean shareEnable() {
        if (null != getSDKPlugin()) {
            return getSDKPlugin().shareEnable();
        }
        return false;
    }

    @Override
    public void share() {
        if (null != getSDKPlugin()) {
            getSDKPlugin().share();
        }
    }

    @Override
    public boolean ReviewEnable() {
        if (null != getSDKPlugin()) {
            return getSDKPlugin().ReviewEnable();
        }
        return false;
    }

    @Override
    public void openReview() {
        if (null != getSDKPlugin()) {
            getSDKPlugin().openReview();
        }
    }

    @Override
    public boolean forumEnable() {
        if (null != getSDKPlugin()) {
            return getSDKPlugin().forumEnable();
        }
        return false;
    }

    @Override
    public void openForum() {
        if (null != getSDKPlugin()) {
            getSDKPlugin().openForum();
        }
    }

    /**
     * The two plugins are fed by separate tasks on the io pool, so a slow plugin does not delay
     * the other; their relative order is not fixed, both receive the same map reference, and the
     * method returns without waiting for either.
     */
    @Override
    public void track(final String eventName, final Map<String, Object> params) {
        ThreadPoolUtils.io().execute(new Runnable() {
            @Override
            public void run() {
                if (null != getSDKPlugin()) {
                    getSDKPlugin().track(eventName, params);
                }
            }
        });

        ThreadPoolUtils.io().execute(new Runnable() {
            @Override
            public void run() {
                if (null != getiStatistics()){
                    getiStatistics().track(eventName, params);
                }
            }
        });
    }

    /**
     * Fills only AppGlobals slots that are still null, so the first context seen wins.
     */
    public void setApplication(Context c) {
        if (null == c) {
            return;
        }

        // The context slot accepts any context type, including an Activity.
        if (null == AppGlobals.getContext()) {
            AppGlobals.setContext(c);
        }

        // The Application comes either from the context itself or from an Activity's
        // getApplication(); other context types set only the context slot.
        if (null != c && c instanceof Application && null == AppGlobals.getApplication()) {
            AppGlobals.init((Application) c);
        } else if (c instanceof Activity && null == AppGlobals.getApplication()) {
            AppGlobals.init(((Activity) c).getApplication());
        }
    }
}
