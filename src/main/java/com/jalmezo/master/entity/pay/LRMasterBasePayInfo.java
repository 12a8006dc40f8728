/*
 * Holds a payment's amount as a currency string, a private info string and a JSONObject. All three
 * are plain fields with getters and setters and start null.
 */
package com.jalmezo.master.entity.pay;

import java.io.Serializable;

import org.json.JSONObject;

public class LRMasterBasePayInfo implements Serializable{
    /**
     * 充值的金额
     */
    private String amountInCurrency;
    private String privateInfo;
    private JSONObject jsonObject;

    public String getPrivateInfo() {
        return privateInfo;
    }

    public void setPrivateInfo(String privateInfo) {
        this.privateInfo = privateInfo;
    }

    public String getAmountInCurrency() {
        return amountInCurrency;
    }

    public void setAmountInCurrency(String amountInCurrency) {
        this.amountInCurrency = amountInCurrency;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

}
