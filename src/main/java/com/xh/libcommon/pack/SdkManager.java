/*
 * Keeps the SDK's process-wide state in one lazily created singleton: server beans from init,
 * login, exit and real-name calls, the host activity, the callback listeners the game registers,
 * and UI helpers such as the float ball, popup dialog and order poller. Other classes read and
 * write these fields through getters and setters. On login, concludeLogin saves the login bean and
 * the decoded user info, requests the real-name config, shows the float ball and tracks register
 * and login events. notifyLoginSuccess calls the game's login listener, restarts the auth ping and
 * the order poller, and schedules the popup. handleCheckOrder turns an order-status reply into
 * pay-listener calls and queues unfinished orders for polling.
 */
package com.xh.libcommon.pack;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSONObject;
import com.xh.libcommon.analytics.Events;
import com.xh.libcommon.api.XhImp;
import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.listener.ISwitchAccountListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.model.UserInfo;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.SpUtils;
import com.xh.libcommon.tools.ToastUitl;
import com.xh.libcommon.tools.UserDatabaseHelper;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.tools.encrypt.EncryptUtils;
import com.xh.libcommon.xbus.Bus;
import com.xh.sdk.bean.BallBean;
import com.xh.sdk.bean.CheckOrderBean;
import com.xh.sdk.bean.Device;
import com.xh.sdk.bean.DurationBean;
import com.xh.sdk.bean.ExitGameBean;
import com.xh.sdk.bean.IdAuthPping;
import com.xh.sdk.bean.InitBean;
import com.xh.sdk.bean.LoginBean;
import com.xh.sdk.bean.OrderBean;
import com.xh.sdk.bean.RealnameConfigBean;
import com.xh.sdk.bean.RealnameInfoBean;
import com.xh.sdk.bean.SdkUserInfo;
import com.xh.sdk.bean.Uinfo;

import java.util.HashMap;
import java.util.Map;

public class SdkManager {

    /**
     * getInstance is synchronized on the class, so concurrent first calls create only one object.
     * volatile makes the stored reference visible to other threads.
     */
    public volatile static SdkManager manger;
    public WebNoticeDialog webNoticeDialog;

    /**
     * Static, unlike the other beans. setInitBean writes it together with device.
     */
    public static InitBean initBean;
    public LoginBean loginBean;
    public DurationBean durationBean;
    public ExitGameBean exitGameBean;
    public IdAuthPping idAuthPing;
    /**
     * concludeLogin sets this to true on every outcome, failures included.
     */
    public boolean keepAlive = false;// 保持存活状态
    public Activity activity;
    /**
     * Parsed from the init bean by setInitBean and null before that runs.
     */
    public Device device;
    public boolean exitEnabled;
    public BallBean ballBean;
    public FloatBall floatWindow;
    public UserDatabaseHelper userDatabaseHelper;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static synchronized SdkManager getInstance() {
        if (manger == null) {
            manger = new SdkManager();
        }
        return manger;
    }

    public boolean isInited() {
        return inited;
    }

    public boolean inited;
    public IInitListener initListener;
    public IExitListener exitListener;
    public ILoginListener loginListener;
    public ISwitchAccountListener switchAccountListener;
    public ILogoutListener logoutListener;
    public IPayListener payListener;

    /**
     * Set by saveLogin from the decoded uinfo. notifyLoginSuccess and the tracking calls read its
     * uid.
     */
    public Uinfo userInfo;
    public ValueCallback<Uri[]> fileChooserCallback;


    /**
     * Persists the token and the decoded uinfo string through SpUtils so that getSavedToken and
     * getSavedUinfo can read them back later. loginBean.data must be non-null, because the token
     * is read without a check.
     */
    public void saveLogin(LoginBean loginBean) {
        this.loginBean = loginBean;
        SpUtils.putValue(ConfigKeys.tokenKey, loginBean.data.access_token);
        // The uinfo field is decoded with the game key separately for each use. The same plaintext
        // is logged, parsed into userInfo and persisted.
        LogUtil.d(StringDecoder.decode(new byte[]{}, new byte[]{}) + decodeValue(loginBean.data.uinfo));
        userInfo = new Uinfo().parseUinfo(decodeValue(loginBean.data.uinfo));
        SpUtils.putValue(ConfigKeys.userIdKey, decodeValue(loginBean.data.uinfo));
    }

    public DurationBean getDurationBean() {
        return durationBean;
    }

    public Device getDevice() {
        return device;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public boolean isExitEnabled() {
        return exitEnabled;
    }

    public ValueCallback<Uri[]> getFileChooserCallback() {
        return fileChooserCallback;
    }


    public Activity getActivity() {
        return activity;
    }

    public IdAuthPping getIdAuthPing() {
        return idAuthPing;
    }

    public InitBean getInitBean() {
        return initBean;
    }

    /**
     * Falls back to an empty string when no token has been saved.
     */
    public String getSavedToken() {
        return (String) SpUtils.getValue(ConfigKeys.tokenKey, "");
    }

    /**
     * Parses whatever string is stored, including the empty default when nothing was saved.
     */
    public Uinfo getSavedUinfo() {
        String str = (String) SpUtils.getValue(ConfigKeys.userIdKey, "");
        return new Uinfo().parseUinfo(str);
    }


    public LoginBean getLoginBean() {
        return loginBean;
    }

    public ILoginListener getLoginListener() {
        return loginListener;
    }

    public ILogoutListener getLogoutListener() {
        return logoutListener;
    }

    public Handler mainHandler;

    /**
     * Created on first use and bound to the main looper, so posted runnables run on the UI thread
     * whichever thread calls this.
     */
    public Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public OrderInfo orderInfo;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public OrderPoller getOrderPoller() {
        return orderPoller;
    }

    public IPayListener getPayListener() {
        return payListener;
    }

    public RealnameConfigBean realnameConfig;

    /**
     * Needs loginBean to be set. The request type depends on whether this login was a new
     * registration: is_reg true picks payKey, and false picks payUrl.
     */
    public void requestRealnameConfig() {
        RealnameConfigViewModel viewModel = new RealnameConfigViewModel();
        viewModel.setContext(getActivity());
        viewModel.setType(loginBean.data.is_reg == true ? ConfigKeys.PayKeys.payKey : ConfigKeys.PayKeys.payUrl);
        viewModel.loadDatas();
    }

    public RealnameConfigBean getRealnameConfig() {
        return realnameConfig;
    }

    public RealnameInfoBean realnameInfo;

    public RealnameInfoBean getRealnameInfo() {
        return realnameInfo;
    }

    public RoleInfo roleInfo;

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public SdkUserInfo getSdkUserInfo() {
        return sdkUserInfo;
    }

    public SdkUserInfo sdkUserInfo;

    public ISwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public Uinfo getUserInfo() {
        return userInfo;
    }




    public IExitListener getExitListener() {
        return exitListener;
    }

    public IInitListener getInitListener() {
        return initListener;
    }

    /**
     * Returns the bean stored by setExitGameBean. ExitDialog reads it in initViews.
     */
    public ExitGameBean getExitbean() {
        return exitGameBean;
    }

    public ImageDialog popupDialog;

    /**
     * Static accessors that take the manager explicitly. The setter returns the dialog it stored,
     * so the caller can use it straight away.
     */
    public static ImageDialog getPopupDialog(SdkManager manager) {
        return manager.popupDialog;
    }

    public static ImageDialog setPopupDialog(SdkManager manager, ImageDialog popupDialog) {
        manager.popupDialog = popupDialog;
        return popupDialog;
    }


    public void setExitEnabled(boolean exitable) {

        this.exitEnabled = exitable;
    }

    public void setFileChooserCallback(ValueCallback<Uri[]> valueCallback) {
        this.fileChooserCallback = valueCallback;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * Besides storing the bean statically, this decrypts the device value in the common section
     * with the game key and parses the resulting JSON into device. initBean.data.common must be
     * non-null.
     */
    public void setInitBean(InitBean initBean) {
        SdkManager.initBean = initBean;
        device = JSONObject.parseObject(EncryptUtils.decodeString(initBean.data.common.device, XHSDKConfig.getXhGameKey()), Device.class);
    }

    public OrderPoller orderPoller;

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    /**
     * Builds the float ball on the first call. It initializes AppSettings with the activity that
     * setActivity last stored and registers the ball on the event bus, so the ball can receive
     * posted events such as BallStatusEvent.
     */
    public FloatBall getFloatWindow() {
        if (floatWindow == null) {
            synchronized (FloatBall.class) {
                AppSettings.init(getActivity());
                floatWindow = new FloatBall(getActivity());
                Bus.getDefault().register(floatWindow);
            }
        }
        return floatWindow;
    }


    public BallBean getBallBean() {
        return ballBean;
    }

    public void setBallBean(BallBean ballBean) {
        this.ballBean = ballBean;
    }

    /**
     * Decrypts a server value with the game key from XHSDKConfig. saveLogin uses it for uinfo.
     */
    public String decodeValue(String val) {
        return EncryptUtils.decodeString(val, XHSDKConfig.getXhGameKey());
    }


    public void setInitListener(IInitListener initListener) {
        this.initListener = initListener;
    }

    public void setLoginListener(ILoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setSwitchAccountListener(ISwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }

    public void setPayListener(IPayListener payListener) {
        this.payListener = payListener;
    }

    public void setLogoutListener(ILogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public void setExitListener(IExitListener exitListener) {
        this.exitListener = exitListener;
    }


    /**
     * 登录成功
     *
     */
    public void notifyLoginSuccess() {
        // 登录回调
        if (loginListener != null) {
            if (loginListener != null) {
                // The token comes from loginBean and the uid from userInfo, and saveLogin fills
                // both. This must therefore run after a successful concludeLogin, or these reads
                // fail.
                UserInfo userInfo = new UserInfo();
                userInfo.setToken(loginBean.data.access_token);
                userInfo.setUid(getUserInfo().uid);
                loginListener.onLoginSuccess(userInfo);
            }
        }

        // Detach runs before attach and start, so every login goes through the same
        // teardown-then-start sequence.
        AuthPingManager.getInstance().detach();
        AuthPingManager.getInstance().attach();
        AuthPingManager.getInstance().start();


        // 开始接单
        final LoginBean bean = getLoginBean();
        // Without login data, the poller is not started and no popup is scheduled.
        if (bean == null) return;
        if (bean.data == null) return;
        try {
            // The poller is created once, bound to the activity that is current at the first
            // login, and start is called on every login. Exceptions here are printed, so the popup
            // is still scheduled.
            if (orderPoller == null) {
                orderPoller = new OrderPoller(getActivity());
            }
            orderPoller.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 弹窗提示
        try {
            // 显示弹窗
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread after delay_time seconds, converted to milliseconds
                    // (for example, 3 becomes 3000). The dialog is created once and reused, and
                    // each login overwrites its click action, image, target URL and close flag
                    // before showing it.
                    if (getPopupDialog(SdkManager.this) == null) {
                        SdkManager.setPopupDialog(SdkManager.this, new ImageDialog(SdkManager.this.getActivity()));
                    }
                    SdkManager.getPopupDialog(SdkManager.this).setClickAction(bean.data.popup.popup_type);
                    SdkManager.getPopupDialog(SdkManager.this).setImageUrl(bean.data.popup.popup_url);
                    SdkManager.getPopupDialog(SdkManager.this).setTargetUrl(bean.data.popup.redirect_url);
                    SdkManager.getPopupDialog(SdkManager.this).setShowClose(bean.data.popup.close);
                    SdkManager.getPopupDialog(SdkManager.this).show();
                }
            }, bean.data.popup.delay_time * 1000);
        } catch (Exception e) {
            // Catches failures while scheduling, such as a missing popup section when delay_time
            // is read. Exceptions thrown inside the runnable are not caught here.
            LogUtil.e( e.toString());
        }
    }

    //登录授权
    public void concludeLogin(LoginBean loginBean) {
        // The progress dialog is dismissed before any check, so it closes on failure as well as on
        // success.
        DialogHelper.dismissProgress(SdkManager.getInstance().getActivity());
        setKeepAlive(true);
        // A null reply reports an empty reason, and a non-success code reports the server's
        // message. In both cases nothing is saved.
        if (loginBean == null) {
            if (getLoginListener() != null) {
                getLoginListener().onLoginFailed("");
            }
            return;
        }
        if (loginBean.getCode() != ConfigKeys.ResultCodes.successCode) {
            if (getLoginListener() != null) {
                getLoginListener().onLoginFailed(loginBean.getMsg());
            }
            return ;
        }
        //登录成功
        saveLogin(loginBean);
        // The steps after saveLogin rely on the loginBean and userInfo it just set.
        requestRealnameConfig();

        // Called for its side effect: the float ball is created and registered on the bus before
        // the show event is posted, so it is there to receive that event.
        getFloatWindow();
        Bus.getDefault().post(BallStatusEvent.ofShow());

        //------------------------------判断是否为新用户-------------------------------------------------------------------
        if (loginBean.data.is_reg)
            try {
                // Runs only for a newly registered account. It tracks the register event locally
                // with the uid, then reports the user info to the server. Any failure, such as a
                // null uid, is printed and does not stop the login tracking below.
                Map<String, Object> attribute = new HashMap<>();
                attribute.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkManager.getInstance().getUserInfo().uid.toString());
                XhImp.getInstance().track(Events.REGISTER_SUCCESS, attribute);
                //服务端统计
                Uinfo uinfo = SdkManager.getInstance().getUserInfo();
                JSONObject extra = new JSONObject();
                extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uinfo);
                //上传注册数据统计
                OrderRequests.reportEvent(null, StringDecoder.decode(new byte[]{}, new byte[]{}), extra.toJSONString());
                LogUtil.d(StringDecoder.decode(new byte[]{}, new byte[]{}) + extra.toJSONString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        //-------------------------------------------------------------------------------------------------
        //------------------------------登录数据统计-------------------------------------------------------------------

        try {
            // Login tracking runs for every successful login, whether or not the account is new.
            Map<String, Object> attribute = new HashMap<>();
            attribute.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkManager.getInstance().getUserInfo().uid.toString());
            XhImp.getInstance().track(Events.LOGIN_SUCCESS, attribute);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //-------------------------------------------------------------------------------------------------
    }

    public void setRealnameInfo(RealnameInfoBean bean) {
        realnameInfo = bean;
    }

    public void setRealnameConfig(RealnameConfigBean bean) {
        realnameConfig = bean;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void setExitGameBean(ExitGameBean exitGameBean) {
        this.exitGameBean = exitGameBean;
    }


    //查询订单状态
    public void handleCheckOrder(CheckOrderBean checkOrderBean, OrderBean orderBean) {
        // A null reply is ignored and the pay listener is not called.
        if (checkOrderBean == null) return;
        if (checkOrderBean.code == ConfigKeys.ResultCodes.successCode) {
            // play 1 reports success, and send 1 additionally records the paid amount and tracks
            // the purchase. play 0 reports failure and queues the order for polling, and any other
            // play value does nothing. A non-success code reports the server message, shows a
            // toast and queues the order.
            if (checkOrderBean.data.play == 1) {
                if (payListener != null) {
                    payListener.onSuccess(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                }
                if (checkOrderBean.data.send == 1) {
                    //更新数据
                    orderBean.data.price = checkOrderBean.data.amt;
                    try {
                        // roleInfo and userInfo must be set by this point. A null one throws
                        // inside the try block and skips both tracking calls.
                        RoleInfo roleInfo = SdkManager.getInstance().getRoleInfo();
                        Uinfo uinfo = SdkManager.getInstance().getUserInfo();
                        Map<String, Object> attribute = new HashMap<>();
                        attribute.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderBean.data.toString());
                        attribute.put(StringDecoder.decode(new byte[]{}, new byte[]{}), roleInfo.toString());
                        attribute.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uinfo.toJson());
                        XhImp.getInstance().track(Events.Pay.PURCHASE_SUCCESS, attribute);
                        //服务端统计
                        JSONObject extra = new JSONObject();
                        extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderBean.data);
                        extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), roleInfo);
                        extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uinfo);
                        OrderRequests.reportEvent(null, StringDecoder.decode(new byte[]{}, new byte[]{}), extra.toJSONString());
                        LogUtil.d(StringDecoder.decode(new byte[]{}, new byte[]{}) + extra.toJSONString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (checkOrderBean.data.play == 0) {
                if (payListener != null) {
                    payListener.onFailed(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                }
                saveOrderNo(orderBean);
            }
        } else {
            if (payListener != null) {
                payListener.onFailed(checkOrderBean.msg, "");
            }
            ToastUitl.showShort(checkOrderBean.msg);
            saveOrderNo(orderBean);
        }

    }

    /**
     * Each guard returns silently, so an order is queued only when a poller exists, which
     * notifyLoginSuccess creates, and the order number is non-empty.
     */
    public void saveOrderNo(OrderBean orderBean) {
        if (getOrderPoller() == null) return;
        if (orderBean == null) return;
        if (orderBean.data == null) return;
        if (TextUtils.isEmpty(orderBean.data.my_order_no)) return;
        getOrderPoller().addOrder(orderBean.data.my_order_no);
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }

    public void setDurationBean(DurationBean bean) {
        this.durationBean = bean;
    }

    public void setIdAuthPing(IdAuthPping idAuthPing) {
        this.idAuthPing = idAuthPing;
    }

    /**
     * Creates a new view model for each call. TopMsgViewModel then shows the result itself.
     */
    public void requestTopMsg(Context context) {
        TopMsgViewModel viewModel = new TopMsgViewModel();
        viewModel.setContext(context);
        viewModel.loadDatas();
    }

    /**
     * Fetches common info one second later on the main thread, using the activity current at that
     * moment, and requests the top message right away.
     */
    public void loadStartupData() {
        getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonInfoViewModel viewModel = new CommonInfoViewModel();
                viewModel.setContext(getActivity());
                viewModel.loadDatas();
            }
        }, 1000);

        getInstance().requestTopMsg(getActivity());

    }


}
