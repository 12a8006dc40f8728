/*
 * Plain response holder shared by the SDK beans: a result code, a message, and the business action
 * and login type that go with it. Subclasses add a data payload and rely on these public fields.
 * Every field may be null because nothing here sets a default.
 */
package com.xh.sdk.bean;

import com.xh.libcommon.pack.BusActions;
import com.xh.libcommon.pack.LoginType;
import com.xh.libcommon.pack.StringDecoder;

public class BaseBean {
    public Integer code;
    public String msg;
    public BusActions busAction;
    public LoginType loginType;

    public BusActions getBusAction() {
        return busAction;
    }

    public Integer getCode() {
        return code;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public String getMsg() {
        return msg;
    }

    public void setBusAction(BusActions busAction) {
        this.busAction = busAction;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Joins labels from StringDecoder.decode with code, msg and busAction. loginType is left
        // out, so two beans that differ only in login type print the same.
        return StringDecoder.decode(new byte[]{},
                new byte[]{}) + code + StringDecoder.decode(new byte[]{},
                new byte[]{}) + msg + '\'' +
                StringDecoder.decode(new byte[]{},
                new byte[]{}) + busAction +
                '}';
    }
}
