/*
 * Plain holder of the order fields, all public and filled through setters; only product_id has a
 * getter. toString serialises the object to JSON with fastjson.
 */
package com.xh.libcommon.model;

import com.alibaba.fastjson.JSON;

/**
 * The order that the game asks the channel SDK to pay.
 */
public class OrderInfo {
    public String product_id;
    public String cpOrderId;
    /**
     * Stored as a double, so an amount such as 0.1 is held as the nearest binary value.
     */
    public double price;
    public String goodsName;
    public String goodsDesc;
    public String extraParams;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public String toString() {
        // fastjson writes the public fields under their names as spelled, so keys mix product_id
        // with camelCase names; null fields are left out by default.
        return JSON.toJSONString(this);
    }
}
