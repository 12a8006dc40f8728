/*
 * Keeps a local list of orders that are not yet confirmed and checks them against the server again
 * and again. Each order is stored in SpUtils as Gson JSON under KEY_PREFIX plus its order number.
 * A Timer calls retryPendingOrders, which reloads the stored orders and sends each one to
 * verifyOrder. A check that shows the order paid removes it, and also tracks and reports the
 * purchase when the server marks it sent. Any other result adds one to the order's count and saves
 * it again, and the next pass removes orders whose count has reached 3. The static instance and
 * timer are shared across all callers.
 */
package com.xh.libcommon.pack;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alibaba.fastjson.JSONObject;
import com.xh.libcommon.analytics.Events;
import com.xh.libcommon.api.XhImp;
import com.xh.libcommon.interfaces.CallBack;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.tools.LogUtil;
import com.xh.libcommon.tools.SpUtils;
import com.xh.sdk.bean.CheckOrderBean;
import com.xh.sdk.bean.OrderBean;
import com.xh.sdk.bean.Uinfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class PendingOrderManager {
    /**
     * Storage keys are this prefix plus my_order_no. retryPendingOrders finds them with
     * contains(), so the prefix may appear anywhere in a key.
     */
    public static String KEY_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static PendingOrderManager instance = null;
    /**
     * Created together with the instance. stopPolling sets it to null, and startPolling then
     * builds a new one.
     */
    public static Timer timer = null;
    /**
     * 180000 ms, which is three minutes between retry passes.
     */
    public long intervalMillis = 180000;

    public static PendingOrderManager getInstance() {
        if (instance == null) {
            synchronized (PendingOrderManager.class) {
                if (instance == null) {
                    instance = new PendingOrderManager();
                    timer = new Timer();
                }
            }
        }
        return instance;
    }

    /**
     * If a key for this order number already exists, the stored copy and its retry count are kept,
     * not overwritten. A null bean is ignored.
     */
    public void addOrder(OrderBean orderBean) {
        if (orderBean == null) {
            return;
        }
        boolean found = false;
        for (String next : SpUtils.getAll().keySet()) {
            System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + next);
            if (next.equals(KEY_PREFIX + orderBean.data.my_order_no)) {
                found = true;
            }
        }
        if (!found) {
            saveOrder(orderBean);
        }
    }

    /**
     * Returns right away. The stored entry is saved again or removed only when the check replies.
     */
    public void verifyOrder(final OrderBean orderBean) {
        OrderRequests.checkOrder(new CallBack<CheckOrderBean>() {
            @Override
            public void onError(String str) {
                // A failed request counts as one failed attempt.
                orderBean.data.count++;
                PendingOrderManager.this.saveOrder(orderBean);
            }

            @Override
            public void onSuccess(CheckOrderBean checkOrderBean) {
                if (checkOrderBean != null) {
                    // play == 1 counts as paid and the order is removed. send == 1 also triggers
                    // tracking. A null bean or any other play value counts as a failed attempt.
                    if (checkOrderBean.data.play == 1) {
                        if (checkOrderBean.data.send == 1) {
                            // Before tracking, the server's amount replaces the local price, so
                            // both reports carry the confirmed amount.
                            orderBean.data.price = checkOrderBean.data.amt;
                            // Any exception during tracking is caught, so the order is still
                            // removed below.
                            try {
                                RoleInfo roleInfo = SdkManager.getInstance().getRoleInfo();
                                Uinfo userInfo = SdkManager.getInstance().getUserInfo();
                                HashMap hashMap = new HashMap();
                                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderBean.data.toString());
                                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), roleInfo.toString());
                                hashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userInfo.toJson());
                                XhImp.getInstance().track(Events.Pay.PURCHASE_SUCCESS, hashMap);
                                JSONObject extra = new JSONObject();
                                extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), orderBean.data);
                                extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), roleInfo);
                                extra.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userInfo);
                                OrderRequests.reportEvent(null, StringDecoder.decode(new byte[]{}, new byte[]{}), extra.toJSONString());
                                LogUtil.d(StringDecoder.decode(new byte[]{}, new byte[]{}) + extra.toJSONString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached for every paid order, whether or not send is 1.
                        PendingOrderManager.this.removeOrder(orderBean);
                        return;
                    }
                }
                // Example: a count of 2 becomes 3 and is saved, and the next pass removes the
                // order without checking it again.
                orderBean.data.count++;
                PendingOrderManager.this.saveOrder(orderBean);
            }
        }, orderBean.data.my_order_no);
    }

    public void removeOrder(OrderBean orderBean) {
        SpUtils.remove(KEY_PREFIX + orderBean.data.my_order_no);
    }

    /**
     * The first pass runs at once, with a delay of 0, and later passes run every intervalMillis.
     */
    public void startPolling() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not on the UI thread.
                PendingOrderManager.this.retryPendingOrders();
            }
        }, 0, this.intervalMillis);
    }

    public void stopPolling() {
        // A cancelled Timer cannot schedule new tasks, so it is set to null here and startPolling
        // then creates a fresh one.
        Timer currentTimer = timer;
        if (currentTimer != null) {
            currentTimer.cancel();
            timer = null;
        }
    }

    /**
     * Overwrites any existing entry for the same order number, which is how updated counts are
     * kept.
     */
    public void saveOrder(OrderBean orderBean) {
        if (orderBean != null) {
            SpUtils.putValue(KEY_PREFIX + orderBean.data.my_order_no, new Gson().toJson(orderBean));
        }
    }

    /**
     * Works in two passes. The first collects the keys to retry and removes orders whose count is
     * 3 or more. The second reads each collected key again and verifies that order. An exception
     * in the first pass stops the scan, but the keys already collected are still retried.
     */
    public void retryPendingOrders() {
        ArrayList arrayList = new ArrayList();
        Set<String> keySet = SpUtils.getAll().keySet();
        try {
            for (String next : keySet) {
                System.out.println(StringDecoder.decode(new byte[]{}, new byte[]{}) + next);
                if (next.contains(KEY_PREFIX)) {
                    String json = (String) SpUtils.getValue(next, "");
                    if (!TextUtils.isEmpty(json)) {
                        OrderBean orderBean = new Gson().fromJson(json, OrderBean.class);
                        // Example: an order with count 3 is removed without another check, while
                        // counts 0 to 2 are retried.
                        if (orderBean.data.count >= 3) {
                            removeOrder(orderBean);
                        } else {
                            arrayList.add(next);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (arrayList.size() == 0) {
            return;
        }
        try {
            for (int i = 0; i < arrayList.size(); i++) {
                // A key whose value has been removed since the first pass reads back as "" and is
                // skipped.
                String json = (String) SpUtils.getValue((String) arrayList.get(i), "");
                if (!TextUtils.isEmpty(json)) {
                    OrderBean pendingOrder = new Gson().fromJson(json, OrderBean.class);
                    LogUtil.openLog(StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingOrder.toString());
                    verifyOrder(pendingOrder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
