/*
 * Builds the signed request for the periodic auth check and turns its reply into a bus event.
 * initDatas fills the parameters from the stored token, the saved user name, stored ids with
 * config fallbacks, a seconds timestamp and the device id, then signs them with the game key.
 * loadDatas hands this view model to post, and onSuccess broadcasts the IdAuthPping to bus
 * receivers such as AuthPingManager.onAuthPing.
 */
package com.xh.libcommon.pack;

import android.text.TextUtils;

import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.tools.SpUtils;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.IdAuthPping;

import java.util.HashMap;

/**
 * 认证Ping ViewModel
 * 用于定期检查用户认证状态
 */
public class AuthPingViewModel extends BaseViewModel<IdAuthPping> {

    @Override
    public void initDatas() {
        // 构建请求参数
        HashMap<String, String> params = new HashMap<>();

        String token = (String) SpUtils.getValue(ConfigKeys.tokenKey, "");
        params.put(ACCESS_TOKEN, token);

        // The user name is added only when a saved user exists; otherwise the request goes out
        // without that field.
        if (SdkManager.getInstance().getSavedUinfo() != null) {
            params.put(UNAME, SdkManager.getInstance().getSavedUinfo().uname);
        }

        String sp_pMid = (String) SpUtils.getValue(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String sp_mid = (String) SpUtils.getValue(StringDecoder.decode(new byte[]{}, new byte[]{}), "");

        params.put(PID, XHSDKConfig.getInstance().getXhPid());
        params.put(GID, XHSDKConfig.getInstance().getXhGid());
        // Both the P_MID and MID choices test sp_mid: when it is empty both take config values,
        // otherwise both take the stored values.
        params.put(P_MID, (TextUtils.isEmpty(sp_mid)?XHSDKConfig.getInstance().getXhPMid():sp_pMid));
        params.put(MID, (TextUtils.isEmpty(sp_mid)?XHSDKConfig.getInstance().getXhMid():sp_mid));
        // The timestamp is in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
        params.put(TM, String.valueOf(System.currentTimeMillis() / 1000));
        params.put(OS, ANDROID);
        params.put(IDFA, DeviceUtil.getDeviceID());
        // The signature is computed from the map as filled so far, so any parameter put after this
        // line is not part of its input.
        params.put(SIGN, encodeMd5Parameter(params,XHSDKConfig.getInstance().getXhGameKey()));
        addParams(params);

        // 设置请求地址
        setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    @Override
    public void loadDatas() {
        post(this);
    }
    
    @Override
    public void onSuccess(IdAuthPping response) {
        // 通过总线发送数据
        Bus.getDefault().post(response);
    }
    
    @Override
    public void onError(String error) {
    }
}
