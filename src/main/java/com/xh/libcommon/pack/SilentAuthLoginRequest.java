/*
 * Logs in again without user input using the saved access token, the saved user name encrypted
 * with the game key, and the device's Android id. A network error ends the login through
 * concludeLogin with a LOGOUT-tagged bean carrying code -1 and the error text. A reply with a
 * non-success code clears the saved token, refreshes the SDK dialogs and turns off keep-alive. It
 * then notifies the logout listener if one is set.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.interfaces.CallBack;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.tools.SpUtils;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.tools.encrypt.EncryptUtils;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.LoginBean;
import com.xh.sdk.bean.Uinfo;

import java.util.HashMap;

public class SilentAuthLoginRequest extends LoginBaseViewModel {
    public CallBack<LoginBean> callback;
    @Override
    public void initDatas() {
        Uinfo uinfo = new Uinfo();
        uinfo.setUname(SdkManager.getInstance().getSavedUinfo().uname);
        HashMap datas = new HashMap<>();
        datas.put(BaseViewModel.ACCESS_TOKEN, SdkManager.getInstance().getSavedToken());
        // Only the user name goes into the Uinfo before it is turned into JSON and encrypted with
        // the game key.
        datas.put(BaseViewModel.UINFO, EncryptUtils.encodeString(uinfo.toJson(), XHSDKConfig.getXhGameKey()));
        datas.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtil.getAndroidId() + "");
        addParams(BaseViewModel.addCommonParams(datas));
        setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        LoginBean loginBean = new LoginBean();
        loginBean.setBusAction(BusActions.LOGOUT);
        loginBean.code = -1;
        loginBean.msg = errorMsg;
        SdkManager.getInstance().concludeLogin(loginBean);
    }

    public CallBack<LoginBean> getCallback() {
        return callback;
    }

    public void setCallback(CallBack<LoginBean> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginBean loginBean) {
        super.onSuccess(loginBean);
        // Posting to the main handler makes the cleanup and the listener call run on the main
        // thread.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (loginBean.code != ConfigKeys.ResultCodes.successCode) {
                    SpUtils.putValue(ConfigKeys.tokenKey,"");// 退出
                    DialogHelper.refresh(SdkManager.getInstance().getActivity());
                    SdkManager.getInstance().setKeepAlive(false);
                    ILogoutListener logoutListener = SdkManager.getInstance().getLogoutListener();
                    if (logoutListener != null) {
                        logoutListener.onLogoutSuccess();
                    }
                }
            }
        });
    }
}
