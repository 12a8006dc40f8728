/*
 * One row of the pending-order table, built by OrderCacheDbHelper.queryAll.
 */
package com.xh.libcommon.pack;

/**
 * A pending order kept in OrderCacheDbHelper's table for OrderPoller to check again; its status column holds
 * how many checks found it unpaid.
 */
public class CacheItem {
    /**
     * Row id, set after construction from the query; updates and deletes match on it.
     */
    public int id;
    public String orderNo;
    public String type;
    public int retryCount;

    public CacheItem(String orderNo, String type, int retryCount) {
        this.orderNo = orderNo;
        this.type = type;
        this.retryCount = retryCount;
    }
}
