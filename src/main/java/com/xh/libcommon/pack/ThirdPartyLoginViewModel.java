/*
 * Logs in through a third-party account. The request always carries the Android ID and adds the
 * account, third-party id and login type only when they are set. The resulting LoginBean, or a
 * code -1 bean built on error, is tagged with the login type and posted on the event bus. Only a
 * response whose code equals the success code is then saved as the current login.
 */
package com.xh.libcommon.pack;

import android.text.TextUtils;

import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.LoginBean;

import java.util.HashMap;

public class ThirdPartyLoginViewModel extends BaseViewModel<LoginBean> {
    public LoginType loginType;
    public String account;
    public String thirdPartyId;


    @Override
    public void initDatas() {

        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtil.getAndroidId());
        // TextUtils.isEmpty treats null and "" alike, so blank values are left out of the request
        // rather than sent empty.
        if (!TextUtils.isEmpty(getAccount())) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getAccount());
        }
        if (!TextUtils.isEmpty(getThirdPartyId())) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getThirdPartyId());
        }
        // The type is sent as its getValue() form, and with no type set the key is omitted.
        if (getLoginType() != null) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getLoginType().getValue());
        }
        //添加公共参数
        params = this.addCommonParams(params);
        this.setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.addParams(params);
    }

    @Override
    public void loadDatas() {
        post(this);
    }

    @Override
    public void onSuccess(LoginBean bean) {
        bean.setLoginType(getLoginType());
        // Every response is posted whatever its code, and saving follows only on success.
        Bus.getDefault().post(bean);
        if (bean.code == ConfigKeys.ResultCodes.successCode) {
            //保存信息
            SdkManager.getInstance().saveLogin(bean);
        }
    }

    @Override
    public void onError(String message) {
        LoginBean loginBean=new LoginBean();
        // -1 marks a local failure, so listeners can check the code the same way they check server
        // responses.
        loginBean.setCode(-1);
        loginBean.setLoginType(getLoginType());
        loginBean.setMsg(message);
        Bus.getDefault().post(loginBean);
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }
}
