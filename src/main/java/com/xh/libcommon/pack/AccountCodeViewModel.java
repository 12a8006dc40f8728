package com.xh.libcommon.pack;

import com.xh.sdk.bean.CodeType;

/**
 * Asks the server for a password-reset code for the account; the answer goes on the Bus as SEND_CODE.
 */
public class AccountCodeViewModel extends SmsCodeRequest {

    public AccountCodeViewModel() {
        setCodeType(CodeType.FINDPWD);
    }

    public void setAccount(String account) {
        setMobile(account);
    }
}
