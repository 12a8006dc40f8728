/*
 * Carries one payment result: status code, amount, order number, payment way type and name,
 * currency and submit time. Each value is reachable both as a public field and through its getter
 * and setter, which read and write that same field. genJSON writes all seven values under the K_
 * key constants, while toString serializes with Gson and therefore uses the Java field names
 * instead of those keys.
 */
package com.xh.libcommon.model;

import com.google.gson.Gson;
import com.huawei.ads.StringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCallback {
    /**
     * 支付状态，-1 为为失败  0 为成功, -2 取消
     */
    public static final int STATUS_FAILURE = -1;
    /**
     * statusCode is compared against these values; for example a cancelled payment gives -2, which
     * genJSON writes as an int under K_STATUS_CODE.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_CANCEL = -2;
    public static final int STATUS_CANBEL = -3;

    /**
     * Keys for genJSON, each resolved once at class load through StringFog.decrypt.
     */
    public static final String K_STATUS_CODE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String K_AMOUNT = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String K_ORDER_NUMBER = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String K_PAY_WAYTYPE = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String K_PAY_WAYNAME = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String K_CURRENCY = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String K_SUBMIT_TIME = StringFog.decrypt(new byte[]{}, new byte[]{});
    public int statusCode; //支付状态码
    /**
     * Amount and submitTime stay strings, so no numeric or date parsing happens in this class.
     */
    public String amount; //支付金额
    public String gameOrderNumber; //商家订单号
    public int payWayType; //支付方式类型
    public String payWayName; //支付方式名称
    public String currency; //币种
    public String submitTime; //支付提交的时间

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGameOrderNumber() {
        return gameOrderNumber;
    }

    public void setGameOrderNumber(String gameOrderNumber) {
        this.gameOrderNumber = gameOrderNumber;
    }

    public int getPayWayType() {
        return payWayType;
    }

    public void setPayWayType(int payWayType) {
        this.payWayType = payWayType;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    /**
     * JSONObject.put with a null value removes the key, so a null amount, order number, way name,
     * currency or submit time is absent from the result, while statusCode and payWayType, being
     * ints, are always written, 0 when unset.
     */
    public JSONObject genJSON() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put(K_STATUS_CODE, statusCode);
        obj.put(K_AMOUNT, amount);
        obj.put(K_ORDER_NUMBER, gameOrderNumber);
        obj.put(K_PAY_WAYTYPE, payWayType);
        obj.put(K_PAY_WAYNAME, payWayName);
        obj.put(K_CURRENCY, currency);
        obj.put(K_SUBMIT_TIME, submitTime);
        return obj;
    }

    @Override
    public String toString() {
        // Gson skips static fields by default, so the output holds only the seven instance fields.
        return new Gson().toJson(this);
    }
}
