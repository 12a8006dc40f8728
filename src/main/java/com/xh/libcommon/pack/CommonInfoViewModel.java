/*
 * Reports app and device details. initDatas collects the ids from XHSDKConfig, a seconds
 * timestamp, the OAID from XhImp, and the package name, app id key, screen density, brand, model,
 * OS release and Android id. It passes the map through addCommonParams before addParams, and
 * loadDatas posts the request. Both callbacks are empty, so the result, good or bad, has no effect
 * here.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.api.XhImp;
import com.xh.libcommon.tools.AppUtils;
import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.BaseBean;

import java.util.HashMap;

/**
 * 上报应用及设备信息的 ViewModel
 */
public class CommonInfoViewModel extends BaseViewModel<BaseBean> {

    @Override
    public void initDatas() {
        // 构建请求参数
        HashMap<String, String> params = new HashMap<>();
        params.put(GID, XHSDKConfig.getXhGid());
        params.put(PID, XHSDKConfig.getXhPid());
        params.put(P_MID, XHSDKConfig.getXhPMid());
        params.put(MID, XHSDKConfig.getXhMid());
        params.put(TM, String.valueOf(System.currentTimeMillis() / 1000));
        params.put(OS, ANDROID);
        // The IDFA field here carries XhImp's OAID, while AuthPingViewModel fills the same key
        // from DeviceUtil.getDeviceID().
        params.put(IDFA, XhImp.getInstance().getOAID());

        // Each value is concatenated onto "", so a null return becomes the string "null" instead
        // of a null map value.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + AppUtils.getAppPackageName());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + ConfigKeys.appIdKey);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + DensityUtil.getDensity());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + DensityUtil.getDensity());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + DeviceUtil.getPhoneBrand());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + DeviceUtil.getPhoneModel());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + DeviceUtil.getVersionRelease());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + DeviceUtil.getAndroidId());

        // addParams receives the map returned by addCommonParams; unlike AuthPingViewModel, this
        // class puts no SIGN field itself.
        addParams(addCommonParams(params));

        // 设置请求地址
        setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    @Override
    public void loadDatas() {
        post(this);
    }
    
    @Override
    public void onSuccess(BaseBean response) {


    }
    
    @Override
    public void onError(String error) {
       
    }
}
