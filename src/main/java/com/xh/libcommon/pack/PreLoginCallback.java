/*
 * Receives the pre-login result code, where 7000 is success. On success the auth page layout is
 * applied from the current orientation before loginAuth is called. That call's answer goes to a
 * PreLoginVerifyListener wrapping this callback.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.content.res.Configuration;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;

/**
 * The answer to the one-click pre-login: on success lays out the auth page for the orientation and asks for the
 * token; otherwise opens the account login dialog.
 */
public class PreLoginCallback implements PreLoginListener {
    public static final int PRE_LOGIN_SUCCESS = 7000;
    public final LoginAuthHelper authHelper;
    public final Context context;

    public PreLoginCallback(LoginAuthHelper authHelper, Context context) {
        this.authHelper = authHelper;
        this.context = context;
    }

    @Override
    public void onResult(int code, String content) {
        if (code != PRE_LOGIN_SUCCESS) {
            AuthPageManager.getInstance().showAccountLoginDialog();
            return;
        }
        // Any orientation other than landscape, including an undefined one, gets the portrait
        // layout.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LoginAuthHelper.applyLandscapeAuthUi(authHelper, context);
        } else {
            LoginAuthHelper.applyPortraitAuthUi(authHelper, context);
        }
        JVerificationInterface.loginAuth(context, true, new PreLoginVerifyListener(this));
    }
}
