/*
 * Dialog that logs in automatically with a stored account and password, which setAccount and
 * setPassword must provide before the views are set up. initViews shows the account and schedules
 * a login through LoginRequest after 2000 ms. setupContent registers with the Bus, where the reply
 * reaches onLoginResult, and dismiss unregisters. Any missing credential, a press of the retry
 * button or a failed reply runs resetSession, which clears the stored token and opens the account
 * login dialog instead.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xh.libcommon.loading.AVLoadingIndicatorView;
import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.libcommon.tools.SpUtils;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xbus.annotation.BusReceiver;
import com.xh.sdk.bean.LoginBean;

import java.util.Timer;
import java.util.TimerTask;

public class AccountAutoLoginDialog extends ActionDialog {
    public TextView messageView;
    public String account;
    public Button retryButton;
    public Timer retryTimer;
    public String password;

    public AccountAutoLoginDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        Bus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return ResourcesUtil.getLayoutId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void initViews() {
        // An empty account or password skips the timer and falls back to account login right away.
        if (TextUtils.isEmpty(account)) {
            resetSession();
            return;
        } else {
            if (TextUtils.isEmpty(password)) {
                resetSession();
                return;
            }
            // messageView is checked for null, so the account is shown only once setupContent has
            // found that view.
            if (messageView != null) {
                messageView.setText(account);
            }
        }
        // The Timer runs the task on its own background thread, so the login request starts off
        // the main thread 2000 ms later.
        retryTimer = new Timer();
        retryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                login(account, password);
                // Cancelling after the single run ends the Timer's thread, which otherwise stays
                // alive.
                retryTimer.cancel();
            }
        }, 2000);
    }

    @Override
    public void setupContent() {
        Bus.getDefault().register(this);
        retryButton = (Button) findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSession();
            }
        });
        messageView = (TextView) findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        AVLoadingIndicatorView avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        // parseColor throws IllegalArgumentException if the decoded text is not a colour string.
        avLoadingIndicatorView.setIndicatorColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        avLoadingIndicatorView.show();
    }




    /**
     * Cancelling first stops a pending auto-login from firing after the reset. The rest runs later
     * on the main thread via the handler: it flags deviceKey, dismisses (which unregisters from
     * the Bus), clears the credentials and stored token, then opens account login.
     */
    public final void resetSession() {
        // 重置session
        if (retryTimer != null) {
            retryTimer.cancel();
        }
        SdkManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SpUtils.putValue(ConfigKeys.deviceKey, true);
                dismiss();
                account = "";
                password = "";
                SpUtils.putValue(ConfigKeys.tokenKey, "");
                AuthPageManager.getInstance().showAccountLoginDialog();
            }
        });
    }

    /**
     * A new LoginRequest is built per call; loadDatas only starts it, and this method neither
     * waits for nor reads the result.
     */
    public final void login(String uname, String password) {
        LoginRequest request = new LoginRequest();
        request.setContext(getContext());
        request.setUname(uname);
        request.setPassword(password);
        request.loadDatas();
    }

    public void setPassword(String password) {
        this.password = password;
    }
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onLoginResult(LoginBean loginBean) {
        // Only events tagged VERIFY_CODE are handled; every other LoginBean on the Bus is ignored.
        if (loginBean.getBusAction() != BusActions.VERIFY_CODE) return;
        hideLoadingDialog();
        // Success closes this dialog; any other code shows the server message and falls back to
        // account login through resetSession.
        if (loginBean.getCode() == ConfigKeys.ResultCodes.successCode) {
            hideFromActivity();
            dismiss();
        } else {
            showToast(loginBean.getMsg());
            resetSession();
        }
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
