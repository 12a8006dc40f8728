/*
 * Handles the result of a login request. A LoginBean whose code matches the success code goes to
 * SdkManager.concludeLogin. Any other code, or an error, turns keep-alive off.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.LoginBean;

public class LoginBaseViewModel extends BaseViewModel<LoginBean> {

    @Override
    public void initDatas() {

    }

    @Override
    public void onError(String message) {
        SdkManager.getInstance()
                .setKeepAlive(
                        false
                );
    }

    @Override
    public void onSuccess(LoginBean loginBean) {
        if (loginBean.code == ConfigKeys.ResultCodes.successCode) {
            SdkManager.getInstance().concludeLogin(loginBean);
        } else {
            SdkManager.getInstance()
                    .setKeepAlive(
                            false
                    );
        }
    }

    @Override
    public void loadDatas() {
        post(this);
    }

}
