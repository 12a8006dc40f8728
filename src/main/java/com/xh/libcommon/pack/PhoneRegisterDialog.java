/*
 * Collects a mobile number, an SMS code and a password and submits them through
 * PhoneLoginViewModel. It also offers buttons to switch to code or account login and to open the
 * agreement pages. Each input's text watcher keeps the trimmed text in a field, so login and
 * sendCode read those fields rather than the views. A click goes through the base onClick, which
 * records lastClickedId, then a throttle, then a dispatch on the ids saved in setupContent.
 * Answers arrive as Bus events, so the dialog registers in setupContent and unregisters in
 * dismiss.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.libcommon.tools.ThrottleUtil;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xbus.annotation.BusReceiver;
import com.xh.sdk.bean.BaseBean;
import com.xh.sdk.bean.LoginBean;
import com.xh.sdk.widget.EditTextWithDel;

public class PhoneRegisterDialog extends ActionDialog {
    public EditTextWithDel mobileInput;

    /**
     * 手机号
     */
    public String mobile;

    public EditTextWithDel codeInput;
    /**
     * 验证码
     */
    public String code;

    public EditTextWithDel passwordInput;
    /**
     * 密码
     */
    public String password;

    public TextView tipView;
    public TextView codeLoginButton;
    public TextView accountLoginButton;

    public CheckBox agreeCheckBox;

    public boolean submitting = false;

    /**
     * Created on first use and reused for later sends, each time given the current loading dialog
     * and mobile.
     */
    public SmsCodeRequest smsModel;
    public PhoneLoginViewModel passwordLoginModel;

    public TextView sendCodeButton;
    /**
     * These ids are captured in setupContent by assignment inside the findViewById calls. onClick
     * compares lastClickedId against them, so they must be set before any click is handled.
     */
    public int sendCodeId;
    public int loginButtonId;
    public int codeLoginButtonId;
    public int accountLoginButtonId;
    public int agreeCheckBoxId;

    public AgreementWebViewDialog webDialog;

    public PhoneRegisterDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return ResourcesUtil.getLayoutId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void setupContent() {
        // onBaseBean and onLoginBean only get events while the dialog is registered; the matching
        // unregister is in dismiss.
        Bus.getDefault().register(this);
        mobileInput = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming keeps spaces typed around the number out of validation and out of the
                // request.
                updateMobile(s.toString().trim());
            }
        });
        codeInput = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCode(s.toString().trim());
            }
        });
        passwordInput = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePassword(s.toString().trim());
            }
        });
        // The assignment inside the call keeps the id for onClick's dispatch. The view itself is
        // kept so onBaseBean can run the countdown on it.
        sendCodeButton = findViewById(sendCodeId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        sendCodeButton.setOnClickListener(this);

        findViewById(loginButtonId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))).setOnClickListener(this);

        tipView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        codeLoginButton = findViewById(codeLoginButtonId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        codeLoginButton.setOnClickListener(this);

        accountLoginButton = findViewById(accountLoginButtonId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        accountLoginButton.setOnClickListener(this);

        agreeCheckBox = findViewById(agreeCheckBoxId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));

        webDialog = new AgreementWebViewDialog(getContext());

        TextView textView = findViewById(ResourcesUtil.getIdId(getContext(),StringDecoder.decode(new byte[]{}, new byte[]{})));

        textView.setOnClickListener(this);
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // turned back on right after.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        textView.getPaint().setAntiAlias(true);//抗锯齿

        TextView underlinedView=findViewById(ResourcesUtil.getIdId(getContext(),StringDecoder.decode(new byte[]{}, new byte[]{})));

        underlinedView.setOnClickListener(this);
        underlinedView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        underlinedView.getPaint().setAntiAlias(true);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The clicked id, as text, is the throttle key, and a throttled click is dropped before
        // any dispatch.
        if (ThrottleUtil.shouldThrottle(lastClickedId + "")) {
            return;
        }

        if (lastClickedId == sendCodeId) {
            sendCode();
        } else if (lastClickedId == loginButtonId) {
            login();
        } else if (lastClickedId == codeLoginButtonId) {
            // Unlike the account branch, this leaves the current dialog open and still registered
            // on the Bus.
            AuthPageManager.getInstance().showCodeLoginDialog();
        } else if (lastClickedId == accountLoginButtonId) {
            // The SDK loading dialog is shown before the switch, and this dialog is then
            // dismissed, which also unregisters it from the Bus.
            DialogHelper.showLoading(SdkManager.getInstance().getActivity());
            AuthPageManager.getInstance().showAccountLoginDialog();
            this.dismiss();
        } else if (lastClickedId==ResourcesUtil.getIdId(getContext(),StringDecoder.decode(new byte[]{}, new byte[]{}))){
            // Each link of the init data is checked for null before the url is read, so when the
            // init answer or its privacy urls are missing the tap does nothing.
            if (SdkManager.getInstance().getInitBean()!=null && SdkManager.getInstance().getInitBean().data!=null && SdkManager.getInstance().getInitBean().data.url!=null && SdkManager.getInstance().getInitBean().data.url.privacy!=null) {
                // A new agreement dialog is built on every tap and shown with the user agreement
                // url.
                AgreementWebViewDialog dialog = new AgreementWebViewDialog(getContext());
                dialog.setUrl(SdkManager.getInstance().getInitBean().data.url.privacy.user_agreement_url).show();
            }
        } else if (lastClickedId==ResourcesUtil.getIdId(getContext(),StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (SdkManager.getInstance().getInitBean()!=null && SdkManager.getInstance().getInitBean().data!=null && SdkManager.getInstance().getInitBean().data.url!=null && SdkManager.getInstance().getInitBean().data.url.privacy!=null) {
                //点击隐私协议
                AgreementWebViewDialog dialog = new AgreementWebViewDialog(getContext());
                dialog.setUrl(SdkManager.getInstance().getInitBean().data.url.privacy.privacy_policy_url).show();
            }
        }
    }

    @Override
    public void dismiss() {
        Bus.getDefault().unregister(this);
        super.dismiss();
    }

    private void updateMobile(String mobile) {
        this.mobile = mobile;
    }

    private void updatePassword(String password) {
        this.password = password;
    }

    private void updateCode(String code) {
        this.code = code;
    }

    /**
     * Checks run in order (mobile, code, password, agreement box) and stop at the first failure.
     * Only after all pass is the model created once and then filled with the current values before
     * loadDatas.
     */
    public void login() {
        if (!checkValidWithToast(mobile))
            return;
        if (!checkNotEmpty(code)){
            return;
        }
        if(!checkPasswordWithToast(password))
            return;
        if (!checkAgreementChecked(agreeCheckBox))
            return;
        if (passwordLoginModel == null) {
            passwordLoginModel = new PhoneLoginViewModel();
        }
        // Every value, including the loading dialog, is set again on each call because the model
        // object is reused between attempts.
        passwordLoginModel.setLoadingDialog(getLoadingDialog());
        passwordLoginModel.setCode(code);
        passwordLoginModel.setMobile(mobile);
        passwordLoginModel.setPassword(password);
        passwordLoginModel.setContext(getContext());
        passwordLoginModel.loadDatas();
    }

    /**
     * Only the mobile is validated, since requesting an SMS needs neither the code nor the
     * password.
     */
    public void sendCode() {
        if (!checkValidWithToast(mobile))
            return;
        if (smsModel == null) {
            smsModel = new SmsCodeRequest();
        }
        smsModel.setLoadingDialog(getLoadingDialog());
        smsModel.setMobile(mobile);
        smsModel.loadDatas();
    }

    /**
     * Unlike onLoginBean there is no bus action check here, so every BaseBean this receives has
     * its message toasted. A success code also starts the countdown on the send button and moves
     * focus, with the keyboard, to the code input.
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onBaseBean(BaseBean bean) {
        showToast(bean.getMsg());
        if (bean.getCode() == ConfigKeys.ResultCodes.successCode) {
            startCountdown(sendCodeButton);
            focusAndShowKeyboard(codeInput);
        }
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onLoginBean(LoginBean bean) {
        // Only the PHONE_LOGIN answer is handled. On success just the SDK loading dialog is
        // hidden; this dialog is not dismissed here.
        if (bean.getBusAction() != BusActions.PHONE_LOGIN)
            return;
        if (bean.getCode() == ConfigKeys.ResultCodes.successCode) {
            DialogHelper.hideLoading(SdkManager.getInstance().getActivity());
        }
    }

}
