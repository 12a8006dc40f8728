/*
 * Gives static entry points for the order calls. Each one builds a new view model, configures it,
 * and starts it with loadDatas, so no state is shared between calls.
 */
package com.xh.libcommon.pack;

import com.xh.libcommon.interfaces.CallBack;

public class OrderRequests {
    public static final String LOOKUP_KEY_1 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String LOOKUP_KEY_2 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String LOOKUP_KEY_3 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String LOOKUP_KEY_4 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String LOOKUP_KEY_5 = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * No callback is set, so OrderViewModel's null checks drop the result.
     */
    public static void refreshOrders() {
        new OrderViewModel().loadDatas();
    }

    /**
     * The callback receives the OrderBean on success or the error message on failure.
     */
    public static void requestOrder(CallBack callBack) {
        OrderViewModel orderViewModel = new OrderViewModel();
        orderViewModel.setCallback(callBack);
        orderViewModel.loadDatas();
    }

    public static void checkOrder(CallBack callBack, String orderId) {
        CheckOrderViewModel checkOrderViewModel = new CheckOrderViewModel();
        checkOrderViewModel.setCallBack(callBack);
        // Uses the activity that SdkManager currently holds, so an activity must be registered
        // there before this call.
        checkOrderViewModel.setContext(SdkManager.getInstance().getActivity());
        checkOrderViewModel.setOrderId(orderId);
        checkOrderViewModel.loadDatas();
    }

    /**
     * Sets the event name and its payload string on a new view model and sends them.
     */
    public static void reportEvent(CallBack callBack, String event, String data) {
        EventReportViewModel eventReportViewModel = new EventReportViewModel();
        eventReportViewModel.setContext(SdkManager.getInstance().getActivity());
        eventReportViewModel.setEvent(event);
        eventReportViewModel.setData(data);
        eventReportViewModel.loadDatas();
    }
}
