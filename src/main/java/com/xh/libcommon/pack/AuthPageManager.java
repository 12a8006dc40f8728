/*
 * Shows the SDK's login, registration, account, notice, exit, message and payment dialogs against
 * one Activity taken from SdkManager when the singleton is first built. Some dialogs are cached in
 * fields and reused, while the reset-password, code-login, phone-register and real-name dialogs
 * are rebuilt on every call. Payment goes through the main handler: when the pay dialog is
 * dismissed, its current order goes to queryUnfinishedOrder. That method shows a loading dialog,
 * waits two seconds, checks the order through OrderRequests and passes the result to
 * SdkManager.handleCheckOrder.
 */
package com.xh.libcommon.pack;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.xh.libcommon.interfaces.CallBack;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.ToastUitl;
import com.xh.libcommon.view.LoadingDialog;
import com.xh.sdk.bean.CheckOrderBean;
import com.xh.sdk.bean.OrderBean;

/**
 * dialog 管理类
 */
public class AuthPageManager {

    /**
     * Assigned only inside getInstance when the singleton is first created, so a later Activity
     * change in SdkManager is not picked up here; every dialog below is built with this value.
     */
    public static Activity currentActivity;
    public static AuthPageManager instance;

    /**
     * Loading dialog shown while queryUnfinishedOrder waits on the order check; it is replaced on
     * each query, so the dismiss callbacks close the most recent one.
     */
    public LoadingDialog orderDialog;
    public ExitDialog exitDialog;
    public AutoLoginDialog autoLoginDialog;
    public ResetPasswordDialog resetPasswordDialog;
    public LogoutDialog messageDialog;
    public RealnameAuthDialog realnameAuthDialog;
    public LoginDialog codeLoginDialog;
    public PhoneRegisterDialog phoneRegisterDialog;
    public AccountRegisterDialog accountRegisterDialog;
    public WebNoticeDialog webNoticeDialog;
    public AccountLoginDialog accountLoginDialog;



    public static Activity getCurrentActivity(){
        return currentActivity;
    }

    /**
     * Lazy singleton without synchronization; the first call also fixes currentActivity for the
     * life of the instance.
     */
    public static AuthPageManager getInstance() {
        if (instance == null) {
            instance = new AuthPageManager();
            currentActivity= SdkManager.getInstance().getActivity();
        }
        return instance;
    }

    public AccountLoginDialog showAccountLoginDialog(){
        // Creation and showing are posted to the main handler, so the field returned below is read
        // before this block runs: the first call returns null, and later calls return the cached
        // dialog.
        SdkManager.getInstance().getMainHandler().post(()->{
            if (accountLoginDialog==null){
                accountLoginDialog=new AccountLoginDialog(currentActivity);
            }
            accountLoginDialog.setShowAnimator(new ScaleBounceAnimator());
            accountLoginDialog.showOnCurrentActivity();
            accountLoginDialog.onPostShow();
        });

        return accountLoginDialog;
    }


    public void showExitDialog(){
        if (exitDialog==null){
            exitDialog=new ExitDialog(currentActivity);
        }
        // Uses plain show() rather than showOnCurrentActivity, unlike the other dialogs here.
        exitDialog.show();
    }

    public void showResetPasswordDialog(){
        // A new dialog is built on every call and the field is overwritten; no dismiss is called
        // on the previous one.
        resetPasswordDialog=new ResetPasswordDialog(currentActivity);
        resetPasswordDialog.showOnCurrentActivity();
    }

    public void showWebNoticeDialog(){
        if (webNoticeDialog==null){
            webNoticeDialog = new WebNoticeDialog(currentActivity);
        }
        webNoticeDialog.showOnCurrentActivity();
    }


    public void showPayDialog(){
        // With no role info set, payment is refused: a toast is posted and the pay dialog never
        // opens.
        if(SdkManager.getInstance().getRoleInfo()==null){
            SdkManager.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    ToastUitl.showShort(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}
                    ));
                }
            });
            return;
        }
        // The try only covers posting the runnable; exceptions thrown later inside it on the main
        // thread are not caught here.
        try {

            SdkManager.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    PayDialog dialog = new PayDialog(getCurrentActivity());

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            LogUtil.openLog(StringDecoder.decode(
                                    new byte[]{},
                                    new byte[]{}
                            ));
                            /*!
                             * dialog DismissListener 监听 调用 queryUnfinishedOrder(dialog.getCurrentOrder())
                             * 来处理 获取未完成的订单
                             */                            queryUnfinishedOrder(dialog.getCurrentOrder());
                        }
                    });

                    dialog.setShowAnimator(new ScaleBounceAnimator());
                    dialog.setDismissAnimator(new PopOutAnimator());
                    dialog.show();

                    // getWindow is read after show(); a width and height of -1 are
                    // WindowManager.LayoutParams.MATCH_PARENT, so the pay dialog fills the screen.
                    Window window=dialog.getWindow();
                    if (window!=null){
                        window.setLayout(-1,-1);
                        // The size is set again, with gravity CENTER, after the decor view's next
                        // pass, so full-screen centering holds once the window has been laid out.
                        window.getDecorView().post(()->{
                            window.setLayout(-1,-1);
                            WindowManager.LayoutParams attributes=window.getAttributes();
                            attributes.width=-1;
                            attributes.height=-1;
                            attributes.gravity= Gravity.CENTER;
                            window.setAttributes(attributes);
                        });
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog each call, as showPhoneRegisterDialog and showRealnameAuthDialog do.
     */
    public void showCodeLoginDialog() {
        codeLoginDialog=new LoginDialog(currentActivity);
        codeLoginDialog.showOnCurrentActivity();
    }


    public void showPhoneRegisterDialog(){
        phoneRegisterDialog=new PhoneRegisterDialog(currentActivity);
        phoneRegisterDialog.showOnCurrentActivity();
    }

    public void showAccountRegisterDialog() {
        // Cached after the first call, like the account-login, web-notice and exit dialogs.
        if (accountRegisterDialog==null){
            accountRegisterDialog=new AccountRegisterDialog(currentActivity);
        }
        accountRegisterDialog.showOnCurrentActivity();

    }
    public void showRealnameAuthDialog(){
        realnameAuthDialog=new RealnameAuthDialog(currentActivity);
        realnameAuthDialog.showOnCurrentActivity();
    }


    /**
     * 查询未完成的订单
     */
    public final void queryUnfinishedOrder(OrderBean orderBean) {
        /*!
         * 当前订单不为null
         * 1.展示loadingDialog
         * 2.延时查询订单
         * 3.匹配callback
         */
        if (orderBean == null) {
            // A pay dialog dismissed with no current order ends here, with no loading dialog and
            // no query.
            return;
        }
        LogUtil.openLog(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
        // Posted before the delayed check below, so on the main handler the loading dialog appears
        // before the check starts.
        SdkManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                orderDialog=new LoadingDialog(getCurrentActivity());
                orderDialog.show();
            }
        });


        // The check starts 2000 ms after the call; it reads orderBean.data.my_order_no, so
        // orderBean.data must be non-null at that point.
        SdkManager.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OrderRequests.checkOrder(new CallBack<CheckOrderBean>() {
                    @Override
                    public void onError(String error) {
                        // On error only the loading dialog is closed; handleCheckOrder is not
                        // called.
                        SdkManager.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (orderDialog != null)
                                    orderDialog.dismiss();
                            }
                        });

                    }

                    @Override
                    public void onSuccess(CheckOrderBean checkOrderBean) {
                        SdkManager.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (orderDialog != null)
                                    orderDialog.dismiss();
                            }
                        });

                        // Not posted to the main handler: runs on whatever thread OrderRequests
                        // delivers onSuccess on, and receives both the check result and the
                        // original order.
                        SdkManager.getInstance().handleCheckOrder(checkOrderBean, orderBean);
                    }

                }, orderBean.data.my_order_no);
            }
        }, 2000);
    }


    /**
     * One LogoutDialog is reused for every message: if it is already up it is dismissed first,
     * then reshown with the new text, so only the latest message is visible.
     */
    public void showMessage(String message) {
        if(messageDialog==null){
            messageDialog=new LogoutDialog(currentActivity);
        }
        if(messageDialog.isShowing()){
            messageDialog.dismissDialog();
        }
        messageDialog.setMessage(message);
        messageDialog.showOnCurrentActivity();
    }

    /**
     * Synchronized, unlike the other methods. The context is used only when the dialog is first
     * created; later calls reuse that dialog whatever context they pass.
     */
    public synchronized void showAutoLoginDialog(Context context) {
        if(autoLoginDialog==null){
            autoLoginDialog=new AutoLoginDialog(context);
        }
        if (autoLoginDialog.isShowing()) {
            autoLoginDialog.dismissDialog();
        }
        autoLoginDialog.setShowAnimator(new ScaleBounceAnimator());
        autoLoginDialog.showOnCurrentActivity();
    }
}
