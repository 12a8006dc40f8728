/*
 * Builds signed parameters for a password reset with an SMS code and posts them. The answer,
 * success or error, goes on the Bus as a BaseBean tagged MOBILE_CODE_SUCCESS. Set code, mobile,
 * password and codeType before the request is built; initDatas calls codeType.getDescription, so a
 * null codeType throws there.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.BaseBean;
import com.xh.sdk.bean.CodeType;

import java.util.HashMap;

public class ResetPasswordViewModel extends BaseViewModel<BaseBean> {

    public String code;
    public String mobile;
    public String password;
    public CodeType codeType;

    @Override
    public void initDatas() {
        HashMap<String,String> parames=new HashMap<>();
        parames.put(PID, XHSDKConfig.getXhPid());
        parames.put(GID, XHSDKConfig.getXhGid());
        // The timestamp is in whole seconds: 12345 ms becomes "12".
        parames.put(TM, String.valueOf(System.currentTimeMillis() / 1000));
        parames.put(MOBILE, mobile);
        parames.put(TYPE, codeType.getDescription());
        parames.put(CODE, code);
        // The password is sent as its MD5, not as typed.
        parames.put(PASSWORD, encryptionMd5(password));
        // The sign covers every parameter put above it, so it must stay the last entry; a
        // parameter added after this line would not be signed.
        parames.put(SIGN, encodeMd5Parameter(parames, XHSDKConfig.getXhGameKey()));
        addParams(parames);
        setUrlNotHost(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        ));
    }

    @Override
    public void loadDatas() {
        post(this);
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

    public void setCodeType(CodeType codeType) {
        this.codeType = codeType;
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        /*!
         * 接口成功后 通过Bus发送结果
         */
        baseBean.setBusAction(BusActions.MOBILE_CODE_SUCCESS);
        Bus.getDefault().post(baseBean);
    }

    @Override
    public void onError(String error) {
        BaseBean baseBean = new BaseBean();
        // Errors reuse the success tag with code -1, so receivers must tell them apart by code,
        // not by bus action.
        baseBean.setCode(-1);
        baseBean.setMsg(error);
        baseBean.setBusAction(BusActions.MOBILE_CODE_SUCCESS);
        Bus.getDefault().post(baseBean);
    }
}
