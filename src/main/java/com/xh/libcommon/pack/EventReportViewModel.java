/*
 * Reports a named event with a data string. initDatas puts event, data, pid, gid, MID, P_MID, the
 * device ID and a Unix time in seconds, signs them with the game key and sets the path. loadDatas
 * posts it, and the result is discarded.
 */
package com.xh.libcommon.pack;

import com.huawei.ads.StringFog;

import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.BaseBean;

import java.util.HashMap;

public class EventReportViewModel extends BaseViewModel<BaseBean> {
    public String event;
    public String data;

	
    /**
     * A failure is dropped with no retry.
     */
    @Override
    public void onError(String s) {

    }

    @Override
    public void initDatas() {
        HashMap<String,String> map = new HashMap<>();
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), event);
        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), data);
        map.put(PID, XHSDKConfig.getXhPid());
        map.put(GID, XHSDKConfig.getXhGid());
        map.put(MID, XHSDKConfig.getXhMid());
        map.put(P_MID, XHSDKConfig.getXhPMid());
        map.put(IDFA, DeviceUtil.getDeviceID());
        map.put(TM, String.valueOf(System.currentTimeMillis()/1000));
        // Signed over every key put so far; SIGN is added afterwards so it is not part of its own
        // input.
        String sign = encodeMd5Parameter(map, XHSDKConfig.getXhGameKey());
        map.put(SIGN, sign);

        addParams(map);
        setUrlNotHost(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onSuccess(BaseBean bean) {

    }

    @Override
    public void loadDatas() {
        post(this);
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setData(String data) {
        this.data = data;
    }
}
