/*
 * Turns a server order result into the pay callback's form. Success puts the order id into a new
 * Bundle under key_order_id, and failure passes the error info on unchanged.
 */
package com.lib.master.sdk;

import android.os.Bundle;

import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.entity.LRMasterErrorInfo;
import com.jalmezo.master.entity.pay.LRMasterGotPayInfo;

class PayOrderCallBack implements LRMasterCallBack<LRMasterGotPayInfo> {
    private final LRMasterCallBack<Bundle> masterPayCallBack;

    PayOrderCallBack(LRMasterCallBack<Bundle> masterPayCallBack) {
        this.masterPayCallBack = masterPayCallBack;
    }

    @Override
    public void onSuccess(LRMasterGotPayInfo gotPayInfo) {
        Bundle bundle = new Bundle();
        // This is the same key that the LRMasterSDK pay listener uses for XhImp's order number.
        bundle.putString("key_order_id", gotPayInfo.getOrderId());
        masterPayCallBack.onSuccess(bundle);
    }

    @Override
    public void onFailed(LRMasterErrorInfo masterErrorInfo) {
        masterPayCallBack.onFailed(masterErrorInfo);
    }
}
