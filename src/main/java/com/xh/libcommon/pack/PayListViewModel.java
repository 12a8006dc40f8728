/*
 * Loads the pay list through the BaseViewModel request cycle. initDatas sets the common parameters
 * and the request path, and loadDatas posts the request. Success and failure both end as a sticky
 * PayListBean on the Bus, so subscribers that register later still get the latest result.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.PayListBean;

import java.util.HashMap;

public class PayListViewModel extends BaseViewModel<PayListBean> {

    @Override
    public void initDatas() {
        HashMap<String, String> map = new HashMap<>();
        addParams(BaseViewModel.addCommonParams(map));
        setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void loadDatas() {
        post(this);
    }

    @Override
    public void onSuccess(PayListBean o) {
        Bus.getDefault().postSticky(o);
    }

    @Override
    public void onError(String errcode) {
        // Failures are wrapped in the same bean type, carrying the code and message, so
        // subscribers handle both outcomes through one event.
        PayListBean o = new PayListBean();
        o.code = errorCode;
        o.msg = errcode;
        Bus.getDefault().postSticky(o);
    }
}
