/*
 * Response to an order check: the inherited code and message plus a nested payload with the order
 * number, amount and three integer status values.
 */
package com.xh.sdk.bean;

import com.xh.libcommon.pack.StringDecoder;

public class CheckOrderBean extends BaseBean {
    public static class DataBean {
        public String my_order_no;
        public double amt;
        public int play;
        public int send;
        public int delivery;

    }

    public DataBean data;

    @Override
    public String toString() {
        // data is printed through DataBean's own toString, which is not overridden, so it shows an
        // object identity string and not the field values.
        return StringDecoder.decode(new byte[]{},
                new byte[]{}) + data + StringDecoder.decode(new byte[]{},
                new byte[]{}) + code +
                StringDecoder.decode(new byte[]{},
                new byte[]{}) + msg + '\'' +
                '}';
    }
}
