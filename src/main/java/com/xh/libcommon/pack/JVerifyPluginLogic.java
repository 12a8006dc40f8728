/*
 * Runs the SDK's login, logout, exit, payment and identifier flows on top of the one-click
 * verification library. init starts that library and loads the init and ball configuration. login
 * and silentAuth later read the init bean, token and saved user info from SdkManager and SpUtils
 * to choose auto-login, account login or one-click pre-login. login returns without doing anything
 * until the stored init bean reports the success code. Most UI work is posted to the main handler
 * or the activity's UI thread.
 */
package com.xh.libcommon.pack;

import com.huawei.ads.StringFog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.alibaba.fastjson.JSON;
import com.xh.libcommon.base.IPluginLogic;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.OAIDUtils;
import com.xh.libcommon.tools.SpUtils;
import com.xh.libcommon.view.LoadingDialog;
import com.xh.libcommon.xbus.Bus;
import com.xh.sdk.bean.BaseBean;
import com.xh.sdk.bean.InitBean;

import java.util.Map;

public abstract class JVerifyPluginLogic implements IPluginLogic {
    /**
     * Created the first time login has to wait for the verification library, then reused on later
     * calls.
     */
    private LoadingDialog loadingDialog;
	
    /**
     * The ball is hidden and the ping manager detached right away on the calling thread; the rest
     * waits for the main handler. Emptying the token sends the next login or silentAuth down the
     * account-login path.
     */
    public static void logout() {
        Bus.getDefault().post(BallStatusEvent.ofHide());
        AuthPingManager.getInstance().detach();
        SdkManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SpUtils.putValue(ConfigKeys.deviceKey, true);
                SpUtils.putValue(ConfigKeys.tokenKey, "");
                DialogHelper.clearDialogs(SdkManager.getInstance().getActivity());
                SdkManager.getInstance().setKeepAlive(false);
                // The listener is optional, so with none registered logout still clears its state
                // silently.
                ILogoutListener logoutListener = SdkManager.getInstance().getLogoutListener();
                if (logoutListener != null) {
                    logoutListener.onLogoutSuccess();
                }
            }
        });
    }

    /**
     * Returns false both before an init bean exists and when it holds any code other than the
     * success code.
     */
    public final boolean isSdkInitSuccess() {
        BaseBean initBean = SdkManager.getInstance().getInitBean();
        if (initBean == null) {
            return false;
        }
        return initBean.getCode() == ConfigKeys.ResultCodes.successCode;
    }

    /**
     * Each call builds a new view model, serializes the role to JSON and starts the request at
     * once.
     */
    public void commitRoleInfo(RoleInfo roleInfo, String action) {
        RoleActionViewModel roleActionViewModel = new RoleActionViewModel();
        roleActionViewModel.setRoleInfo(JSON.toJSONString(roleInfo));
        roleActionViewModel.setAction(action);
        roleActionViewModel.loadDatas();
    }

    @Override
    public void exitGame() {
        // The dialog is built on the activity's UI thread and cannot be cancelled, so the user
        // must press a button. Positive reports success to the exit listener, and negative reports
        // failure with an empty message.
        SdkManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AlertDialog.Builder builder = new AlertDialog.Builder(SdkManager.getInstance().getActivity());
                builder.setMessage(StringFog.decrypt(new byte[]{}, new byte[]{}));
                builder.setCancelable(false);
                builder.setPositiveButton(StringFog.decrypt(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SdkManager.getInstance().getExitListener().onSuccess();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(StringFog.decrypt(new byte[]{}, new byte[]{}), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SdkManager.getInstance().getExitListener().onFailed("");
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    public void pay() {
        SdkManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                AuthPageManager.getInstance().showPayDialog();
            }
        });
    }

    @Override
    public void track(String event, Map<String, Object> param) {
    }

    public void init(Context context) {
        JVerificationInterface.setDebugMode(true);
        // Captured so the init callback can log how many milliseconds initialization took. The two
        // view models below start loading straight away, without waiting for that callback.
        final long startTime = System.currentTimeMillis();
        JVerificationInterface.init(context, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + content + StringFog.decrypt(new byte[]{}, new byte[]{}) + (System.currentTimeMillis()-startTime));
            }
        });

        InitViewModel initViewModel = new InitViewModel();
        initViewModel.setContext(context);
        initViewModel.loadDatas();

        BallConfigViewModel ballConfigViewModel = new BallConfigViewModel();
        ballConfigViewModel.setContext(context);
        ballConfigViewModel.loadDatas();
    }

    @Override
    public String getOAID() {
        // Empty string is the fallback, so callers get "" rather than null when no identifier is
        // found.
        String oaid = "";
        String spOaid = (String) SpUtils.getValue(StringFog.decrypt(new byte[]{}, new byte[]{}), oaid);
        // A cached value is used first. Otherwise OAIDUtils is asked and its answer stored, with
        // "" stored when it is null or empty, so a later call asks again.
        if (TextUtils.isEmpty(spOaid)) {
            spOaid = OAIDUtils.getOAID();
            SpUtils.putValue(StringFog.decrypt(new byte[]{}, new byte[]{}), TextUtils.isEmpty(spOaid) ? oaid : spOaid);
        }
        LogUtil.openLog(StringFog.decrypt(new byte[]{}, new byte[]{}) + spOaid);
        return !TextUtils.isEmpty(spOaid) ? spOaid : oaid;
    }

    @Override
    public void login(final Context context) {
        // No login UI appears until initialization has succeeded, so an early call is simply
        // dropped.
        if (!isSdkInitSuccess()) {
            return;
        }
        try {
            // The try only covers posting the runnable. An exception thrown inside the runnable
            // happens later on the main thread and is not caught here.
            SdkManager.getInstance().getMainHandler().post(() -> {
                String token = (String) SpUtils.getValue(ConfigKeys.tokenKey, "");
                if (TextUtils.isEmpty(token)) {
                    final InitBean initBean = SdkManager.getInstance().getInitBean();
                    boolean initSuccess = JVerificationInterface.isInitSuccess();
                    // If one-click login is enabled but the library is not ready yet, a loading
                    // dialog is shown for 3000 before the decision is made.
                    if (initBean.data.login_options.one_click_login.enabled && !initSuccess) {
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(context);
                        }
                        loadingDialog.show();
                        // Give the one-click login SDK time to finish initializing before choosing the login page
                        SdkManager.getInstance().getMainHandler().postDelayed(() -> {
                            loadingDialog.dismiss();
                            // After the wait the same checks are repeated. The account dialog is
                            // shown if the library is still not initialized, this device cannot
                            // verify, or the option is off. Otherwise pre-login starts.
                            if (!JVerificationInterface.isInitSuccess() || !JVerificationInterface.checkVerifyEnable(context) || !initBean.data.login_options.one_click_login.enabled) {
                                AuthPageManager.getInstance().showAccountLoginDialog();
                            } else {
                                LoginAuthHelper.getInstance().preLogin(context);
                            }
                        }, 3000);
                    } else {
                        // The library is already initialized or one-click login is disabled, so
                        // the decision is made right away with the same three checks.
                        if (!JVerificationInterface.isInitSuccess() || !JVerificationInterface.checkVerifyEnable(context) || !initBean.data.login_options.one_click_login.enabled) {
                            AuthPageManager.getInstance().showAccountLoginDialog();
                        } else {
                            LoginAuthHelper.getInstance().preLogin(context);
                        }
                    }
                } else {
                    // A stored token is not enough for auto-login: without saved user info the
                    // account dialog is shown instead.
                    if (SdkManager.getInstance().getSavedUinfo() == null) {
                        AuthPageManager.getInstance().showAccountLoginDialog();
                        return;
                    }
                    AuthPageManager.getInstance().showAutoLoginDialog(context);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Created on the first silentAuth and reused afterwards. Its context is refreshed from the
     * current activity on every call.
     */
    private SilentAuthLoginRequest silentAuthTokenLoginViewModel;

    @Override
    public void silentAuth() {
        // Unlike login, this runs on the calling thread and skips the init-success check. An empty
        // token or missing user info leads to the account dialog.
        String token = (String) SpUtils.getValue(ConfigKeys.tokenKey, "");
        if (TextUtils.isEmpty(token)) {
            AuthPageManager.getInstance().showAccountLoginDialog();
            return;
        }
        if (SdkManager.getInstance().getSavedUinfo() == null) {
            AuthPageManager.getInstance().showAccountLoginDialog();
            return;
        }
        if (silentAuthTokenLoginViewModel == null) {
            silentAuthTokenLoginViewModel = new SilentAuthLoginRequest();
        }
        silentAuthTokenLoginViewModel.setContext(SdkManager.getInstance().getActivity());
        silentAuthTokenLoginViewModel.loadDatas();
    }
}
