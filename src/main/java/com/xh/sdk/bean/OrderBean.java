/*
 * Order response whose payload holds price, order number, description and count.
 */
package com.xh.sdk.bean;

import com.google.gson.Gson;

public class OrderBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public double price;
        public String my_order_no;
        public String info;
        public int count;

        @Override
        public String toString() {
            // A new Gson is built on each call, and the payload is printed as JSON from its field
            // names.
            return new Gson().toJson(this);
        }
    }
}
