/*
 * Pay order answer: the server's order id, plus the channel's pay data held by the parent class.
 */
package com.jalmezo.master.entity.pay;

/**
 * Result of the pay order request (/v2/union_pay): the server's order id; the channel's pay data
 * is kept in the inherited JSON object.
 */
public class LRMasterGotPayInfo extends LRMasterBasePayInfo {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
