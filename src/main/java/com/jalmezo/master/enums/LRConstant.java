/*
 * Shared string constants, including an order-id key, and a static debug flag that starts false.
 */
package com.jalmezo.master.enums;

public class LRConstant {

    public static final String REFERER = "referer";

    public static final String RH_SDK_VERSION = "1.0.0";

    public static final String KEY_ORDER_ID = "key_order_id";

    public static Boolean isDebug = false;
}
