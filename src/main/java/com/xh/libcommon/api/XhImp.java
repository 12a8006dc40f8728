/*
 * Routes every Application, Activity and game-SDK call from the host into the PluginUtils
 * singleton through one lazily created shared instance. On application creation it loads
 * XHSDKConfig and ChannelConfig before the plugin's own hook runs, then sets up
 * CrashInfoCollector. Most methods write a log line through LogUtil.openLog and then delegate with
 * unchanged arguments. User-triggered calls (init, login, silentAuth, logout, pay, the role
 * events, exitGame and the listener setters) first ask ThrottleUtil.shouldThrottle and silently
 * return when it answers true. pay and the role calls also drop a null model object, while the id
 * getters neither log nor throttle.
 */
package com.xh.libcommon.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.huawei.ads.StringFog;
import com.alibaba.fastjson.JSON;
import com.xh.libcommon.base.IPluginLogic;
import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.tools.ChannelConfig;
import com.xh.libcommon.tools.CrashInfoCollector;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.PluginUtils;
import com.xh.libcommon.tools.ThrottleUtil;
import com.xh.libcommon.tools.XHSDKConfig;

import java.util.Map;

public class XhImp implements IPluginLogic {
    /**
     * Set only by getInstance in this class; being public and static, it is the single object
     * every caller in the process reaches through getInstance.
     */
    public static XhImp xhImp;

    //获取单例
    public static XhImp getInstance() {
        // The outer check skips locking once the instance exists; the inner check, made while
        // holding the class lock, stops two threads that both saw null from each creating an
        // instance.
        if (xhImp == null) {
            synchronized (XhImp.class) {
                if (xhImp == null) {
                    xhImp = new XhImp();
                }
            }
        }
        return xhImp;
    }

    /**
     * Configuration is loaded before PluginUtils forwards this call, so it is already in place
     * when the plugin's Application hook runs; crash collection is set up only after that hook
     * returns.
     */
    @Override
    public void onApplicationCreate(Application application) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //加载配置
        XHSDKConfig.getInstance();
        // The getInstance call just above discards its result and is kept only for its side
        // effect; loadConfig is then invoked statically, while ChannelConfig loads through its
        // instance.
        XHSDKConfig.loadConfig();
        ChannelConfig.getInstance().loadConfig();
        //初始化插件提供的Application
        PluginUtils.getInstance().onApplicationCreate(application);
        // Both calls use the collector obtained with this application; the executor is initialized
        // before the crash handler is installed.
        CrashInfoCollector.getInstance(application).initializeExecutorService();
        CrashInfoCollector.getInstance(application).setUpCrashHandler();
    }

    /**
     * Unlike onApplicationCreate, no configuration is loaded here, so when this is driven from
     * Application.attachBaseContext, which Android runs before Application.onCreate, the plugin
     * receives it before XHSDKConfig and ChannelConfig are loaded.
     */
    @Override
    public void onAttachBaseContext(Application application, Context context) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //attachBaseContext(context)
        PluginUtils.getInstance().onAttachBaseContext(application, context);
    }

    @Override
    public void onTerminate(Application application) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //terminate
        PluginUtils.getInstance().onTerminate(application);
    }

    /**
     * Application-level overload with no Context; activity-level configuration changes go through
     * the two-argument overload further down.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将结果传递到插件内
        PluginUtils.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * Activity hooks from here through onRequestPermissionsResult share one shape: log, then pass
     * the arguments to PluginUtils, with no throttling and no null checks.
     */
    @Override
    public void onCreate(Context context, Bundle savedInstanceState) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将结果传递到插件内
        PluginUtils.getInstance().onCreate(context, savedInstanceState);
    }

    @Override
    public void onStart(Context context) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将结果传递到插件内
        PluginUtils.getInstance().onStart(context);
    }

    @Override
    public void onRestart(Context context) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将结果传递到插件内
        PluginUtils.getInstance().onRestart(context);
    }

    @Override
    public void onResume(Context context) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将结果传递到插件内
        PluginUtils.getInstance().onResume(context);
    }

    @Override
    public void onPause(Context context) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将结果传递到插件内
        PluginUtils.getInstance().onPause(context);
    }

    @Override
    public void onStop(Context context) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将结果传递到插件内
        PluginUtils.getInstance().onStop(context);
    }

    @Override
    public void onDestroy(Context context) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将结果传递到插件内
        PluginUtils.getInstance().onDestroy(context);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将结果传递到插件内
        PluginUtils.getInstance().onNewIntent(context, intent);
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将结果传递到插件内
        PluginUtils.getInstance().onSaveInstanceState(context, outState);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将结果传递到插件内
        PluginUtils.getInstance().onConfigurationChanged(context, newConfig);
    }

    /**
     * requestCode, resultCode and data are not inspected here; matching a result to its request
     * happens, if at all, inside the plugin.
     */
    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将结果传递到插件内
        PluginUtils.getInstance().onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将结果传递到插件内
        PluginUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void init(Context context, IInitListener iInitListener) {
        // A throttled call returns before logging and before PluginUtils sees it, so the plugin
        // never receives iInitListener and it gets no callback for the dropped init.
        if (ThrottleUtil.shouldThrottle(StringFog.decrypt(new byte[]{}, new byte[]{}))) return;
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将init结果传递到插件内
        PluginUtils.getInstance().init(context, iInitListener);
    }

    @Override
    public void login(Context context) {
        // Same gate as init: a dropped login is neither logged nor reported to any listener.
        if (ThrottleUtil.shouldThrottle(StringFog.decrypt(new byte[]{}, new byte[]{}))) return;
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //调用登录
        PluginUtils.getInstance().login(context);
    }

    @Override
    public void silentAuth() {
        if (ThrottleUtil.shouldThrottle(StringFog.decrypt(new byte[]{}, new byte[]{}))) return;
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //调用静默认证
        PluginUtils.getInstance().silentAuth();
    }

    @Override
    public void logout(Context context) {
        if (ThrottleUtil.shouldThrottle(StringFog.decrypt(new byte[]{}, new byte[]{}))) return;
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //调用登出
        PluginUtils.getInstance().logout(context);
    }

    /**
     * The throttle check runs first, so a dropped call returns before the null check or the log
     * line.
     */
    @Override
    public void pay(Context context, OrderInfo orderInfo, RoleInfo roleInfo) {
        if (ThrottleUtil.shouldThrottle(StringFog.decrypt(new byte[]{}, new byte[]{}))) return;
        // A null order stops here because the log line below calls orderInfo.toString(); roleInfo
        // is not checked and can reach the plugin as null.
        if (orderInfo == null) return;
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}) + orderInfo.toString());
        //调用支付
        PluginUtils.getInstance().pay(context, orderInfo, roleInfo);
    }

    @Override
    public void enterGame(Activity activity, RoleInfo roleInfo) {
        if (ThrottleUtil.shouldThrottle(StringFog.decrypt(new byte[]{}, new byte[]{}))) return;
        // Null roles are dropped ahead of the roleInfo.toString() in the log line, so
        // PluginUtils.enterGame never receives null.
        if (roleInfo == null) return;
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}) + roleInfo.toString());
        //调用进入游戏
        PluginUtils.getInstance().enterGame(activity, roleInfo);
    }

    @Override
    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        if (ThrottleUtil.shouldThrottle(StringFog.decrypt(new byte[]{}, new byte[]{}))) return;
        // Same throttle and null guard as enterGame, for the same reason.
        if (roleInfo == null) return;
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}) + roleInfo.toString());
        //调用创建角色
        PluginUtils.getInstance().createNewRole(activity, roleInfo);
    }

    @Override
    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        if (ThrottleUtil.shouldThrottle(StringFog.decrypt(new byte[]{}, new byte[]{}))) return;
        // Same throttle and null guard as enterGame.
        if (roleInfo == null) return;
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}) + roleInfo.toString());
        //调用角色升级
        PluginUtils.getInstance().roleLevelUp(activity, roleInfo);
    }

    @Override
    public void exitGame() {
        // A throttled exit request is dropped without any callback to the exit listener.
        if (ThrottleUtil.shouldThrottle(StringFog.decrypt(new byte[]{}, new byte[]{}))) return;
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //调用退出游戏
        PluginUtils.getInstance().exitGame();
    }

    @Override
    public void setLoginListener(ILoginListener iLoginListener) {
        // Listener setters are throttled too; a dropped setter call never reaches PluginUtils, so
        // the listener passed in is not registered.
        if (ThrottleUtil.shouldThrottle(StringFog.decrypt(new byte[]{}, new byte[]{}))) return;
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将内部的登录结果传递出去
        PluginUtils.getInstance().setLoginListener(iLoginListener);
    }

    @Override
    public void setLogoutListener(ILogoutListener iLogoutListener) {
        if (ThrottleUtil.shouldThrottle(StringFog.decrypt(new byte[]{}, new byte[]{}))) return;
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将内部的登出结果传递出去
        PluginUtils.getInstance().setLogoutListener(iLogoutListener);
    }

    @Override
    public void setPayListener(IPayListener iPayListener) {
        if (ThrottleUtil.shouldThrottle(StringFog.decrypt(new byte[]{}, new byte[]{}))) return;
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将内部的支付结果传递出去
        PluginUtils.getInstance().setPayListener(iPayListener);
    }

    @Override
    public void setExitListener(IExitListener iExitListener) {
        if (ThrottleUtil.shouldThrottle(StringFog.decrypt(new byte[]{}, new byte[]{}))) return;
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //将内部的退出结果传递出去
        PluginUtils.getInstance().setExitListener(iExitListener);
    }

    /**
     * The id getters skip both throttling and logging and return whatever PluginUtils returns,
     * null included.
     */
    @Override
    public String getPid() {
        return PluginUtils.getInstance().getPid();
    }

    @Override
    public String getGid() {
        return PluginUtils.getInstance().getGid();
    }

    @Override
    public String getOAID() {
        return PluginUtils.getInstance().getOAID();
    }

    /**
     * Feature checks and their open calls, down to openForum, log and delegate without throttling,
     * so each repeated call reaches the plugin.
     */
    @Override
    public boolean shareEnable() {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //获取内部的shareEnable状态
        return PluginUtils.getInstance().shareEnable();
    }

    @Override
    public void share() {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //调用内部的share
        PluginUtils.getInstance().share();
    }

    /**
     * The capitalized method name is kept as declared in IPluginLogic and PluginUtils; renaming it
     * here alone would stop it overriding the interface method.
     */
    @Override
    public boolean ReviewEnable() {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //获取内部的ReviewEnable状态
        return PluginUtils.getInstance().ReviewEnable();
    }

    @Override
    public void openReview() {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //调用内部的openReview
        PluginUtils.getInstance().openReview();
    }

    @Override
    public boolean forumEnable() {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //获取内部的forumEnable状态
        return PluginUtils.getInstance().forumEnable();
    }

    @Override
    public void openForum() {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}));
        //调用内部的openForum
        PluginUtils.getInstance().openForum();
    }

    /**
     * Not throttled; a null extParams logs an empty string instead of calling JSON.toJSON, and a
     * null eventName is concatenated as the text "null", while both are passed to the plugin
     * unchanged.
     */
    @Override
    public void track(String eventName, Map<String, Object> extParams) {
        //打开日志
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}) + eventName
                + StringFog.decrypt(new byte[]{}, new byte[]{}) + (extParams == null ? "" : JSON.toJSON(extParams)));
        //调用内部的track
        PluginUtils.getInstance().track(eventName, extParams);
    }

}
