/*
 * Creates an order on the server. Request parameters come from SdkManager's saved token, current
 * order info and role info, plus the device's Android id. Common parameters are merged in, and the
 * result is posted to a path relative to the host. The outcome is passed on to an optional
 * callback.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.interfaces.CallBack;
import com.xh.libcommon.tools.DeviceUtil;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.OrderBean;

import java.util.HashMap;

public class OrderViewModel extends BaseViewModel<OrderBean> {
    /**
     * Null means the success and error results are dropped.
     */
    public CallBack callback;

    @Override
    public void initDatas() {
        HashMap hashMap = new HashMap();
        hashMap.put(BaseViewModel.ACCESS_TOKEN, SdkManager.getInstance().getSavedToken());
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkManager.getInstance().getOrderInfo().cpOrderId);
        // An empty extraParams is replaced by a fixed fallback string. A null extraParams throws,
        // because isEmpty() is called on it.
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkManager.getInstance().getOrderInfo().extraParams.isEmpty() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : SdkManager.getInstance().getOrderInfo().extraParams);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + SdkManager.getInstance().getOrderInfo().price);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkManager.getInstance().getOrderInfo().getProduct_id());
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkManager.getInstance().getOrderInfo().goodsName);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkManager.getInstance().getRoleInfo().role_name);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkManager.getInstance().getRoleInfo().role_id);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkManager.getInstance().getRoleInfo().role_level);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkManager.getInstance().getRoleInfo().server_id);
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkManager.getInstance().getRoleInfo().server_name);
        // The concatenation turns a null id into the string "null" instead of putting null into
        // the map.
        hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "" + DeviceUtil.getAndroidId());
        // addCommonParams adds the shared fields to the map before it is attached to the request.
        addParams(BaseViewModel.addCommonParams(hashMap));
        setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void loadDatas() {
        // Passing this as the handler routes the result to onSuccess or onError below.
        post(this);
    }

    @Override
    public void onError(String str) {
        CallBack callBack = this.callback;
        if (callBack != null) {
            callBack.onError(str);
        }
    }

    public void setCallback(CallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public void onSuccess(OrderBean orderBean) {
        CallBack callBack = this.callback;
        if (callBack != null) {
            callBack.onSuccess(orderBean);
        }
    }
}
