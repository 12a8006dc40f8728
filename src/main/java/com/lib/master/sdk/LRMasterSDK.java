/*
 * Adapts the base SDK class to the XhImp channel SDK: most entry points call super first and then
 * forward to XhImp, while XhImp results come back through listeners that are registered once
 * initialization succeeds. Initialization is chained, so base init must succeed before XhImp init
 * starts, and only XhImp success reaches the caller. Login success stores token and uid, which
 * later payment requests send to the server. submitUserInfo caches gender, guild, profession and
 * power, which payment reuses for its role info. quit and the account-switch setter store caller
 * callbacks in fields that the exit and logout listeners read when results arrive.
 */
package com.lib.master.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jalmezo.master.api.LRMasterBaseSDK;
import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.callback.LRMasterInitCallBack;
import com.jalmezo.master.callback.LRMasterQuitCallBack;
import com.jalmezo.master.callback.LRMasterSwitchAccountCallback;
import com.jalmezo.master.callback.LRVideoCallBack;
import com.jalmezo.master.entity.LRMasterErrorInfo;
import com.jalmezo.master.entity.pay.LRMasterCpPayInfo;
import com.jalmezo.master.entity.pay.LRMasterGotPayInfo;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;
import com.jalmezo.master.entity.user.LRMasterPlatformSubUserInfo;
import com.jalmezo.master.enums.LRMasterGameAction;
import com.xh.libcommon.api.XhImp;
import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class LRMasterSDK extends LRMasterBaseSDK {
    /**
     * Shared instance returned by getInstance, created by the first call that finds it null.
     */
    public static LRMasterSDK masterSDK;
    /**
     * Written by setFloatViewSwitchAccountListener and read by the logout listener; while it is
     * null, a logout success reports nothing beyond the log.
     */
    public LRMasterSwitchAccountCallback switchCallback;
    /**
     * Stored by quit before exitGame runs, so the exit listener can answer quit or cancel; while
     * it is null, exit results are only logged.
     */
    private LRMasterQuitCallBack quitCallBack;

    /**
     * The null check sits outside the block locked on the inherited objects field; once the
     * instance is set, later calls return it without locking.
     */
    public static LRMasterSDK getInstance(){
        if (masterSDK == null) {
            synchronized (objects) {
                masterSDK = new LRMasterSDK();
            }
        }
        return masterSDK;
    }


    @Override
    public void initGameActivity(final Activity activity) {
        super.initGameActivity(activity);

    }

    @Override
    public String getPlatformVersion() {
        // Fixed version string sent with the channel name in the server calls onGotUserInfo and
        // onGotOrderInfo.
        return "v3.1.6";
    }

    @Override
    public String getChannelName() {
        // Channel name passed to onGotUserInfo and onGotOrderInfo, so the server can tell which
        // channel the login or order came from.
        return "xhy";
    }

    @Override
    public String[] getConfigKeys() {
        // No configuration keys are declared for this channel.
        return new String[0];
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // Forwards creation to XhImp after the base class, with null as its second argument.
        XhImp.getInstance().onCreate(context,null);

    }

    /**
     * 初始化SDK，融合sdk初始化成功后再初始化xhy-sdk
     *
     * @param activity     sdk传入的Activity,方便sdk拉起各种view或者界面
     * @param initCallBack 初始化的回调
     */
    @Override
    public void initSDK(final Activity activity, final LRMasterInitCallBack initCallBack) {
        // Wraps the caller's callback so XhImp init starts only after base init succeeds; a base
        // failure calls onInitFail without ever starting XhImp.
        super.initSDK(activity, new LRMasterInitCallBack() {
            @Override
            public void onInitSuccess() {
                XhImp.getInstance().init(activity, new IInitListener() {
                    @Override
                    public void onInitFailed(String msg) {
                        Log.e("tag","xhy-sdk初始化失败："+msg);
                        initCallBack.onInitFail();
                    }

                    @Override
                    public void onInitSuccess() {
                        Log.e("tag","xhy-sdk初始化成功");
                        // The caller hears of success before the listeners exist; setXhyListener
                        // runs later on the UI thread through the inherited mActivity.
                        initCallBack.onInitSuccess();
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setXhyListener();
                            }
                        });
                    }
                });
            }

            @Override
            public void onInitFail() {
                Log.e("tag", "融合sdk初始化失败");
                initCallBack.onInitFail();
            }
        });
    }

    /**
     * Registers the login, pay, logout and exit listeners on XhImp. The login and pay listeners
     * report through the inherited loginCallBack and payCallBack fields, which are read when each
     * result arrives, not when the listener is registered.
     */
    private void setXhyListener() {
        //登陆
        XhImp.getInstance().setLoginListener(new ILoginListener() {
            @Override
            public void onLoginCancel() {
                Log.e("tag","xhy-sdk登录取消");
                // Cancel maps to -100101 and failure to -100103, both with the same message text;
                // the message from XhImp is only logged.
                loginCallBack.onFailed(new LRMasterErrorInfo(-100101,"登陆取消"));
            }

            @Override
            public void onLoginFailed(String msg) {
                Log.e("tag","xhy-sdk登录失败:"+msg);
                loginCallBack.onFailed(new LRMasterErrorInfo(-100103,"登陆取消"));
            }

            @Override
            public void onLoginSuccess(UserInfo userinfo) {
                // Kept for doPayBySDK, which sends both as order parameters; each later login
                // success overwrites them.
                token = userinfo.getToken();
                uid = userinfo.getUid();
                Log.e("tag","xhy-sdk登录成功:"+userinfo.getServerMessage());
                // The map sent to the server holds token, username and uid from the login result,
                // plus pid and gid read from XhImp at this moment.
                Map<String, String> oriUserInfo = new HashMap<>();
                oriUserInfo.put("token",userinfo.getToken());
                oriUserInfo.put("username",userinfo.getUserName());
                oriUserInfo.put("uid",userinfo.getUid());
                oriUserInfo.put("pid",XhImp.getInstance().getPid());
                oriUserInfo.put("gid",XhImp.getInstance().getGid());
                //服务器判断登陆状态
                onGotUserInfo(mActivity, getChannelName(), getPlatformVersion(), oriUserInfo, new LRMasterCallBack<LRMasterGotUserInfo>() {
                    @Override
                    public void onSuccess(LRMasterGotUserInfo gotUserInfo) {
                        // The game gets user info only after the server confirms the login; a
                        // server error is replaced by -100103 with this file's own text, and the
                        // original error info is dropped.
                        loginCallBack.onSuccess(gotUserInfo);
                    }

                    @Override
                    public void onFailed(LRMasterErrorInfo masterErrorInfo) {
                        loginCallBack.onFailed(new LRMasterErrorInfo(-100103,"登录失败"));
                    }
                });
            }
        });
        //支付
        XhImp.getInstance().setPayListener(new IPayListener() {
            @Override
            public void onCancel(String msg) {
                Log.e("tag","xhy支付取消："+msg);
                // Cancel and failure both reach the game as failures, with codes -100200 and
                // -100201; the message and order number are only logged.
                payCallBack.onFailed(new LRMasterErrorInfo(-100200,"支付失败"));

            }

            @Override
            public void onFailed(String msg, String orderNo) {
                Log.e("tag","xhy支付失败："+msg);
                payCallBack.onFailed(new LRMasterErrorInfo(-100201,"支付失败"));
            }

            @Override
            public void onSuccess(String msg, String orderNo) {
                Log.e("tag","xhy支付成功："+orderNo);
                // The order number given by XhImp goes out under key_order_id, the same key
                // PayOrderCallBack uses.
                Bundle bundle = new Bundle();
                bundle.putString("key_order_id", orderNo);
                payCallBack.onSuccess(bundle);
            }
        });
        //切换账号
        XhImp.getInstance().setLogoutListener(new ILogoutListener() {
            @Override
            public void onLogoutFailed(String msg) {
                // A logout failure is only logged; no callback hears of it.
                Log.e("tag","xhy登出失败："+msg);
            }

            @Override
            public void onLogoutSuccess() {
                // Every logout success from XhImp, including one started by logout(), is reported
                // as a successful account switch when a callback is set.
                if (switchCallback != null) {
                    Log.e("tag","切换账号啦");
                    switchCallback.onSwitchSuccess();
                }
            }
        });
        //退出游戏
        XhImp.getInstance().setExitListener(new IExitListener() {
            @Override
            public void onFailed(String msg) {
                Log.e("tag","xhy-sdk exit失败："+msg);

                // Exit failure maps to cancel and exit success maps to quit on the stored quit
                // callback.
                if (quitCallBack != null) {
                    quitCallBack.cancel();
                }

            }

            @Override
            public void onSuccess() {
                Log.e("tag","xhy-sdk exit成功");

                if (quitCallBack != null) {
                    quitCallBack.quit();
                }

            }
        });
    }

    /**
     * 设置浮点切换账号的监听，xhy登出成功时调用 LRMasterSwitchAccountCallback#onSwitchSuccess() 回调切换成功消息.
     *
     * @param switchAccountCallback 切换账号的回调
     */
    @Override
    public void setFloatViewSwitchAccountListener(Context context, LRMasterSwitchAccountCallback switchAccountCallback) {
        super.setFloatViewSwitchAccountListener(context, switchAccountCallback);
        // Kept in a field of its own because the logout listener reads switchCallback directly.
        switchCallback = switchAccountCallback;
    }

    /**
     * Null until the first login success; doPayBySDK puts uid and token into its HashMap as they
     * are, so a payment before login sends null values.
     */
    private String uid;
    private String token;

    /**
     * 登入行为，调用xhy-sdk静默登录，登入成功后通过服务器获取用户信息，再通过登陆回调返回.
     *
     * @param context       当前Context，上下文
     * @param loginCallback 登陆回调
     */
    @Override
    public void login(Context context, LRMasterCallBack<LRMasterGotUserInfo> loginCallback) {
        super.login(context, loginCallback);
        XhImp.getInstance().silentAuth();
    }

    /**
     * Role details cached by every submitUserInfo call and read by doPayBySDK; until the first
     * submit they are null, so payment falls back to the default values.
     */
    private String profession;
    private String partyName;
    private String gender;
    private String fightPower;
    /**
     * 上报玩家角色信息，根据游戏中的行为（创建角色、进入服务器、升级）调用xhy-sdk对应的上报接口
     *
     * @param context        上下文
     * @param gameActionType 游戏中的行为.
     * @param platformUser   玩家当前的游戏信息
     */
    @Override
    public void submitUserInfo(Context context, LRMasterGameAction gameActionType, LRMasterPlatformSubUserInfo platformUser) {
        super.submitUserInfo(context, gameActionType, platformUser);
        // Cached before the RoleInfo is built, so later payments reuse the details from the latest
        // report whatever its action type.
        gender = platformUser.getGender();
        partyName = platformUser.getGuildName();
        profession = platformUser.getProfession();
        fightPower = String.valueOf(platformUser.getPower());
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setServer_id(platformUser.getZoneId());
        roleInfo.setServer_name(platformUser.getZoneName());
        roleInfo.setRole_id(platformUser.getRoleId());
        roleInfo.setRole_name(platformUser.getRoleName());
        roleInfo.setRole_level(platformUser.getGameLevel());
        roleInfo.setRole_createtime(String.valueOf(platformUser.getRoleCTime()));
        roleInfo.setRole_leveltime(String.valueOf(platformUser.getRoleLevelMTime()));
        roleInfo.setRole_vip(platformUser.getVipLevel());
        roleInfo.setRole_balance(platformUser.getBalance());
        // Null or empty text fields get the fixed placeholder text and fight value gets "0";
        // doPayBySDK applies the same defaults to its cached copies.
        if (TextUtils.isEmpty(gender)) {
            roleInfo.setRole_gender("未知");
        } else {
            roleInfo.setRole_gender(platformUser.getGender());
        }
        if (TextUtils.isEmpty(fightPower)) {
            roleInfo.setRole_fightvalue("0");
        } else {
            roleInfo.setRole_fightvalue(String.valueOf(platformUser.getPower()));
        }
        if (TextUtils.isEmpty(profession)) {
            roleInfo.setRole_profession("未知");
        } else {
            roleInfo.setRole_profession(platformUser.getProfession());
        }
        if (TextUtils.isEmpty(partyName)) {
            roleInfo.setRole_partyname("未知");
        } else {
            roleInfo.setRole_partyname(platformUser.getGuildName());
        }
        // Only CREATE_ROLE, ENTER_SERVER and LEVEL_UP reach XhImp, using mActivity rather than the
        // context argument; any other action only updates the cached fields and calls super.
        if (gameActionType == LRMasterGameAction.CREATE_ROLE) {//创建角色
            XhImp.getInstance().createNewRole(mActivity,roleInfo);
        }else if (gameActionType == LRMasterGameAction.ENTER_SERVER){
            XhImp.getInstance().enterGame(mActivity,roleInfo);
        }else if (gameActionType == LRMasterGameAction.LEVEL_UP){
            XhImp.getInstance().roleLevelUp(mActivity,roleInfo);
        }





    }

    @Override
    public String getPayType() {
        // Fixed pay type string passed to onGotOrderInfo with each order request.
        return "108";
    }

    /**
     * 通过SDK进行充值，先通过服务器生成订单，成功后调起xhy-sdk支付.
     *
     * @param context         上下文
     * @param lrCpPayInfo    玩家下单时传来的内容
     * @param payObserver     支付的回调
     */
    @Override
    public void doPayBySDK(Context context, LRMasterCpPayInfo lrCpPayInfo, LRMasterCallBack<Bundle> payObserver) {
        super.doPayBySDK(context, lrCpPayInfo, payObserver);
        // Token and uid from the last login go with the order request so the server can tie the
        // order to that login.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", token);
        params.put("uid", uid);
        // The server creates the order first and XhImp payment starts only on success; an order
        // failure reaches the game through payCallBack as -100204, and XhImp is never called.
        onGotOrderInfo(context, getChannelName(), getPlatformVersion(), getPayType(), lrCpPayInfo, params, new LRMasterCallBack<LRMasterGotPayInfo>() {
            @Override
            public void onSuccess(LRMasterGotPayInfo gotPayInfo) {
                // Role info comes from the pay request's zone and player data, while gender,
                // power, profession and guild come from the fields cached by submitUserInfo;
                // creation and level times are not set here.
                RoleInfo roleinfo = new RoleInfo();
                roleinfo.setServer_id(lrCpPayInfo.getZoneId());
                roleinfo.setServer_name(lrCpPayInfo.getZoneName());
                roleinfo.setRole_id(lrCpPayInfo.getCpUserInfo().getRoleId());
                roleinfo.setRole_name(lrCpPayInfo.getCpUserInfo().getRoleName());
                roleinfo.setRole_level(lrCpPayInfo.getCpUserInfo().getGameLevel());
                roleinfo.setRole_vip(lrCpPayInfo.getCpUserInfo().getVipLevel());
                roleinfo.setRole_balance(lrCpPayInfo.getCpUserInfo().getBalance());
                if (TextUtils.isEmpty(gender)) {
                    roleinfo.setRole_gender("未知");
                } else {
                    roleinfo.setRole_gender(gender);
                }
                if (TextUtils.isEmpty(fightPower)) {
                    roleinfo.setRole_fightvalue("0");
                } else {
                    roleinfo.setRole_fightvalue(fightPower);
                }
                if (TextUtils.isEmpty(profession)) {
                    roleinfo.setRole_profession("未知");
                } else {
                    roleinfo.setRole_profession(profession);
                }
                if (TextUtils.isEmpty(partyName)) {
                    roleinfo.setRole_partyname("未知");
                } else {
                    roleinfo.setRole_partyname(partyName);
                }
                Log.e("tag","xhy角色信息："+roleinfo.toString());
                OrderInfo orderinfo = new OrderInfo();
                orderinfo.setProduct_id(lrCpPayInfo.getProductId());
                // The server's order id, not the game's own order data, is passed to XhImp as the
                // order id.
                orderinfo.setCpOrderId(gotPayInfo.getOrderId());
                // Double.valueOf turns the pay request's amount into the Double price that XhImp
                // takes.
                orderinfo.setPrice(Double.valueOf(lrCpPayInfo.getAmount()));
                orderinfo.setGoodsName(lrCpPayInfo.getProductName());
                orderinfo.setGoodsDesc(lrCpPayInfo.getProductDesc());
                orderinfo.setExtraParams(lrCpPayInfo.getExtraData());
                Log.e("tag","xhy订单信息："+orderinfo.toString());
                // The pay result comes back through the pay listener and payCallBack, not through
                // this method's payObserver argument.
                XhImp.getInstance().pay(context,orderinfo,roleinfo);

            }

            @Override
            public void onFailed(LRMasterErrorInfo masterErrorInfo) {
                payCallBack.onFailed(new LRMasterErrorInfo(-100204,"生成订单失败"));
            }
        });
    }

    /**
     * 登出当前账号，调用xhy-sdk登出，登出结果通过登出监听回调.
     *
     * @param context  上下文
     * @param callback 注销的回调
     */
    @Override
    public void logout(Context context, LRMasterCallBack<String> callback) {
        super.logout(context, callback);
        // The callback argument goes only to super; a logout success arrives through the logout
        // listener and is reported on switchCallback as an account switch.
        XhImp.getInstance().logout(context);
    }

    /**
     * 当前渠道是否有平台自己的退出界面.
     *
     * @return 为true则使用平台退出界面
     */
    @Override
    public boolean hadPlatformQuitUI() {
        // Returning true tells the caller the channel shows its own exit screen, which is why quit
        // hands over to XhImp exitGame.
        return true;
    }

    @Override
    public void quit(Context context, LRMasterQuitCallBack quitCallback) {
        // Set before exitGame so the exit listener can find it; super is not called here.
        quitCallBack = quitCallback;
        XhImp.getInstance().exitGame();

    }
    @Override
    public void loadRewardVideoAd(Activity activity, String adId, LRVideoCallBack callBack) {
        // The reward video methods only call super; XhImp plays no part in ads.
        super.loadRewardVideoAd(activity, adId, callBack);
    }

    @Override
    public void showRewardVideoAd(Activity activity, String adId, LRVideoCallBack callBack) {
        super.showRewardVideoAd(activity, adId, callBack);
    }
    @Override
    public void onStart(Context context) {
        // Each lifecycle method calls super and then the XhImp method of the same name with the
        // same arguments; keep that pairing when adding more.
        super.onStart(context);
        XhImp.getInstance().onStart(context);
    }

    @Override
    public void onRestart(Context context) {
        super.onRestart(context);
        XhImp.getInstance().onRestart(context);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        XhImp.getInstance().onResume(context);
    }

    @Override
    public void onPause(Context context) {
        super.onPause(context);
        XhImp.getInstance().onPause(context);
    }

    @Override
    public void onStop(Context context) {
        super.onStop(context);
        XhImp.getInstance().onStop(context);
    }

    @Override
    public void onDestroy(Context context) {
        super.onDestroy(context);
        XhImp.getInstance().onDestroy(context);
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        super.onConfigurationChanged(context, newConfig);
        XhImp.getInstance().onConfigurationChanged(context,newConfig);
    }

    @Override
    public void onNewIntent(Context context,Intent intent) {
        super.onNewIntent(context,intent);
        XhImp.getInstance().onNewIntent(context,intent);
    }

    @Override
    public void onSaveInstanceState(Context context,Bundle outState) {
        super.onSaveInstanceState(context,outState);
        XhImp.getInstance().onSaveInstanceState(context,outState);
    }

    @Override
    public void onActivityResult(Context context,int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context,requestCode, resultCode, data);
        XhImp.getInstance().onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results reach XhImp with the request code and both arrays unchanged.
        XhImp.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * TapTap review and moments (the forum) are the channel's review and forum pages.
     */
    @Override
    public void openTapTapReview() {
        // Review maps to XhImp openReview and moments map to openForum below.
        XhImp.getInstance().openReview();
    }

    @Override
    public void openTaptapMoment() {
        XhImp.getInstance().openForum();
    }
}
