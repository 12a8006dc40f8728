/*
 * Builds the registration request. The account and the MD5 of the password go into a Uinfo JSON,
 * encrypted with the game key, then the device id and common params are added before the path is
 * set. On reply it lets the parent handle the bean first, posts it on the Bus tagged LOGIN, and on
 * success stores account, password and token in SdkUserTable.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.tools.database.SdkUser;
import com.xh.libcommon.tools.database.SdkUserTable;
import com.xh.libcommon.tools.encrypt.EncryptUtils;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.LoginBean;
import com.xh.sdk.bean.Uinfo;

import java.util.HashMap;

public class AccountRegisterViewModel extends LoginBaseViewModel {

    public String account, password;

    @Override
    public void initDatas() {
        HashMap<String, String> params = new HashMap<>();

        Uinfo uinfo = new Uinfo();
        uinfo.setUname(account);
        // Only the MD5 digest is sent; the local record below keeps the password as typed.
        uinfo.setPassword(BaseViewModel.encryptionMd5(password));
        String encryptUinfo = XHSDKConfig.getXhGameKey();
        // The key from XHSDKConfig.getXhGameKey is passed to EncryptUtils as the key for the Uinfo
        // JSON.
        encryptUinfo = EncryptUtils.encodeString(uinfo.toJson(), encryptUinfo);
        params.put(BaseViewModel.UINFO, encryptUinfo);
        // Appending "" turns a null Android id into the text "null" rather than leaving the value
        // null.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtil.getAndroidId() + "");
        // Common fields are merged into the same map before it is handed to addParams.
        addParams(BaseViewModel.addCommonParams(params));

        setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onSuccess(LoginBean loginBean) {
        // The parent handles the reply first, and only then is the bean posted to the Bus.
        super.onSuccess(loginBean);
        loginBean.setBusAction(BusActions.LOGIN);
        Bus.getDefault().post(loginBean);
        // The record is written only on success, with the token taken from data.access_token.
        if (loginBean.code == ConfigKeys.ResultCodes.successCode) {
            SdkUser sdkUser = new SdkUser();
            sdkUser.loginName = this.account;
            sdkUser.password = this.password;
            sdkUser.token = loginBean.data.access_token;
            // update is given a new SdkUser built from this model's account and password fields.
            SdkUserTable.getInstance(AppGlobals.getApplication())
                    .update(sdkUser);

        }
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
