/*
 * Re-logs in with the saved token. It sends the token, the saved user name wrapped in a Uinfo and
 * encrypted with the game key, and the Android ID. Both outcomes are posted as a LoginBean tagged
 * LOGOUT_ACTION after the base class handling runs. A response whose code is not the success code
 * makes a main-thread step clear the stored token, close the SDK dialogs, turn keep-alive off and
 * notify any logout listener.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.interfaces.CallBack;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.tools.SpUtils;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.tools.encrypt.EncryptUtils;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.LoginBean;
import com.xh.sdk.bean.Uinfo;

import java.util.HashMap;

public class TokenLoginViewModel extends LoginBaseViewModel {
    public CallBack<LoginBean> callback;

    @Override
    public void initDatas() {
        // Only the user name is set on this fresh Uinfo before it is serialised and encrypted.
        Uinfo uinfo = new Uinfo();
        uinfo.setUname(SdkManager.getInstance().getSavedUinfo().uname);

        HashMap<String, String> params = new HashMap<>();
        params.put(BaseViewModel.ACCESS_TOKEN, SdkManager.getInstance().getSavedToken());
        params.put(BaseViewModel.UINFO, EncryptUtils.encodeString(uinfo.toJson(), XHSDKConfig.getXhGameKey()));
        // Concatenating "" turns a null Android ID into the string "null" instead of a null value.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtil.getAndroidId()+"");
        params = this.addCommonParams(params);
        this.addParams(params);
        this.setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        // After the base handling, the failure is reported as a -1 bean tagged for logout.
        LoginBean loginBean = new LoginBean();
        loginBean.setBusAction(BusActions.LOGOUT_ACTION);
        loginBean.setCode(-1);
        loginBean.setMsg(msg);
        Bus.getDefault().post(loginBean);
    }

    public CallBack<LoginBean> getCallback() {
        return callback;
    }

    public void setCallback(CallBack<LoginBean> callback) {
        this.callback = callback;
    }
    @Override
    public void onSuccess(LoginBean bean) {
        super.onSuccess(bean);
        bean.setBusAction(BusActions.LOGOUT_ACTION);
        Bus.getDefault().post(bean);

        // The cleanup is posted to the main handler so that dismissing dialogs and calling the
        // listener run there.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (bean.code != ConfigKeys.ResultCodes.successCode) {
                    //Clear token.
                    SpUtils.putValue(ConfigKeys.tokenKey, "");
                    //Dismiss all dialogs.
                    DialogHelper.dismissAllDialogs(SdkManager.getInstance().getActivity());
                    SdkManager.getInstance().setKeepAlive(false);
                    //Notify the logout listener.
                    ILogoutListener listener = SdkManager.getInstance().getLogoutListener();
                    if (null != listener) {
                        listener.onLogoutSuccess();
                    }
                }
                }
            });
    }
}
