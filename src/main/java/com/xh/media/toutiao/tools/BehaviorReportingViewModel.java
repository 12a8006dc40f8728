/*
 * Sends one host log record to "/api/log/sdkLog". Callers set type and data and then call
 * loadDatas, which posts the request. initDatas adds the SDK ids from XHSDKConfig, the device id
 * and a timestamp to type and data, then signs them with the game key. Success responses are
 * logged and errors are ignored.
 */
package com.xh.media.toutiao.tools;

import com.xh.libcommon.model.CommonBaseBean;
import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.xutils.BaseViewModel;

import java.util.HashMap;

public class BehaviorReportingViewModel extends BaseViewModel<CommonBaseBean> {

    private String type;
    private String data;

    public void setType(String type) {
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public void onSuccess(CommonBaseBean commonBaseBean) {
        LogUtil.openLog("BehaviorReporting Success "+commonBaseBean.toString());
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void initDatas() {
        HashMap<String, String> param = new HashMap<>();
        param.put("type",type);
        param.put("data",data);
        param.put(PID, XHSDKConfig.getXhPid());
        param.put(GID, XHSDKConfig.getXhGid());
        param.put(MID, XHSDKConfig.getXhMid());
        param.put(P_MID, XHSDKConfig.getXhPMid());
        param.put(IDFA, DeviceUtil.getDeviceID());
        // The timestamp is in whole seconds, so 12345678 ms becomes "12345".
        param.put(TM, "" + (System.currentTimeMillis() / 1000));
        // The signature is computed before SIGN is added, so it covers every parameter except
        // itself.
        String sign = encodeMd5Parameter(param, XHSDKConfig.getXhGameKey());
        param.put(SIGN, sign);
        addParams(param);
        setUrlNotHost("/api/log/sdkLog");
    }

    @Override
    public void loadDatas() {
        post(this);
    }
}
