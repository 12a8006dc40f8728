/*
 * Sends a login request made of a mobile number and a verification code. Callers set mobile and
 * code. Then initDatas packs them with the encrypted user info and the Android ID, merges in the
 * shared common parameters, sets the endpoint path and hands the map to the base request. On
 * success the result is tagged for code login and posted on the event bus.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.tools.encrypt.EncryptUtils;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.LoginBean;
import com.xh.sdk.bean.Uinfo;

import java.util.HashMap;

public class CodeLoginViewModel extends LoginBaseViewModel {

    public String mobile;

    public String code;

    @Override
    public void initDatas() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        Uinfo uinfo = new Uinfo();
        uinfo.setMobile(mobile);
        // Only the mobile goes into the user info, which is serialized to JSON and encoded with
        // the game key before it is sent.
        parameters.put(BaseViewModel.UINFO, EncryptUtils.encodeString(uinfo.toJson(), XHSDKConfig.getXhGameKey()));

        parameters.put(BaseViewModel.CODE, code);

        parameters.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtil.getAndroidId() + "");

        // addCommonParams returns the map that replaces the local one, so everything put before
        // this line must already be in place.
        parameters = BaseViewModel.addCommonParams(parameters);

        setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));

        addParams(parameters);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(LoginBean bean) {
        super.onSuccess(bean);
        // The bus action lets subscribers tell this login result apart from other LoginBean posts.
        bean.setBusAction(BusActions.CODE_LOGIN);
        Bus.getDefault().post(bean);
    }
}
