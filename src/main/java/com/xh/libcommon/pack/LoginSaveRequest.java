/*
 * Sends the same kind of login as LoginRequest but, on a success code, saves the account locally
 * through SdkUserTable. initDatas does not check for empty fields, so whatever uname and password
 * hold goes straight into Uinfo and encryptionMd5. onSuccess posts the bean tagged LOGIN_SAVE
 * before the code is checked, so subscribers receive failed results as well.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.tools.database.SdkUser;
import com.xh.libcommon.tools.database.SdkUserTable;
import com.xh.libcommon.tools.encrypt.EncryptUtils;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.LoginBean;
import com.xh.sdk.bean.Uinfo;

import java.util.HashMap;

/**
 * 登录(成功后保存到本地)
 */
public class LoginSaveRequest extends LoginBaseViewModel {
    public String uname;
    public String password;





    @Override
    public void initDatas() {
        Uinfo uinfo = new Uinfo();
        uinfo.setUname(this.uname);
        uinfo.setPassword(BaseViewModel.encryptionMd5(this.password));
        HashMap<String, String> hashMap = new HashMap<>();
        // Only the encoded user info JSON carries the name and hashed password; the other entries
        // are the device ID and the common params.
        hashMap.put(BaseViewModel.UINFO, EncryptUtils.encodeString(uinfo.toJson(), XHSDKConfig.getXhGameKey()));
        LogUtil.openLog(StringDecoder.decode(new byte[0], new byte[0]));
        hashMap.put(StringDecoder.decode(new byte[0], new byte[0]), "" + DeviceUtil.getAndroidId());
        hashMap = BaseViewModel.addCommonParams(hashMap);
        this.setUrlNotHost(StringDecoder.decode(new byte[0], new byte[0]));
        addParams(hashMap);
    }

    @Override
    public void onSuccess(LoginBean loginBean) {
        super.onSuccess(loginBean);
        loginBean.setBusAction(BusActions.LOGIN_SAVE);
        Bus.getDefault().post(loginBean);
        // Only a code equal to successCode saves the user, and loginBean.data is read only inside
        // this branch.
        if (loginBean.code == ConfigKeys.ResultCodes.successCode) {
            SdkUser sdkUser = new SdkUser();
            sdkUser.loginName = this.uname;
            // The password stored is the value given to setPassword, not the MD5 hash that was
            // sent.
            sdkUser.password = this.password;
            sdkUser.token = loginBean.data.access_token;
            SdkUserTable.getInstance(AppGlobals.getApplication()).update(sdkUser);
        }
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
    public void setPassword(String password){
        this.password = password;
    }

}
