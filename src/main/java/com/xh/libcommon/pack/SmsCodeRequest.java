/*
 * Fixes the code type at construction, and setMobile simply stores the number through setValue.
 */
package com.xh.libcommon.pack;

import com.xh.sdk.bean.CodeType;

/**
 * Asks the server for a login code sent to the mobile number: the code request with the LOGIN type;
 * the answer goes on the Bus as SEND_CODE.
 */
public class SmsCodeRequest extends AccountCodeViewModel {

    public SmsCodeRequest() {
        setCodeType(CodeType.LOGIN);
    }

    public void setMobile(String mobile) {
        setValue(mobile);
    }
}
