/*
 * Declares what an implementation must provide for init, login, logout, exit, payment, role
 * reporting, event tracking and the optional forum, share and review features, plus hooks that
 * forward Application and Activity lifecycle callbacks. Login, logout, pay and exitGame all return
 * void, so their outcome reaches the caller only through the listener given to the matching setter
 * or, for init, the listener passed in. The forumEnable, shareEnable and ReviewEnable probes let a
 * caller check a feature before calling openForum, share or openReview.
 */
package com.xh.libcommon.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;

import java.util.Map;

/**
 * @name 该部分实现具体接口业务逻辑.
 */
public interface IPluginLogic {
    /**
     * Application 创建.
     *
     * @param application
     */
    void onApplicationCreate(Application application);

    /**
     * 初始化.
     *
     * @param activity
     * @param listener
     */
    void init(Context activity, IInitListener listener);

    /**
     * 登录即可调用此方法.
     *
     * @param activity
     */
    void login(Context activity);

    /**
     * 注销.
     *
     * @param activity
     */
    void logout(Context activity);

    /**
     * 退出游戏.
     */
    void exitGame();

    /**
     * 打开论坛.
     */
    void openForum();

    /**
     * 论坛是否可用.
     *
     * @return
     */
    boolean forumEnable();

    /**
     * 设置支付结果监听.
     *
     * @param listener
     */
    void setPayListener(IPayListener listener);

    /**
     * 支付.
     *
     * @param activity
     * @param orderInfo
     * @param roleInfo
     */
    void pay(Context activity, OrderInfo orderInfo, RoleInfo roleInfo);

    /**
     * 设置退出监听.
     *
     * @param listener
     */
    void setExitListener(IExitListener listener);

    /**
     * 进入游戏.
     *
     * @param activity
     * @param roleInfo
     */
    void enterGame(Activity activity, RoleInfo roleInfo);


    /**
     * Takes the same Activity and RoleInfo pair as enterGame and roleLevelUp.
     */
    void createNewRole(Activity activity, RoleInfo roleInfo);

    /**
     * 角色升级.
     *
     * @param activity
     * @param roleInfo
     */
    void roleLevelUp(Activity activity, RoleInfo roleInfo);

    /**
     * Takes no parameters, so the string comes from state the implementation already holds; getPid
     * is the same.
     */
    String getGid();

    String getPid();

    /**
     * 设置登录监听.
     *
     * @param listener
     */
    void setLoginListener(ILoginListener listener);

    /**
     * 设置注销监听.
     *
     * @param listener
     */
    void setLogoutListener(ILogoutListener listener);

    /**
     * 事件跟踪.
     *
     * @param eventName
     * @param keyValues
     */
    void track(String eventName, Map<String, Object> keyValues);


    /**
     * Takes no Context, so an implementation must already hold one to show anything.
     */
    void share();

    boolean shareEnable();

    void openReview();

    boolean ReviewEnable();

    String getOAID();

    /**
     * Takes no arguments and returns nothing, so any result has to travel outside this signature.
     */
    void silentAuth();

    /**
     * Lifecycle hooks from here on receive a Context rather than an Activity, so an implementation
     * needing Activity methods must cast.
     */
    void onCreate(Context activity, Bundle savedInstance);

    void onStart(Context activity);

    void onResume(Context activity);

    void onPause(Context activity);

    void onStop(Context activity);

    void onDestroy(Context activity);

    /**
     * Receives the Application, like onApplicationCreate, not a Context.
     */
    void onTerminate(Application application);

    void onRestart(Context activity);

    void onSaveInstanceState(Context activity, Bundle instance);

    void onNewIntent(Context activity, Intent intent);

    void onActivityResult(Context activity, int requestCode, int resultCode, Intent intent);

    /**
     * Receives both the Application and the Context handed to it.
     */
    void onAttachBaseContext(Application application, Context context);

    void onConfigurationChanged(Configuration configuration);

    /**
     * Overload that also carries a Context; the other passes only the Configuration.
     */
    void onConfigurationChanged(Context context, Configuration configuration);

    /**
     * Unlike the other lifecycle hooks, this one receives no Context.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
