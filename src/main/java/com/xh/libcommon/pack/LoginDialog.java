/*
 * Login dialog for an account or phone number plus a second field that is sent as the verification
 * code. setupContent finds views by resource name and copies both inputs into account and password
 * through text watchers. It also records the clickable views' ids so onClick can route on
 * lastClickedId. Sending a code and logging in start requests whose results come back as bus
 * events. show registers the dialog on the Bus and dismiss unregisters it, so the two handlers
 * only receive events while the dialog is open.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xh.libcommon.interfaces.CallBack;
import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.libcommon.tools.ThrottleUtil;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xbus.annotation.BusReceiver;
import com.xh.sdk.bean.BaseBean;
import com.xh.sdk.bean.LoginBean;
import com.xh.sdk.widget.EditTextWithDel;

public class LoginDialog extends ActionDialog {
    /*<div style="white-space:pre-wrap;color:#708090;font-family:'YouYuan';background:#1d1415;border-left:0.3em solid #b8860b;padding:0.5em;border-radius:10px;margin:10px 0"><span style="color:#cd853f">账号/手机号登录</span></div>*/
    public int sendCodeViewId,registerViewId,forgotPasswordViewId,loginButtonId, agreeBoxId;
    public Button loginButton;
    public TextView sendCodeView;
    public EditTextWithDel accountInput;
    public EditTextWithDel passwordInput;
    public CheckBox agreeBox;
    public CallBack callback;
    public AgreementWebViewDialog agreementDialog;
    public String account, password;
    public boolean busy = false;

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // The layout is found by name at runtime, so a missing resource name only shows up when
        // the dialog is built.
        return ResourcesUtil.getLayoutId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setupContent() {
        accountInput=findViewById(ResourcesUtil.getIdId(getContext(),StringDecoder.decode(new byte[]{}, new byte[]{})));
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // account holds the latest full text after each edit and stays null until the user
                // types.
                account = s.toString();
            }
        });
        passwordInput=findViewById(ResourcesUtil.getIdId(getContext(),StringDecoder.decode(new byte[]{}, new byte[]{})));
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same pattern keeps password in step with the second field, which onClick
                // sends as the code.
                password = s.toString();
            }
        });
        // The assignment inside the call stores the id for routing while finding the view.
        sendCodeView = findViewById(sendCodeViewId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        sendCodeView.setOnClickListener(this);
        TextView registerView = findViewById(registerViewId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        registerView.setOnClickListener(this);
        // Its id goes into forgotPasswordViewId, which onClick routes to the reset-password
        // dialog.
        TextView planTextView = findViewById(forgotPasswordViewId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        planTextView.setOnClickListener(this);

        loginButton = findViewById(loginButtonId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        loginButton.setOnClickListener(this);

        // The two underlined links are not kept in fields; onClick looks up their ids by name
        // again to route clicks.
        TextView protoTextView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        protoTextView.setOnClickListener(this);
        protoTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        protoTextView.getPaint().setAntiAlias(true);//抗锯齿
        TextView policyTextView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        policyTextView.setOnClickListener(this);
        policyTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        policyTextView.getPaint().setAntiAlias(true);//抗锯齿

        // agreeBoxId is recorded, but onClick has no branch for it; the box is only read at login.
        agreeBox = findViewById(agreeBoxId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        agreementDialog = new AgreementWebViewDialog(getContext());
    }

    @Override
    public void dismiss() {
        // Pairs with the register in show; without it the bus would keep this dialog and deliver
        // events to it after it closes.
        Bus.getDefault().unregister(this);
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Registering after super.show means results posted before the dialog appears are not
        // received.
        Bus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // The branches below read lastClickedId after super.onClick(v) has run.
        super.onClick(v);
        // The throttle key is the clicked view's id, so repeated taps on one view are dropped
        // without blocking other views.
        if (ThrottleUtil.shouldThrottle(lastClickedId + "")) return;
        if (lastClickedId == registerViewId) {
            AuthPageManager.getInstance().showPhoneRegisterDialog();
        }  else if (lastClickedId == forgotPasswordViewId) {
            AuthPageManager.getInstance().showResetPasswordDialog();
        } else if (lastClickedId == sendCodeViewId) {
            // A code is requested only for an account that passes validation; the check shows its
            // own toast.
            if (!checkValidWithToast(account)) return;
            SmsCodeRequest getSmsCodeRequest = new SmsCodeRequest();
            getSmsCodeRequest.setMobile(account);
            getSmsCodeRequest.setLoadingDialog(getLoadingDialog());
            getSmsCodeRequest.setContext(getContext());
            getSmsCodeRequest.loadDatas();
        } else if (lastClickedId == loginButtonId) {
            // Login needs a valid account, a non-empty code and a ticked agreement box, checked in
            // that order; the first failure stops the click.
            if (!checkValidWithToast(account)) return;
            if (!checkNotEmpty(password)) return;
            if (!checkAgreementChecked(agreeBox)) return;
            CodeLoginViewModel loginViewModel = new CodeLoginViewModel();
            loginViewModel.setContext(getContext());
            loginViewModel.setLoadingDialog(getLoadingDialog());
            // The second input's text goes out as the code, paired with the account as the mobile
            // number.
            loginViewModel.setCode(password);
            loginViewModel.setMobile(account);
            loginViewModel.loadDatas();
        } else if (lastClickedId == ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // The agreement link opens only when the whole init-config chain down to privacy is
            // present; otherwise the click does nothing.
            if (SdkManager.getInstance().getInitBean() != null && SdkManager.getInstance().getInitBean().data != null && SdkManager.getInstance().getInitBean().data.url != null && SdkManager.getInstance().getInitBean().data.url.privacy != null) {
                new AgreementWebViewDialog(getContext()).setUrl(SdkManager.getInstance().getInitBean().data.url.privacy.user_agreement_url).showOnCurrentActivity();
            }
        } else if (lastClickedId == ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Same guard as above, opening the privacy-policy URL instead.
            if (SdkManager.getInstance().getInitBean() != null && SdkManager.getInstance().getInitBean().data != null && SdkManager.getInstance().getInitBean().data.url != null && SdkManager.getInstance().getInitBean().data.url.privacy != null) {
                new AgreementWebViewDialog(getContext()).setUrl(SdkManager.getInstance().getInitBean().data.url.privacy.privacy_policy_url).showOnCurrentActivity();
            }
        }
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onLoginEvent(LoginBean event) {
        // Login results for other actions share this event type and are ignored here.
        if(event.getBusAction()!= BusActions.CODE_LOGIN) return; // 登录
        if (event.code == ConfigKeys.ResultCodes.successCode) {
            // On success the current activity's dialogs are refreshed before this one leaves it.
            DialogHelper.refresh(SdkManager.getInstance().getActivity());
            dismissFromActivity();
        } else {
            // Any non-success code shows the server message and keeps the dialog open.
            showToast(event.getMsg());
        }
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onBaseEvent(BaseBean event) {
        // Only send-code results are handled; other BaseBean events pass through.
        if(event.getBusAction()!= BusActions.SEND_CODE) return; // 发送验证码
        // The message is shown for both success and failure.
        showToast(event.getMsg());
        if(event.code == ConfigKeys.ResultCodes.successCode){
            // On success the send-code view starts its countdown and focus moves to the code field
            // with the keyboard shown.
            startCountdown(sendCodeView);
            focusAndShowKeyboard(passwordInput);
        }
    }
}
