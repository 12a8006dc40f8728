/*
 * Requests a random account. initDatas builds the signed parameters and the endpoint, loadDatas
 * posts the request, and onSuccess broadcasts the resulting RandomAccounBean on the default Bus.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.tools.XHSDKConfig;
import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.RandomAccounBean;

import java.util.HashMap;

public class RandomAccountViewModel extends BaseViewModel<RandomAccounBean> {

    @Override
    public void initDatas() {
        String tm = String.valueOf(System.currentTimeMillis() / 1000);
        HashMap<String, String> params = new HashMap<>();
        params.put(PID, XHSDKConfig.getXhPid());
        params.put(GID, XHSDKConfig.getXhGid());
        params.put(TM, tm);
        // The signature is computed before SIGN is added, so it covers only PID, GID and the
        // seconds timestamp, keyed with the game key. For example, 12345678 ms gives tm "12345".
        String signStr = BaseViewModel.encodeMd5Parameter(
                params,
                XHSDKConfig.getXhGameKey()
        );
        params.put(SIGN, signStr);
        setUrlNotHost(StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )
        );
        addParams(params);
    }

    @Override
    public void loadDatas() {
        post(RandomAccountViewModel.this);
    }

    @Override
    public void onSuccess(RandomAccounBean randomAccounBean) {
        Bus.getDefault().post(randomAccounBean);
    }

    @Override
    public void onError(String message) {

    }
}
