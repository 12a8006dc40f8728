/*
 * Requests the floating-ball configuration and, on a success code, hands the returned bean to
 * SdkManager. initDatas builds the parameter map and signs it. loadDatas posts the request with
 * this object as the callback. onSuccess or onError then receives the reply.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.BallBean;

import java.util.HashMap;

public class BallConfigViewModel extends BaseViewModel<BallBean> {
    @Override
    public void initDatas() {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put(PID, XHSDKConfig.getInstance().getXhPid());
        data.put(GID, XHSDKConfig.getInstance().getXhGid());
        // Integer division truncates the millisecond clock to whole seconds, so 12345 ms becomes
        // "12".
        data.put(TM, String.valueOf(System.currentTimeMillis()/1000));
        // The signature covers only the three entries already in the map; SIGN is added
        // afterwards, so it never signs itself.
        String sign = encodeMd5Parameter(data, XHSDKConfig.getXhGameKey());
        data.put(SIGN, sign);

        setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
        addParams(data);
    }

    @Override
    public void loadDatas() {
        post(this);
    }

    @Override
    public void onError(String msg) {
        LogUtil.openLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
    }

    @Override
    public void onSuccess(BallBean ballBean) {
        // A reply with any other code is only logged, and SdkManager keeps whatever bean it held
        // before.
        if (ballBean.code != ConfigKeys.ResultCodes.successCode) {
            LogUtil.openLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + ballBean.msg);
            return;
        }
        SdkManager.getInstance().setBallBean(ballBean);
    }
}
