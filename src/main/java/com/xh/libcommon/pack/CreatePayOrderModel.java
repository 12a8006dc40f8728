/*
 * Builds and posts a create-payment-order request from the saved token, the order id, the current
 * order's price and goods name, and the pay way. Both outcomes reach listeners as a CreatePayOrder
 * on the event bus with the pay way attached. orderId and payWay are read when initDatas builds
 * the parameters, so they must be set before that.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.xbus.Bus;
import com.xh.libcommon.xutils.BaseViewModel;
import com.xh.sdk.bean.CreatePayOrder;

import java.util.HashMap;

public class CreatePayOrderModel extends BaseViewModel<CreatePayOrder> {

    public String orderId;

    public int payWay;

    @Override
    public void initDatas() {
        HashMap<String, String> params = new HashMap<>();
        params.put(BaseViewModel.ACCESS_TOKEN,SdkManager.getInstance().getSavedToken());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderId);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkManager.getInstance().getOrderInfo().price+"");
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SdkManager.getInstance().getOrderInfo().goodsName);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}),payWay+"");
        // addCommonParams returns a map that replaces params, so only the returned map reaches
        // addParams.
        params = addCommonParams(params);
        addParams(params);

        setUrlNotHost(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void loadDatas() {
        post(this);
    }

    @Override
    public void onSuccess(CreatePayOrder response) {
        // Stamping the pay way lets bus listeners tell which payment channel the order belongs to.
        response.data.way=payWay;
        Bus.getDefault().post(response);
    }

    @Override
    public void onError(String msg) {
        // Failure is also reported as a CreatePayOrder, carrying the message and the base class
        // errorCode, so subscribers handle both outcomes through one event type.
        CreatePayOrder createOrder = new CreatePayOrder();
        createOrder.msg = msg;
        createOrder.code = errorCode;
        createOrder.data.way = payWay;

        Bus.getDefault().post(createOrder);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayWay(int way) {
        payWay = way;
    }
}
