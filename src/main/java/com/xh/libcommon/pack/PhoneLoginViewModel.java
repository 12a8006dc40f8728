/*
 * Sends a login request with a mobile number, a password and a code. Callers set the three fields,
 * and then initDatas builds every parameter itself: ids from the SDK config, encrypted user info,
 * OS, device ID, a timestamp and the Android ID. It then signs the map and registers it along with
 * the endpoint path. Unlike the code login, it signs the map itself instead of calling the shared
 * common-parameter helper.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.tools.encrypt.EncryptUtils;
import com.xh.libcommon.xbus.Bus;
import com.xh.sdk.bean.LoginBean;
import com.xh.sdk.bean.Uinfo;

import java.util.HashMap;

public class PhoneLoginViewModel extends LoginBaseViewModel {

    public String mobile;
    public String password;
    public String code;

    @Override
    public void initDatas() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        Uinfo uinfo = new Uinfo();
        uinfo.setMobile(mobile);
        // The password is hashed with encryptionMd5 before it enters the user info, which is then
        // encoded with the game key.
        uinfo.setPassword(encryptionMd5(password));

        parameters.put(PID, XHSDKConfig.getXhPid());
        parameters.put(GID, XHSDKConfig.getXhGid());
        parameters.put(P_MID, XHSDKConfig.getXhPMid());
        parameters.put(MID, XHSDKConfig.getXhMid());
        parameters.put(UINFO, EncryptUtils.encodeString(uinfo.toJson(), XHSDKConfig.getXhGameKey()));
        parameters.put(CODE, code);
        parameters.put(OS, ANDROID);
        parameters.put(IDFA, DeviceUtil.getDeviceID());
        // The timestamp is in whole seconds; 1700000000123 ms becomes "1700000000".
        parameters.put(TM, (System.currentTimeMillis() / 1000) + "");
        parameters.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtil.getAndroidId() + "");
        // The signature covers every entry put before it, keyed with the game key; any parameter
        // added after this line would fall outside it.
        parameters.put(SIGN, encodeMd5Parameter(parameters, XHSDKConfig.getXhGameKey()));

        addParams(parameters);

        setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void onSuccess(LoginBean bean) {
        super.onSuccess(bean);
        // Tagged as a phone login so bus subscribers can tell it apart from the code login result.
        bean.setBusAction(BusActions.PHONE_LOGIN);
        Bus.getDefault().post(bean);
    }
}
