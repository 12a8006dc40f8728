/*
 * Mutable order bean that the game fills through setters; every field starts null or 0, and
 * nothing is checked when it is set. doPayBySDK receives it, and onGotOrderInfo wraps it with the
 * channel values into the pay order request.
 */
package com.jalmezo.master.entity.pay;

import com.jalmezo.master.entity.user.LRMasterCpUserInfo;

/**
 * Order data the game passes in when it starts a payment.
 */
public class LRMasterCpPayInfo {
    /** CP用户及角色信息 */
    private LRMasterCpUserInfo cpUserInfo;
    /** 支付结果通知地址 */
    private String developerUrl;
    /** 金额（元） */
    private String amount;
    /** 商品名 */
    private String productName;
    /** 商品描述 */
    private String productDesc;
    /** 商品编号 */
    private String productId;
    /** 应用名 */
    private String appName;
    /** 游戏区服ID */
    private String zoneId;
    /** 游戏区服名 */
    private String zoneName;
    /** CP订单号 */
    private String cpOrderId;
    /** CP透传数据 */
    private String extraData;
    /** 不含数量的商品名 */
    private String productNameNoCount;
    /** 商品数量 */
    private int count;
    /** 扩展字段 */
    private String extend;
    /** 兑换比例 */
    private int ratio;
    /** 终端ID */
    private String terminalId;

    /**
     * Returns the same object that was set, so later changes to it show here.
     */
    public LRMasterCpUserInfo getCpUserInfo() {
        return cpUserInfo;
    }

    public void setCpUserInfo(LRMasterCpUserInfo cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public String getDeveloperUrl() {
        return developerUrl;
    }

    public void setDeveloperUrl(String developerUrl) {
        this.developerUrl = developerUrl;
    }

    /**
     * Yuan as text, for example "6.99", which convertAmount turns into 699 fen; it must be a plain
     * decimal string.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    /**
     * Stored as given; uniqueness is not checked here.
     */
    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    /**
     * Stored as a single string; any structure inside it is up to the caller.
     */
    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * Kept apart from productName; no link between the two is enforced here.
     */
    public String getProductNameNoCount() {
        return productNameNoCount;
    }

    public void setProductNameNoCount(String productNameNoCount) {
        this.productNameNoCount = productNameNoCount;
    }

    /**
     * Reads 0 when unset, like ratio.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
