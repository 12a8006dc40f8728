/*
 * Shows the account-and-password login dialog: it finds its views by resource id, prefills the
 * first locally stored user, and sends a login request once the account, password and agreement
 * checks pass. setupContent wires the views and hides options that the init config disables, and
 * initViews then attaches text watchers that keep the account and password fields in step with the
 * inputs. A popup list, built when the window gains focus, lets the user pick another stored
 * account. Login results come back through the event bus to onLoginResult, which is registered
 * while the dialog is shown and unregistered on dismiss.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.libcommon.tools.ThrottleUtil;
import com.xh.libcommon.tools.ToastUitl;
import com.xh.libcommon.tools.database.SdkUser;
import com.xh.libcommon.tools.database.SdkUserTable;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xbus.annotation.BusReceiver;
import com.xh.sdk.bean.InitBean;
import com.xh.sdk.bean.LoginBean;
import com.xh.sdk.widget.EditTextWithDel;

import java.util.ArrayList;
import java.util.List;

public class AccountLoginDialog extends ActionDialog {
    public int accountInputId;
    public int passwordInputId;
    public EditTextWithDel accountInput;
    public TextView tipView;
    public int tipViewId;
    public EditTextWithDel passwordInput;
    public boolean passwordVisible = false;
    public int passwordToggleId;
    public ImageView passwordToggle;
    public int resetPasswordViewId;
    public TextView resetPasswordView;
    public int loginButtonId;
    public Button loginButton;
    public int registerViewId;
    public TextView registerView;
    public int codeLoginViewId;
    public TextView codeLoginView;
    public int dropdownButtonId;
    public View anchorView;
    /**
     * account and password mirror the input text through the TextWatchers added in initViews,
     * including text set by code, and onClick validates these values rather than reading the
     * inputs.
     */
    public String account;
    public String password;
    public int checkBoxId;
    public CheckBox agreementCheckBox;
    public WeChatManager wxApi;
    /**
     * Holds the users from the last loadAccounts call; the dropdown branch reads a fresh list
     * instead of this one.
     */
    public List<SdkUser> sdkUsers;
    public View popupContentView; // 定义变量保存弹出窗口的内容视图
    /**
     * Assigned only in onWindowFocusChanged, so it stays null until the window first gains focus;
     * the dropdown branch and the list callbacks use it.
     */
    public PopupWindow accountPopup;
    public ListView accountList; // 用于保存 ListView
    public UserListAdapter accountAdapter;
    public AgreementWebViewDialog privacyDialog;


    public boolean pendingLogin = false;

    public AccountLoginDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering stops onLoginResult from receiving bus events after the dialog closes.
        Bus.getDefault().unregister(AccountLoginDialog.this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The throttle key is the clicked id as a string, so each view has its own cool-down and a
        // quick second tap on the same view is dropped.
        if (ThrottleUtil.shouldThrottle(lastClickedId + "")) {
            return; // 节流处于冷却期
        }
        // The checks run in order (account, then password, then the agreement checkbox), and each
        // one stops the login on failure; only when all three pass is the request sent with the
        // mirrored values.
        if (lastClickedId == loginButtonId) {
            if (!checkFieldWithToast(account)) return;
            if (!checkPasswordWithToast(password)) return;
            if (!checkAgreementChecked(agreementCheckBox)) return;
            // 非空校验成功
            requestLogin(account, password);
        } else if (lastClickedId == registerViewId) {
            // 注册click
            new AccountRegisterDialog(getContext()).showOnCurrentActivity();
        } else if (lastClickedId == codeLoginViewId) {
            // 验证码登录click
            new LoginDialog(getContext()).showOnCurrentActivity();
        } else if (lastClickedId == resetPasswordViewId) {
            AuthPageManager.getInstance().showResetPasswordDialog();
        } else if (lastClickedId == dropdownButtonId) {
            // The stored users are read again on every open, so the list reflects removals made
            // since the popup was built.
            SdkUserTable sdkUserTable = SdkUserTable.getInstance(AppGlobals.getApplication());
            ArrayList<SdkUser> sdkUsers = (ArrayList<SdkUser>) sdkUserTable.getAllSDKUsers();
            if (accountAdapter != null) {
                // accountAdapter exists only after onWindowFocusChanged has run.
                accountAdapter.setUsers(sdkUsers); // 更新 ListAdapter 的数据源
            }
            int[] location = new int[2];
            accountInput.getLocationOnScreen(location);
            // With no stored users the popup is not shown at all.
            if (sdkUsers != null && sdkUsers.size() > 0) {
                // The y offset is the anchor's laid-out height minus its measured height. When
                // both are 100 the offset is 0 and the list opens directly below; a measured 120
                // against a laid-out 100 gives -20 and pulls the list up 20 pixels.
                accountPopup.showAsDropDown(anchorView, 0, -anchorView.getMeasuredHeight() + anchorView.getHeight());
            }
        } else if (lastClickedId == passwordToggleId) {
            // The returned state is stored so that the next click toggles from the current state.
            passwordVisible = togglePasswordVisibility(passwordVisible, getContext(), passwordInput, passwordToggle);
        } else if (lastClickedId == ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // 用户协议
            if (SdkManager.getInstance().getInitBean() != null && SdkManager.getInstance().getInitBean().data != null && SdkManager.getInstance().getInitBean().data.url != null && SdkManager.getInstance().getInitBean().data.url.privacy != null) {
                new AgreementWebViewDialog(getContext()).setUrl(SdkManager.getInstance().getInitBean().data.url.privacy.user_agreement_url).showOnCurrentActivity();
            }
        } else if (lastClickedId == ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // 隐私协议
            if (SdkManager.getInstance().getInitBean() != null && SdkManager.getInstance().getInitBean().data != null && SdkManager.getInstance().getInitBean().data.url != null && SdkManager.getInstance().getInitBean().data.url.privacy != null) {
                // Same guard as the branch above, but this branch opens the privacy policy URL.
                new AgreementWebViewDialog(getContext()).setUrl(SdkManager.getInstance().getInitBean().data.url.privacy.privacy_policy_url).showOnCurrentActivity();
            }
        } else {
            // Only the close button reaches preLogin here; setupContent hides that button whenever
            // one-click login is unavailable or disabled.
            if (lastClickedId != checkBoxId && lastClickedId == closeButtonId) {
                LoginAuthHelper.getInstance().preLogin(getContext());
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The popup, adapter and listeners are rebuilt on every focus gain, replacing the previous
        // ones. This depends on anchorView, so setupContent must have run first.
        if (hasFocus) {
            popupContentView = View.inflate(getContext(), ResourcesUtil.getLayoutId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})), null);
            // The width follows the anchor's measured width. The content view passed here is
            // replaced by popupContentView a few lines below.
            accountPopup = new PopupWindow(anchorView, anchorView.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true) {
                @Override
                public void showAsDropDown(View anchor) {
                    // On API 24 and above, the height is capped at the anchor's visible bottom
                    // edge, so the list cannot extend past that y coordinate.
                    if (Build.VERSION.SDK_INT >= 24) {
                        Rect visibleFrame = new Rect();
                        if (anchor.getGlobalVisibleRect(visibleFrame)) {
                            // 获取popupWindow的contentView
                            View contentView = getContentView();
                            int measuredHeight = contentView.getMeasuredHeight();
                            // popupWindow的高度不能超过anchor的屏幕底端坐标y值
                            if (measuredHeight >= visibleFrame.bottom) {
                                setHeight(visibleFrame.bottom);
                            } else {
                                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                                // 继续监听内容的高度
                                ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        int currentMeasuredHeight = contentView.getHeight();
                                        if (currentMeasuredHeight > 0) {
                                            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                            if (currentMeasuredHeight >= visibleFrame.bottom) {
                                                setHeight(visibleFrame.bottom);
                                                update();
                                            }
                                        }
                                    }
                                };
                                contentView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                            }
                        } else {
                            // An anchor that is not visible gets no height cap.
                            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }
                    // The height chosen above takes effect when the platform shows the popup here.
                    callSuperShowAsDropDown(anchor);
                }

                public void callSuperShowAsDropDown(View anchor) {
                    super.showAsDropDown(anchor);
                }

            };
            // Lets the popup be told about touch events outside its window.
            accountPopup.setOutsideTouchable(true);
            accountPopup.setContentView(popupContentView);
            accountList = popupContentView.findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
            accountAdapter = new UserListAdapter(getContext());
            accountList.setAdapter(accountAdapter);
            accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 处理点击事件
                    SdkUser sdkUser = (SdkUser) accountAdapter.getItem(position);
                    // Picking a user fills both inputs, the TextWatchers then update account and
                    // password, and the popup closes.
                    if (sdkUser != null) {
                        accountInput.setText(sdkUser.loginName);
                        passwordInput.setText(sdkUser.password);
                        accountPopup.dismiss();
                    }
                }
            });
            accountAdapter.setRemoveListener(new UserListAdapter.OnUserRemovedListener() {
                @Override
                public void onUserRemoved(int position) {
                    // After a removal, an empty list clears both inputs and closes the popup;
                    // otherwise the inputs switch to the first remaining user, which
                    // fillFirstAccount reads at position 0.
                    if (accountAdapter.getCount() == 0) {
                        accountInput.setText("");
                        passwordInput.setText("");
                        accountPopup.dismiss();
                    } else {
                        // 拿到第一个item的值
                        fillFirstAccount();
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        // Registration happens on every show as well as in setupContent, and dismiss unregisters.
        Bus.getDefault().register(AccountLoginDialog.this);
    }

    @Override
    public int getLayoutId() {
        return ResourcesUtil.getLayoutId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void initViews() {
        // 添加 TextWatcher 监听 accountInput 的变化
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入内容发生变化时调用
                account = s.toString();
            }
        });
        // 添加 TextWatcher 监听 passwordInput 的变化
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入内容发生变化时调用
                password = s.toString();
            }
        });
        // This runs after the watchers are attached, so the prefilled text also reaches account
        // and password.
        loadAccounts();
    }

    @Override
    public void setupContent() {
        // 通过账号登陆,一键登陆不可用时隐藏切换一键登陆按钮
        Bus.getDefault().register(this);
        // The close button, which triggers preLogin in onClick, stays visible only when
        // JVerification is initialized, the device check passes and one-click login is enabled in
        // the init config. Any exception, such as a null init bean, hides it.
        boolean JpushInitSuccess = JVerificationInterface.isInitSuccess();
        boolean JpushPreCheck = JVerificationInterface.checkVerifyEnable(getContext());
        try {
            InitBean jg_initBean = SdkManager.getInstance().getInitBean();
            if (JpushInitSuccess && JpushPreCheck == true) {
                if (!jg_initBean.data.login_options.one_click_login.enabled) {
                    hideCloseButton();
                }
            } else {
                hideCloseButton();
            }
        } catch (Exception e) {
            hideCloseButton();
        }
        wxApi = WeChatManager.getInstance(getContext());
        // Each view id is looked up by resource name at runtime through ResourcesUtil.
        dropdownButtonId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        findViewById(dropdownButtonId).setOnClickListener(this);
        accountInputId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        passwordInputId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        tipViewId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        accountInput = (EditTextWithDel) findViewById(accountInputId);
        tipView = (TextView) findViewById(tipViewId);
        passwordInput = (EditTextWithDel) findViewById(passwordInputId);
        passwordToggleId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        passwordToggle = (ImageView) findViewById(passwordToggleId);
        passwordToggle.setOnClickListener(this);
        resetPasswordViewId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        resetPasswordView = (TextView) findViewById(resetPasswordViewId);
        resetPasswordView.setOnClickListener(this);
        loginButtonId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        loginButton = (Button) findViewById(loginButtonId);
        loginButton.setOnClickListener(this);
        registerViewId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        registerView = findViewById(registerViewId);
        // The register link is hidden only when the config disables it; if reading the config
        // throws, the link stays visible.
        try {
            InitBean initBean = SdkManager.getInstance().getInitBean();
            if (!initBean.data.login_options.account_register.enabled) {
                registerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerView.setOnClickListener(this);
        codeLoginViewId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codeLoginView = findViewById(codeLoginViewId);
        codeLoginView.setOnClickListener(this);
        anchorView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));

        TextView usageAgreement = (TextView) findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        usageAgreement.setOnClickListener(this);
        usageAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        usageAgreement.getPaint().setAntiAlias(true); // 设置抗锯齿

        TextView privacyAgreement = (TextView) findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        privacyAgreement.setOnClickListener(this);
        privacyAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        privacyAgreement.getPaint().setAntiAlias(true); // 设置抗锯齿
        checkBoxId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        agreementCheckBox = findViewById(checkBoxId);
        // 创建 AgreementWebViewDialog 实例
        privacyDialog = new AgreementWebViewDialog(getContext());
        View weChatView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        weChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatLogin();
            }
        });
        //微信登陆按钮显隐
        try {
            // The WeChat button is shown only when the config enables it, and any failure while
            // reading the config hides it.
            InitBean initBean = SdkManager.getInstance().getInitBean();
            if (initBean.data.login_options.wechat_auth.enabled) {
                weChatView.setVisibility(View.VISIBLE);
            } else
                weChatView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            weChatView.setVisibility(View.GONE);
        }
        // The toggle starts from true and passwordVisible keeps the returned state, so the field
        // and the toggle agree from the start.
        passwordVisible = togglePasswordVisibility(true, getContext(), passwordInput, passwordToggle);
    }

    @Override
    public void onPostShow() {
        // The inputs are refilled each time the dialog has been shown, picking up whatever the
        // user table holds at that moment.
        loadAccounts();
    }

    /**
     * Prefills the inputs from the first user the table returns, and a null or empty list clears
     * both inputs. The null checks let it run before setupContent has found the inputs, in which
     * case nothing is filled.
     */
    public final void loadAccounts() {
        SdkUserTable sdkUserTable = SdkUserTable.getInstance(AppGlobals.getApplication());
        sdkUsers = sdkUserTable.getAllSDKUsers();
        if (sdkUsers != null && sdkUsers.size() > 0) {
            SdkUser sdkUser = sdkUsers.get(0);
            if (accountInput != null && passwordInput != null) {
                accountInput.setText(sdkUser.loginName);
                passwordInput.setText(sdkUser.password);
                // Re-applies the toggle after filling the saved password and stores the returned
                // state.
                passwordVisible = togglePasswordVisibility(passwordVisible, getContext(), passwordInput, passwordToggle);
            }
        } else {
            if (accountInput != null && passwordInput != null) {
                accountInput.setText("");
                passwordInput.setText("");
            }
        }
    }

    /**
     * Assumes the adapter holds at least one user; the removal listener calls this only when the
     * count is above zero.
     */
    public final void fillFirstAccount() {
        SdkUser sdkUser = (SdkUser) accountAdapter.getItem(0);
        if (sdkUser != null) {
            accountInput.setText(sdkUser.loginName);
            passwordInput.setText(sdkUser.password);
        }
    }


    public final void wechatLogin() {
        try {
            // WeChat login, like account login, requires the agreement checkbox to be checked.
            if (!checkAgreementChecked(agreementCheckBox)) return;
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = StringDecoder.decode(new byte[]{}, new byte[]{});
            req.state = StringDecoder.decode(new byte[]{}, new byte[]{});
            // wxApi is fetched again if setupContent did not set it.
            if (wxApi == null) wxApi = WeChatManager.getInstance(getContext());
            wxApi.getWxApi().sendReq(req);
        } catch (Exception e) {
            ToastUitl.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    public void requestLogin(String username, String password) {
        // The loading dialog is handed to the request, and the outcome arrives later through
        // onLoginResult rather than as a return value.
        LoginSaveRequest request = new LoginSaveRequest();
        request.setContext(getContext());
        request.setUname(username);
        request.setPassword(password);
        request.setLoadingDialog(getLoadingDialog());
        request.loadDatas();
    }


    @BusReceiver(mode = Bus.EventMode.Main)
    public void onLoginResult(LoginBean loginBean) {
        // Bus events carrying a LoginBean for any other action are ignored.
        if (loginBean.getBusAction() != BusActions.LOGIN_SAVE) return;
        // On success the dialog closes; otherwise the bean's message is shown as a toast.
        if (loginBean.getCode() == ConfigKeys.ResultCodes.successCode) {
            hideFromActivity();
        } else {
            showToast(loginBean.getMsg());
        }
    }

}
