package com.xh.libcommon.pack;

import com.xh.libcommon.interfaces.CallBack;

public class OrderRequests {
    public static final String LOOKUP_KEY_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String LOOKUP_KEY_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String LOOKUP_KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String LOOKUP_KEY_4 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String LOOKUP_KEY_5 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void refreshOrders() {
        new OrderViewModel().loadDatas();
    }

    public static void requestOrder(CallBack callBack) {
        OrderViewModel orderViewModel = new OrderViewModel();
        orderViewModel.setCallback(callBack);
        orderViewModel.loadDatas();
    }

    public static void requestPayment(CallBack callBack, String str) {
        CheckOrderViewModel checkOrderViewModel = new CheckOrderViewModel();
        checkOrderViewModel.setCallBack(callBack);
        checkOrderViewModel.setContext(SdkManager.getInstance().getActivity());
        checkOrderViewModel.setOrderId(str);
        checkOrderViewModel.loadDatas();
    }

    public static void requestPaymentWithExtra(CallBack callBack, String str, String str2) {
        SignedParamsViewModel signedParamsViewModel = new SignedParamsViewModel();
        signedParamsViewModel.setContext(SdkManager.getInstance().getActivity());
        signedParamsViewModel.setAccountId(str);
        signedParamsViewModel.setLoginToken(str2);
        signedParamsViewModel.loadDatas();
    }
}
