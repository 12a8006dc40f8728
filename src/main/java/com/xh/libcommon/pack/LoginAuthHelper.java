/*
 * Drives a one-key login flow built on JVerificationInterface. getInstance creates one shared
 * helper and a main-looper Handler, and registers the helper on the Bus. preLogin uses that
 * Handler to post a pre-login request and hands the result to a PreLoginCallback that holds this
 * helper and the context. The two layout methods style the authorization page for landscape or
 * portrait; each adds a text view that opens the account login dialog and a back image that closes
 * the page. onLoginEvent reports failed one-key logins, and PreLoginVerifyListener fills the
 * shared loginData field.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.libcommon.tools.ToastUitl;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xbus.annotation.BusReceiver;
import com.xh.sdk.bean.LoginBean;

public class LoginAuthHelper {

    /**
     * Set once by getInstance, which is also the only code here that sets mainHandler and
     * registers with the Bus.
     */
    public static LoginAuthHelper instance;
    /**
     * Static and null until getInstance runs, so preLogin must not be called before getInstance
     * has created the helper.
     */
    public static Handler mainHandler;

    /**
     * Synchronized so that concurrent first calls create a single helper and register it with the
     * Bus only once.
     */
    public synchronized static LoginAuthHelper getInstance() {
        if (instance == null) {
            instance = new LoginAuthHelper();
            mainHandler = new Handler(Looper.getMainLooper());
            instance.init();
        }
        return instance;
    }

    public void init() {
        Bus.getDefault().register(this);
    }

    /**
     * Null until PreLoginVerifyListener gets code 6000; it is then created once and reused for
     * later results.
     */
    public LoginViewModel loginData;

    /**
     * Delivered on the main thread, which the toast calls need. Events whose login type is not
     * ONE_KEY are dropped. A code equal to ConfigKeys.ResultCodes.successCode stays silent, and
     * any other code shows mData.msg.
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onLoginEvent(LoginBean mData) {
        try {
            if (mData.getLoginType() != LoginType.ONE_KEY) {
                return;
            }
            // 只有失败时才提示
            if (mData.code.intValue() != ConfigKeys.ResultCodes.successCode) {
                ToastUitl.showShort(mData.msg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUitl.showShort(mData.msg);
        }
    }

    /**
     * Lays out a 380 by 320 dialog. From the top, the rows are the number at offset 110, the
     * slogan at 150, the login button at 180 and the privacy text at 230. The button is 250 wide
     * (200 + 50), and the other-way text sits below them at 260 dp.
     */
    public final void applyLandscapeAuthUiLayout(Context context) {
        // 自定义授权布局
        RelativeLayout.LayoutParams layoutParamsBack = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(25), DensityUtil.dpToPx(25));
        layoutParamsBack.setMargins(DensityUtil.dpToPx(10), DensityUtil.dpToPx(10), 0, 0);
        ImageView authBack = new ImageView(context);
        authBack.setImageDrawable(context.getDrawable(ResourcesUtil.getDrawableId(context, StringDecoder.decode(new byte[]{}, new byte[]{}))));
        authBack.setLayoutParams(layoutParamsBack);

        RelativeLayout.LayoutParams layoutParamsOtherWay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsOtherWay.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // An offset of 260 puts this text just under the privacy row at 230, so the two do not
        // overlap.
        layoutParamsOtherWay.topMargin = DensityUtil.dpToPx(260);
        TextView authOtherWway = new TextView(context);
        authOtherWway.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        authOtherWway.setTextSize(14);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
        // would end this method before the config is set.
        authOtherWway.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        authOtherWway.setGravity(Gravity.CENTER);
        authOtherWway.setLayoutParams(layoutParamsOtherWay);
        //设置授权页界面
        JVerificationInterface.setCustomUIWithConfig(new JVerifyUIConfig.Builder()
                .setDialogTheme(380, 320, 0, 0, false)
                .setNumFieldOffsetY(110)
                .setSloganOffsetY(150)
                .setSloganTextSize(12)
                .setLogBtnOffsetY(180)
                .setLogBtnWidth(200 + 50)
                .setNumberSize(25)
                .setNumberColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setDimAmount(0f)
                .setAuthBGImgPath(StringDecoder.decode(new byte[]{}, new byte[]{})) //设置授权背景图资源，Drawable类型
                .setNavColor(0)
                .setNavText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setNavTextColor(0xff2196f3)
                .setNavReturnBtnHidden(true)
                .setLogoHidden(true)
                .setLogBtnText(StringDecoder.decode(new byte[]{}, new byte[]{}))    //设置按钮文字
                .setLogBtnTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))) //设置按钮文字颜色
                .setLogBtnImgPath(StringDecoder.decode(new byte[]{}, new byte[]{})) //设置登录按钮图片，Drawable类型
                .setPrivacyText(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))     //设置协议文字
                .setAppPrivacyColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})), Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})))  //设置协议文字颜色
                .enableHintToast(true, Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT))
                .setPrivacyTextCenterGravity(true)  //协议文字居中
                .setUncheckedImgPath(StringDecoder.decode(new byte[]{}, new byte[]{})) //设置checkBox未选中时的图片，Drawable类型
                .setCheckedImgPath(StringDecoder.decode(new byte[]{}, new byte[]{}))     //选中了
                .setPrivacyCheckboxSize(20)            //设置checkBox大小
                .setPrivacyTopOffsetY(230)
                .setPrivacyTextSize(11)
                .addCustomView(authOtherWway, false, new JVerifyUIClickCallback() {
                    // Opens the account login dialog before closing the auth page, so a login
                    // screen is already showing when the page goes away.
                    @Override
                    public void onClicked(Context context, View view) {
                        AuthPageManager.getInstance().showAccountLoginDialog();
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                })
                .addCustomView(authBack, false, new JVerifyUIClickCallback() {
                    // The back image only closes the auth page and opens no other screen.
                    @Override
                    public void onClicked(Context context, View view) {
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                }).build());
    }

    /**
     * Keeps the landscape structure but uses a taller 320 by 400 dialog. Rows move down: the
     * number by 60 to 170, the slogan by 60 to 210, the button by 70 to 250 and the privacy text
     * by 80 to 310. The other-way text goes to 350 dp.
     */
    public final void applyPortraitAuthUiLayout(Context context) {
        // 自定义授权布局
        RelativeLayout.LayoutParams layoutParamsBack = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(25), DensityUtil.dpToPx(25));
        layoutParamsBack.setMargins(DensityUtil.dpToPx(10), DensityUtil.dpToPx(10), 0, 0);
        ImageView authBack = new ImageView(context);
        authBack.setImageDrawable(context.getDrawable(ResourcesUtil.getDrawableId(context, StringDecoder.decode(new byte[]{}, new byte[]{}))));
        authBack.setLayoutParams(layoutParamsBack);

        RelativeLayout.LayoutParams layoutParamsOtherWay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsOtherWay.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // An offset of 350 keeps this text under the privacy row at 310, as 260 does below 230 in
        // landscape.
        layoutParamsOtherWay.topMargin = DensityUtil.dpToPx(350);
        TextView authOtherWway = new TextView(context);
        authOtherWway.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        authOtherWway.setTextSize(14);
        authOtherWway.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        authOtherWway.setGravity(Gravity.CENTER);
        authOtherWway.setLayoutParams(layoutParamsOtherWay);
        //设置授权页界面
        JVerificationInterface.setCustomUIWithConfig(new JVerifyUIConfig.Builder()
                .setDialogTheme(320, 400, 0, 0, false)
                .setNumFieldOffsetY(170)
                .setSloganOffsetY(210)
                .setSloganTextSize(12)
                .setLogBtnOffsetY(250)
                .setLogBtnWidth(200 + 50)
                .setNumberSize(25)
                .setNumberColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setDimAmount(0f)
                .setAuthBGImgPath(StringDecoder.decode(new byte[]{}, new byte[]{})) //设置授权背景图资源，Drawable类型
                .setNavColor(0)
                .setNavText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setNavTextColor(0xff2196f3)
                .setNavReturnBtnHidden(true)
                .setLogoHidden(true)
                .setLogBtnText(StringDecoder.decode(new byte[]{}, new byte[]{}))    //设置按钮文字
                .setLogBtnTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))) //设置按钮文字颜色
                .setLogBtnImgPath(StringDecoder.decode(new byte[]{}, new byte[]{})) //设置登录按钮图片，Drawable类型
                .setPrivacyText(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))     //设置协议文字
                .setAppPrivacyColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})), Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})))  //设置协议文字颜色
                .enableHintToast(true, Toast.makeText(context, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT))
                .setPrivacyTextCenterGravity(true)  //协议文字居中
                .setUncheckedImgPath(StringDecoder.decode(new byte[]{}, new byte[]{})) //设置checkBox未选中时的图片，Drawable类型
                .setCheckedImgPath(StringDecoder.decode(new byte[]{}, new byte[]{}))     //选中了
                .setPrivacyCheckboxSize(20)            //设置checkBox大小
                .setPrivacyTopOffsetY(310)
                .setPrivacyTextSize(11)
                .addCustomView(authOtherWway, false, new JVerifyUIClickCallback() {
                    // Same order as in landscape: the account login dialog opens first, then the
                    // auth page closes.
                    @Override
                    public void onClicked(Context context, View view) {
                        AuthPageManager.getInstance().showAccountLoginDialog();
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                })
                .addCustomView(authBack, false, new JVerifyUIClickCallback() {
                    // Closes the auth page only.
                    @Override
                    public void onClicked(Context context, View view) {
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                }).build());
    }

    /**
     * Static forwarder that lets callers pick the landscape layout for a given helper. The helper
     * must not be null.
     */
    public static void applyLandscapeAuthUi(LoginAuthHelper helper, Context context) {
        helper.applyLandscapeAuthUiLayout(context);
    }

    /**
     * Static forwarder that picks the portrait layout for a given helper. The helper must not be
     * null.
     */
    public static void applyPortraitAuthUi(LoginAuthHelper helper, Context context) {
        helper.applyPortraitAuthUiLayout(context);
    }

    /**
     * Posting to the main looper lets callers run this from any thread. The SDK call gets a
     * timeout of 5000 and a callback built from this helper and the context. If the call throws at
     * once, the account login dialog opens instead, so the user still has a way to log in.
     */
    public void preLogin(Context context) {
        mainHandler.post(() -> {
            try {
                JVerificationInterface.preLogin(context, 5000, new PreLoginCallback(this, context));
            } catch (Exception e) {
                e.printStackTrace();
                AuthPageManager.getInstance().showAccountLoginDialog();
            }
        });
    }
}
