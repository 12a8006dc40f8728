/*
 * Registration dialog. When opened it registers with the Bus and asks RandomAccountViewModel for a
 * generated account, which onRandomAccount writes into the fields. The login button checks
 * account, password and the agreement box, then sends AccountRegisterViewModel; its reply comes
 * back as a LoginBean tagged LOGIN to onLoginResult. Other clickable views open another dialog,
 * phone registration, or the agreement and privacy pages taken from SdkManager's init data. Every
 * click passes through one throttle keyed by view id.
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

import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.libcommon.tools.ThrottleUtil;
import com.xh.libcommon.tools.ToastUitl;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xbus.annotation.BusReceiver;
import com.xh.sdk.bean.LoginBean;
import com.xh.sdk.bean.RandomAccounBean;
import com.xh.sdk.widget.EditTextWithDel;

public class AccountRegisterDialog extends ActionDialog {

    public Button loginButton;

    public CheckBox agreeBox;

    public EditTextWithDel accountEdit, passwordEdit;

    public TextView hintView;

    public boolean loading = false;

    /**
     * Resolved once in setupContent and compared against lastClickedId in onClick.
     */
    public int accountIdRes, passwordIdRes, loginButtonIdRes, hintTextIdRes, agreeBoxIdRes;

    /**
     * Kept in step with the fields by the text watchers, then replaced with the trimmed text when
     * the login button is pressed.
     */
    public String account, password;

    public AgreementWebViewDialog agreementDialog;

    public AccountRegisterDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregisters only after super.dismiss, so no further Bus events reach this dialog once it
        // is closed.
        Bus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The branches read lastClickedId after super.onClick, so they rely on the base to have
        // recorded the clicked view's id.
        super.onClick(v);
        String key = "";
        // The throttle key is "" plus the id, e.g. "2131230890", so whatever window ThrottleUtil
        // keeps applies separately to each view.
        if (!ThrottleUtil.shouldThrottle(key + lastClickedId)) {
            if (lastClickedId == loginButtonIdRes) {
                // Trimming turns " abc " into "abc" before validation and sending.
                account = accountEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                // The three checks run in order, and the request is sent only when all pass.
                if (checkFieldWithToast(account)) {
                    if (checkPasswordWithToast(password)) {
                        if (checkAgreementChecked(agreeBox)) {
                            // Each press builds a new request carrying this dialog's context,
                            // loading dialog and trimmed credentials before loadDatas starts it.
                            AccountRegisterViewModel loginViewModel = new AccountRegisterViewModel();
                            loginViewModel.setContext(getContext());
                            loginViewModel.setAccount(account);
                            loginViewModel.setLoadingDialog(getLoadingDialog());
                            loginViewModel.setPassword(password);
                            loginViewModel.loadDatas();
                        }
                    }
                }
            } else if (lastClickedId == ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                DialogHelper.showDialog(SdkManager.getInstance().getActivity());
            } else if (lastClickedId == ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                AuthPageManager.getInstance().showPhoneRegisterDialog();
            } else if (lastClickedId == ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Each link is deeply nested in the init data; if any level is null the tap
                // silently does nothing.
                if (null == SdkManager.getInstance().getInitBean()) return;
                if (null == SdkManager.getInstance().getInitBean().data) return;
                if (null == SdkManager.getInstance().getInitBean().data.url) return;
                if (null == SdkManager.getInstance().getInitBean().data.url.privacy) return;
                // A fresh web dialog per tap, loaded with the user agreement address.
                new AgreementWebViewDialog(getContext()).setUrl(SdkManager.getInstance()
                        .getInitBean().data.url.privacy
                        .user_agreement_url).showOnCurrentActivity();
            } else if (lastClickedId == ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                if (null == SdkManager.getInstance().getInitBean()) return;
                if (null == SdkManager.getInstance().getInitBean().data) return;
                if (null == SdkManager.getInstance().getInitBean().data.url) return;
                if (null == SdkManager.getInstance().getInitBean().data.url.privacy) return;
                // Same pattern as the user agreement, but with the privacy policy address.
                new AgreementWebViewDialog(getContext()).setUrl(SdkManager.getInstance()
                        .getInitBean().data.url.privacy
                        .privacy_policy_url).showOnCurrentActivity();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return ResourcesUtil.getLayoutId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void initViews() {
        // Registering before the request starts means the random account reply cannot arrive
        // before this dialog listens.
        Bus.getDefault().register(this);
        RandomAccountViewModel randomAccountViewModel = new RandomAccountViewModel();
        randomAccountViewModel.setContext(getContext());
        randomAccountViewModel.loadDatas();
    }

    @Override
    public void setupContent() {
        // Ids are looked up once by name; a missing name gives 0, and the findViewById that
        // follows returns null.
        accountIdRes = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        passwordIdRes = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        loginButtonIdRes = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        hintTextIdRes = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        accountEdit = findViewById(accountIdRes);
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the raw, untrimmed text; trimming happens only on the login click.
                account = s.toString();
            }
        });
        passwordEdit = findViewById(passwordIdRes);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same mirroring for the password field.
                password = s.toString();
            }
        });
        hintView = findViewById(hintTextIdRes);
        loginButton = findViewById(loginButtonIdRes);
        loginButton.setOnClickListener(this);
        findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))).setOnClickListener(this);
        findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))).setOnClickListener(this);
        TextView userAgreementView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        userAgreementView.setOnClickListener(this);
        // setFlags replaces all paint flags, which clears anti-aliasing, so the next line turns it
        // back on.
        userAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementView.getPaint().setAntiAlias(true);
        TextView privacyPolicyView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        privacyPolicyView.setOnClickListener(this);
        privacyPolicyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Same underline and anti-aliasing fix for the privacy link.
        privacyPolicyView.getPaint().setAntiAlias(true);
        agreeBoxIdRes = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        agreeBox = findViewById(agreeBoxIdRes);
        agreementDialog = new AgreementWebViewDialog(getContext());
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onRandomAccount(RandomAccounBean bean) {
        // getCode is a boxed number, so a reply with no code throws here; on any other code the
        // fields stay as they were, with no message.
        if (bean.getCode().intValue() == ConfigKeys.ResultCodes.successCode) {
            accountEdit.setText(bean.data.uname);
            passwordEdit.setText(bean.data.password);
        }
    }

    /**
     * Overload that shows a fixed string resource looked up by name, distinct from the inherited
     * showToast taking a message.
     */
    public void showToast(Context context) {
        ToastUitl.showShort(ResourcesUtil.getString(context, ResourcesUtil.getStringId(context, StringDecoder.decode(new byte[]{}, new byte[]{}))));
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onLoginResult(LoginBean bean) {
        // Any LoginBean tagged LOGIN lands here, not only replies to this dialog's own request.
        if (bean.getBusAction() != BusActions.LOGIN) return;
        if (bean.getCode().intValue() == ConfigKeys.ResultCodes.successCode) {
            // Success hides the dialog stack for the current activity and the loading dialog;
            // failure only shows the message and leaves this dialog open for another try.
            DialogHelper.hideDialog(SdkManager.getInstance().getActivity());
            hideLoadingDialog();
        } else {
            showToast(bean.getMsg());
        }
    }
}
