/*
 * Requests the current user's info, sending the SdkManager user name, the stored token and the
 * common parameters. On success the result is posted on the Bus as a normal, non-sticky event and
 * then passed to the optional callback. Errors go only to the callback.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.interfaces.CallBack;
import com.xh.libcommon.tools.SpUtils;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.Uinfo;
import com.xh.sdk.bean.XhyUserInfo;

import java.util.HashMap;

public class UserInfoViewModel extends BaseViewModel<XhyUserInfo> {
    public CallBack callback;

    @Override
    public void initDatas() {
        HashMap<String, String> initMap = new HashMap<>();
        // The user name is read directly, so getUserInfo must return a non-null Uinfo before
        // initDatas runs.
        Uinfo uinfo = SdkManager.getInstance().getUserInfo();
        initMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), uinfo.uname);
        initMap.put(ACCESS_TOKEN, (String) SpUtils.getValue(ConfigKeys.tokenKey, ""));
        addParams(BaseViewModel.addCommonParams(initMap));
        setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onError(String errcode) {
        // With no callback set, the error is dropped without being reported anywhere.
        if (null == callback) return;
        callback.onError(errcode);
    }

    public void setCallBack(CallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public void onSuccess(XhyUserInfo o) {
        Bus.getDefault().post(o);//页面消息
        if (null == callback) return;
        callback.onSuccess(o);
    }

    @Override
    public void loadDatas() {
        post(this);
    }
}
