/*
 * Both outcomes end as a BaseBean on the Bus tagged SEND_CODE, so a listener needs only one
 * receiver for them. A failure builds its own bean holding errorCode and the message.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.xbus.Bus;
import com.xh.sdk.bean.BaseBean;
import com.xh.sdk.bean.CodeType;

/**
 * Asks the server for a password-reset code sent to the account's mobile number: CodeRequestViewModel's
 * code request with the FINDPWD type. The answer goes on the Bus as SEND_CODE, where ResetPasswordDialog waits.
 */
public class AccountCodeViewModel extends CodeRequestViewModel {

    public AccountCodeViewModel() {
        // Set in the constructor, so every request from this model uses the FINDPWD type.
        setCodeType(CodeType.FINDPWD);
    }

    public void setAccount(String account) {
        // The account is passed on as the parent request's generic value.
        setValue(account);
    }

    @Override
    public void onSuccess(BaseBean result) {
        result.setBusAction(BusActions.SEND_CODE);
        Bus.getDefault().post(result);
    }

    @Override
    public void onError(String error) {
        BaseBean baseBean = new BaseBean();
        baseBean.setCode(errorCode);
        baseBean.setMsg(error);
        baseBean.setBusAction(BusActions.SEND_CODE);
        Bus.getDefault().post(baseBean);
    }
}
