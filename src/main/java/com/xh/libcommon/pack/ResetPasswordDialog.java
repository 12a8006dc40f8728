/*
 * Drives a password reset by account and verification code. setupContent registers on the bus and
 * binds the views by resource name, and initViews keeps account, code and newPassword equal to the
 * trimmed text of the three inputs. Clicks either request a code through AccountCodeViewModel or
 * submit through ResetPasswordViewModel, and the results come back as BaseBean bus events. Each
 * receiver checks the bus action so it reacts only to its own kind of result. Bus registration
 * lasts from setupContent until dismiss, which unregisters before closing.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.libcommon.tools.ToastUitl;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xbus.annotation.BusReceiver;
import com.xh.sdk.bean.BaseBean;
import com.xh.sdk.bean.CodeType;
import com.xh.sdk.widget.EditTextWithDel;

/**
 * 重置密码对话框
 * 用于通过手机号认证重置密码
 */
public class ResetPasswordDialog extends ActionDialog {
    
    /** 用户名输入框 */
    public EditTextWithDel accountEdit;
    
    /** 验证码输入框 */
    public EditTextWithDel codeEdit;
    
    /** 密码输入框 */
    public EditTextWithDel passwordEdit;
    
    /** 提示文本 */
    public TextView tipText;
    
    /** 获取验证码文本 */
    public TextView getCodeText;
    
    /** 提交按钮 */
    public Button submitButton;
    
    /** 其余视图 */
    public View firstExtraView;
    
    public View secondExtraView;
    
    /** 用户名 */
    public String account;
    
    /** 验证码 */
    public String code;
    
    /** 新密码 */
    public String newPassword;
    
    /** 用户名编辑框ID */
    public int accountEditId;
    
    /** 验证码编辑框ID */
    public int codeEditId;
    
    /** 密码编辑框ID */
    public int passwordEditId;
    
    /** 提示文本ID */
    public int tipTextId;
    
    /** 获取验证码文本ID */
    public int getCodeTextId;
    
    /** 提交按钮ID */
    public int submitButtonId;

    /**
     * 构造函数
     *
     * @param context Activity上下文
     */
    public ResetPasswordDialog(Context context) {
        super(context);
    }
    
    @Override
    public int getLayoutId() {
        String layoutName = StringDecoder.decode(new byte[]{}, new byte[]{});
        return ResourcesUtil.getLayoutId(getContext(), layoutName);
    }
    
    /**
     * Registering first makes the receivers live before any click can start a request; dismiss()
     * in this class is where the registration is undone.
     */
    @Override
    public void setupContent() {
        // 注册事件总线
        Bus.getDefault().register(this);
        
        // 获取资源ID
        accountEditId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        codeEditId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        passwordEditId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        tipTextId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        getCodeTextId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        submitButtonId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        // 初始化视图
        accountEdit = findViewById(accountEditId);
        codeEdit = findViewById(codeEditId);
        passwordEdit = findViewById(passwordEditId);
        tipText = findViewById(tipTextId);
        getCodeText = findViewById(getCodeTextId);
        submitButton = findViewById(submitButtonId);

        // 设置点击监听器
        submitButton.setOnClickListener(this);
        
        // The submit button and the get-code text both route to onClick, which tells them apart by
        // resource id.
        getCodeText.setOnClickListener(this);


        
        // 获取其余视图
        firstExtraView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        secondExtraView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
    
    /**
     * Each field is updated after every edit. A field stays null until the user types in that
     * input, and the checks in the submit path receive it that way.
     */
    @Override
    public void initViews() {
        // 设置文本变化监听器
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            
            @Override
            public void afterTextChanged(Editable s) {
                // Trimming stores " 138 " as "138", so spaces at either end never reach validation
                // or the request.
                ResetPasswordDialog.this.account = s.toString().trim();
            }
        });
        
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                ResetPasswordDialog.this.code = s.toString().trim();
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The new password is trimmed too, so spaces at either end are removed before it
                // is checked and sent.
                ResetPasswordDialog.this.newPassword = s.toString().trim();
            }
        });
    }
    
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // lastClickedId is read after super.onClick(view); a click whose id matches neither button
        // does nothing here.
        int id = lastClickedId;
        if (id == submitButtonId) {
            // 提交重置密码请求
            submitReset();
        } else if (id == getCodeTextId) {
            // 请求验证码
            requestCode();
        }
    }
    
    @Override
    public void dismiss() {
        // 取消注册事件总线
        Bus.getDefault().unregister(this);
        // Unregistering before super.dismiss() stops bus events from reaching a closing dialog;
        // onResetResult also ends here after a successful reset.
        super.dismiss();
    }

    /**
     * 请求验证码
     */
    public final void requestCode() {
        // Only the account is checked before a code is requested, and a failed check returns
        // without creating a request.
        if(!checkValidWithToast(account)){
            return;
        }
        // A new view model is built for each request and carries this dialog's loading dialog and
        // context.
        AccountCodeViewModel codeViewModel = new AccountCodeViewModel();
        codeViewModel.setAccount(account);
        codeViewModel.setLoadingDialog(getLoadingDialog());
        codeViewModel.setContext(getContext());
        codeViewModel.loadDatas();
    }
    
    /**
     * 提交重置密码
     */
    public final void submitReset() {
        // The checks run in order (account, code, password) and stop at the first failure, so
        // later fields are not checked and nothing is sent.
        if(!checkValidWithToast(account)){
            return;
        }

        if(!checkNotEmpty(code)){
            return;
        }

        if(!checkPasswordWithToast(newPassword)){
            return;
        }

        ResetPasswordViewModel resetViewModel = new ResetPasswordViewModel();
        resetViewModel.setContext(getContext());
        // The code type is fixed to FINDPWD, and the account text is passed as the mobile number.
        resetViewModel.setCodeType(CodeType.FINDPWD);
        resetViewModel.setMobile(account);
        resetViewModel.setLoadingDialog(getLoadingDialog());
        resetViewModel.setPassword(newPassword);
        resetViewModel.setCode(code);
        resetViewModel.loadDatas();
    }
    
    /**
     * 处理重置密码结果
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onResetResult(BaseBean response) {
        // BaseBean receivers are told apart by bus action; this one acts only on
        // MOBILE_CODE_SUCCESS.
        if(response.getBusAction() != BusActions.MOBILE_CODE_SUCCESS){
            return;
        }

        // On success every dialog of the current activity is dismissed, the account login dialog
        // opens, and this dialog unregisters through dismiss(). On failure only the message is
        // shown and the form stays open for another try.
        if (response.code.intValue() == ConfigKeys.ResultCodes.successCode) {
            ToastUitl.showShort(response.getMsg());
            DialogHelper.dismissAllDialogs(SdkManager.getInstance().getActivity());
            // 重置成功，返回登录界面
            AuthPageManager.getInstance().showAccountLoginDialog();
            dismiss();
        } else {
            showToast(response.getMsg());
        }
    }
    
    /**
     * 处理验证码发送结果
     */
    @BusReceiver(mode = Bus.EventMode.Main)
    public void onCodeResult(BaseBean response) {

        // Only SEND_CODE events are handled, and the server message is shown whether the send
        // succeeded or not.
        if(response.getBusAction() != BusActions.SEND_CODE){
            return;
        }

        showToast(response.getMsg());
        // On success the get-code text starts its countdown and focus moves to the code input with
        // the keyboard shown; on failure no countdown starts.
        if (response.getCode().intValue() == ConfigKeys.ResultCodes.successCode) {
            // 开始验证码倒计时
            startCountdown(getCodeText);
            focusAndShowKeyboard(codeEdit);
        }
    }

}
