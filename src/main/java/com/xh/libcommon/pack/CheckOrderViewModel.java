/*
 * Sends an order-check request and hands the parsed CheckOrderBean or the error message to a
 * CallBack. orderId must be set before initDatas, which reads it while building the parameter map
 * and path; loadDatas then posts with this object as the result handler.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.interfaces.CallBack;
import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.CheckOrderBean;

import java.util.HashMap;

public class CheckOrderViewModel extends BaseViewModel<CheckOrderBean> {
    public CallBack callBack;
    public String  orderId;

    @Override
    public void initDatas() {
        HashMap<String, String> map = new HashMap<>();
        // The saved token, order id and Android id go in first, then addCommonParams adds the
        // shared fields.
        map.put(BaseViewModel.ACCESS_TOKEN, SdkManager.getInstance().getSavedToken());
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
        // Appending an empty string turns a null Android id into the text null rather than a null
        // value.
        map.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtil.getAndroidId() + "");
        addParams(BaseViewModel.addCommonParams(map));
        setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void loadDatas() {
        post(this);
    }

    @Override
    public void onSuccess(CheckOrderBean checkOrderBean) {
        // With no callback set the result is dropped without notice.
        if (callBack == null) return;
        callBack.onSuccess(checkOrderBean);
    }

    @Override
    public void onError(String msg) {
        if (callBack == null) return;
        callBack.onError(msg);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
