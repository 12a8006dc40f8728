/*
 * Counts down 2000 ms while showing the saved account, the mobile number if set or else the user
 * name, from SdkManager's saved Uinfo. After the countdown a TokenLoginViewModel is started. The
 * confirm button cancels the countdown and runs performLogout, which clears the stored token and
 * reopens account login. A LoginBean tagged LOGOUT_ACTION closes the dialog whatever its code. The
 * dialog registers with the Bus in setupContent and unregisters in dismiss.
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
import com.xh.sdk.bean.Uinfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: AutoLoginDialog
 * @Description: 自动登录倒计时Dialog
 */
public class AutoLoginDialog extends ActionDialog {

    public Button confirmButton;

    public Timer timer;

    public TextView accountText;

    public AutoLoginDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return ResourcesUtil.getLayoutId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void initViews() {
        // The saved Uinfo's fields are read directly, so a saved Uinfo must exist when this dialog
        // opens.
        Uinfo uinfo = SdkManager.getInstance().getSavedUinfo();
        // The mobile number wins when present; with mobile "" and uname "abc", "abc" is shown.
        if (!TextUtils.isEmpty(uinfo.mobile)){
            accountText.setText(uinfo.mobile);
        }else{
            accountText.setText(uinfo.uname);
        }
        // The task runs once on the Timer's own thread; the confirm button cancels it if pressed
        // within the 2000 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                //Countdown end, log in with the saved token.
                TokenLoginViewModel model = new TokenLoginViewModel();
                model.setContext(getContext());
                model.loadDatas();
            }
        }, 2*1000);

    }

    @Override
    public void setupContent() {
        Bus.getDefault().register(this);
        confirmButton = ((Button) findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timer exists only after initViews, hence the null check.
                if (timer!=null) {
                    timer.cancel();
                }
                // The dialog is taken off the activity now, and performLogout dismisses it again
                // later on the main thread.
                dismissFromActivity();
                performLogout();
            }
        });
        accountText = ((TextView) findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))));
        AVLoadingIndicatorView indicatorView = (AVLoadingIndicatorView) findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        indicatorView.setIndicatorColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        indicatorView.show();
    }

    public final void performLogout(){
        // Posting runs the whole reset in one step on the main thread after the current click
        // finishes.
        SdkManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                SpUtils.putValue(ConfigKeys.deviceKey, true);
                dismiss();
                // The stored token is cleared before the account login dialog opens.
                SpUtils.putValue(ConfigKeys.tokenKey, "");
                AuthPageManager.getInstance().showAccountLoginDialog();
            }
        });

    }

    @Override
    public void dismiss() {
        Bus.getDefault().unregister(this);
        super.dismiss();
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onLoginResult(LoginBean loginBean) {
        // Any LoginBean not tagged LOGOUT_ACTION is ignored.
        if (loginBean.getBusAction() != BusActions.LOGOUT_ACTION){
            return;
        }
        // A failure only adds a toast with the message; the dialog closes in both cases.
        if (loginBean.code != ConfigKeys.ResultCodes.successCode){
            showToast(loginBean.msg);
        }
        // dismiss unregisters from the Bus before the dialog is hidden from the activity.
        dismiss();
        hideFromActivity();
    }

}
