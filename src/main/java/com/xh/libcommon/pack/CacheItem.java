package com.xh.libcommon.pack;

/**
 * A pending order kept in SdkUserDbHelper's table for OrderPoller to check again.
 */
public class CacheItem {
    public int id;
    public String orderNo;
    public String type;
    public int status;
    public int retryCount;

    public CacheItem(String orderNo, String type, int status) {
        this.orderNo = orderNo;
        this.type = type;
        this.status = status;
    }
}
