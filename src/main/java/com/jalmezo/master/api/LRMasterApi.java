package com.jalmezo.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.callback.LRMasterInitCallBack;
import com.jalmezo.master.callback.LRMasterQuitCallBack;
import com.jalmezo.master.callback.LRMasterSwitchAccountCallback;
import com.jalmezo.master.callback.LRMasterUpdateCallback;
import com.jalmezo.master.callback.LRVideoCallBack;
import com.jalmezo.master.entity.LRMasterConfig;
import com.jalmezo.master.entity.LRMasterMemberInfo;
import com.jalmezo.master.entity.pay.LRMasterCpPayInfo;
import com.jalmezo.master.entity.pay.LRMasterGotPayInfo;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;
import com.jalmezo.master.entity.user.LRMasterPlatformSubUserInfo;
import com.jalmezo.master.enums.LRMasterGameAction;

import java.util.Map;

/**
 * Holds only nested interfaces, which are implicitly public and static. MasterJYAPI covers user
 * and order lookups and price conversion; LRMasterPlatformAPI covers the platform SDK calls.
 */
public interface LRMasterApi {
    /**
     * 支持的极游api
     */
    interface MasterJYAPI {
        /**
         * 分平台获取用户信息
         *
         * @param context                app的context
         * @param platformId             平台号
         * @param platformToken          平台号的token
         * @param extraParams            参数列表
         * @param lrmasterResultCallBack 回调
         */
        void onGotUserInfo(Context context, String platformId, String platformToken, Map<String, String> extraParams, LRMasterCallBack<LRMasterGotUserInfo> lrmasterResultCallBack);

        /**
         * @param context
         * @param uid
         * @param payCode
         * @param gameOrderNo
         * @param lrMasterCpPayInfo
         * @param extendParams
         * @param lrmasterResultCallBack
         */
        void onGotOrderInfo(Context context, final String uid, String payCode, final String gameOrderNo, final LRMasterCpPayInfo lrMasterCpPayInfo, Map<String, Object> extendParams, final LRMasterCallBack<LRMasterGotPayInfo> lrmasterResultCallBack);

        /**
         * 价格转分
         * @param price
         * @return
         */
        int convertAmount(String price);
    }

    /**
     * 平台api，只确定意义，不确定具体功能实现方式
     */
    interface LRMasterPlatformAPI {
        /**
         * 初始化Application配置
         *
         * @param context
         * @param lrMasterConfig
         */
        void initApplication(Context context, LRMasterConfig lrMasterConfig);


        /**
         * 初始化sdk
         * @param activity  Activity上下文
         * @param lrmasterInitCallBack  初始化回调
         */
        void initSDK(Activity activity, LRMasterInitCallBack lrmasterInitCallBack);

        /**
         * 创建Activity
         * @param activity
         */
        void initGameActivity(Activity activity);

        /**
         * 自动登录
         */
        void autoLogin(Context context, LRMasterCallBack<LRMasterGotUserInfo> callBack);

        /**
         * 用系统浏览器打开连接
         * @param activity
         * @param url
         */
        void goToWeb(Activity activity, String url);

        /**
         * 通过SDK支付的方法
         * @param cpPayInfo 支付信息
         * @param payCallBack 支付回调
         */
        void doPayBySDK(Context context, LRMasterCpPayInfo cpPayInfo, LRMasterCallBack<Bundle> payCallBack);

        /**
         * 提交用户信息
         * @param context
         * @param userInfo
         */
        void submitUserInfo(Context context, LRMasterGameAction lrMasterGameAction, LRMasterPlatformSubUserInfo userInfo);

        /**
         *  视频广告
         * @param activity
         * @param placementId
          */
        void loadRewardVideoAd(Activity activity, String placementId, LRVideoCallBack callBack);

        /**
         * Pairs with loadRewardVideoAd using the same placementId. Unlike QcMasterAdApi there is
         * no adType, and results arrive only through the callback.
         */
        void showRewardVideoAd(Activity activity, String placementId, LRVideoCallBack callBack);

        /**
         * 卸载SDK
         *
         * @param context
         */
        void destroySDK(Context context);


        /**
         * 检测app版本
         *
         * @param activity
         * @param updateCallback
         */
        void onCheckUpdate(Activity activity, LRMasterUpdateCallback updateCallback);


        /**
         * 登录界面
         */
        void login(Context context, LRMasterCallBack<LRMasterGotUserInfo> loginCallBack);

        /**
         * 显示用户协议弹窗
         *
         * @param activity
         */
        void showPreLoginNoticeDialog(Activity activity);


        /**
         * 显示公告弹窗
         *
         * @param activity
         */
        void callNoticeDialog(Activity activity);

        /**
         * 登出回调
         *
         * @param context
         * @param logoutCallBack
         */
        void logout(Context context, LRMasterCallBack<String> logoutCallBack);

        /**
         * 退出
         *
         * @param context
         * @param quitCallBack
         */
        void quit(Context context, LRMasterQuitCallBack quitCallBack);

        /**
         * 分享
         *
         * @param activity
         * @param msg
         */
        void screenToShare(Activity activity, String msg, String url, boolean istitde);

        /**
         * 分享
         *
         * @param activity
         * @param msg
         */
        void screenToShare(Activity activity, String msg);


        /**
         * 返回当前用户信息
         * 这里仅约定失败场景不返回具体错误原因，由开发者自己判断
         *
         * @param context
         * @return masterMemberInfo  用户信息 LRMasterMemberInfo
         */
        LRMasterMemberInfo onGetMemberInfo(final Context context);

        /**
         * 打开TapTap评价界面
         */
        void openTapTapReview();

        /**
         * 打开TapTap动态界面
         */
        void openTaptapMoment();

        /**
         * 设置切换账号Listener
         *
         * @param listener
         */
        void setFloatViewSwitchAccountListener(Context context, LRMasterSwitchAccountCallback listener);


        /**
         * 对登录回调信息进行验证
         *
         * @param activity
         * @param token
         */
        void onLoginVerifyResponse(Activity activity, String token);

        /**
         * 游戏生命周期
         */
        void onCreate(Context context);

        /**
         * Receives the Bundle the host is about to save; anything the platform needs after
         * recreation must be written into outState here.
         */
        void onSaveInstanceState(Context context, Bundle outState);

        /**
         * intent is the one delivered to the already running activity, not the one that started
         * it.
         */
        void onNewIntent(Context context, final Intent intent);

        void onStart(Context context);

        void onResume(Context context);

        void onPause(Context context);

        void onStop(Context context);

        void onRestart(Context context);

        /**
         * newConfig holds the values after the change, such as orientation.
         */
        void onConfigurationChanged(Context context, Configuration newConfig);

        void onDestroy(Context context);

        /**
         * requestCode lets the platform tell the activities it started apart from the game's.
         * resultCode and data pass through unchanged from the host.
         */
        void onActivityResult(Context context, final int requestCode, final int resultCode, final Intent data);

        /**
         * This is the only hook without a Context, so an implementation needing one must keep it
         * from an earlier call. The two arrays are parallel, with one grant result per permission.
         */
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        /**
         * 提交礼包码
         *
         * @param context
         * @param activityCode
         */
        void submitGiftCode(Context context, String activityCode);
    }

}
