/*
 * Performs a login request and announces the outcome on the Bus. initDatas adds the account, when
 * non-empty, to the common parameters and sets the path, and loadDatas posts. A response is tagged
 * with loginType and posted sticky, and SdkManager concludes the login only when its code equals
 * the success code. On error a new LoginBean with code -1 and the message is posted instead.
 */
package com.xh.libcommon.pack;

import android.text.TextUtils;

import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.LoginBean;

import java.util.HashMap;

public class LoginViewModel extends BaseViewModel<LoginBean> {
    public String password;

    public String account;
    public LoginType loginType;

    @Override
    public void initDatas() {
        HashMap<String, String> map = new HashMap<>();
        // A null or empty account adds no key, so only the common parameters are sent.
        if (!TextUtils.isEmpty(getAccount())){
            map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getAccount());
        }
        map = addCommonParams(map);
        setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
        addParams(map);
    }

    @Override
    public void loadDatas() {
        post(this);
    }

    @Override
    public void onSuccess(LoginBean loginBean) {
        loginBean.setLoginType(getLoginType());
        // Posted sticky before the code check, so subscribers also see failed responses, and a
        // late subscriber still receives the latest one.
        Bus.getDefault().postSticky(loginBean);
        if (loginBean.code == ConfigKeys.ResultCodes.successCode){
            SdkManager.getInstance().concludeLogin(loginBean);
        }
    }

    @Override
    public void onError(String msg) {
        LoginBean loginBean = new LoginBean();
        loginBean.setCode(-1);
        loginBean.setLoginType(getLoginType());
        loginBean.setMsg(msg);
        // A plain post, unlike onSuccess, so only subscribers registered at that moment receive
        // the error.
        Bus.getDefault().post(loginBean);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }
}
