/*
 * Builds the parameters for an account-and-password login and posts the result on the event bus.
 * initDatas returns without adding params or setting a path when either field is empty, so
 * setUname and setPassword must be called first. The password is hashed with encryptionMd5, the
 * user info JSON is encoded with the game key, and the Android ID and common params are added
 * before the request path is set.
 */
package com.xh.libcommon.pack;

import android.text.TextUtils;

import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.tools.encrypt.EncryptUtils;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.LoginBean;
import com.xh.sdk.bean.Uinfo;

import java.util.HashMap;

/**
 * 登录
 */
public class LoginRequest extends LoginBaseViewModel {
    public String uname;
    public String password;

    @Override
    public void initDatas(){
        if(TextUtils.isEmpty(this.uname)){
            return;
        }
        if(TextUtils.isEmpty(this.password)){
            return;
        }
        Uinfo uinfo = new Uinfo();
        uinfo.setUname(this.uname);
        uinfo.setPassword(BaseViewModel.encryptionMd5(this.password));
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put(BaseViewModel.UINFO, EncryptUtils.encodeString(uinfo.toJson(), XHSDKConfig.getXhGameKey()));
        hashMap.put(StringDecoder.decode(new byte[0], new byte[0]), "" + DeviceUtil.getAndroidId());

        // addCommonParams returns the map to use, so its result is reassigned rather than the
        // original map being relied on.
        hashMap = BaseViewModel.addCommonParams(hashMap);
        addParams(hashMap);
        this.setUrlNotHost(StringDecoder.decode(new byte[0], new byte[0]));
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }



    @Override
    public void onSuccess(LoginBean loginBean) {
        super.onSuccess(loginBean);
        // The action is set before posting so subscribers can tell this response from the
        // LOGIN_SAVE posts made by LoginSaveRequest.
        loginBean.setBusAction(BusActions.VERIFY_CODE);
        Bus.getDefault().post(loginBean);
    }


}
