/*
 * Keeps unconfirmed order numbers in OrderCacheDbHelper and rechecks them every 30 seconds once
 * start() is called. Each poll runs off the main thread and starts one query thread per stored
 * order. It reschedules itself on the main-looper handler right after dispatching, without waiting
 * for results. A paid result deletes the record; an unpaid result or a failed check raises its
 * retry count, and the record is deleted once that count reaches MAX_RETRIES.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xh.libcommon.tools.LogUtil;

public class OrderPoller {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final OrderCacheDbHelper store;
    public static final int POLL_INTERVAL = 30_000; // 30秒
    public static final int MAX_RETRIES = 3;

    public OrderPoller(Context context) {
        store = new OrderCacheDbHelper(context);
    }

    public void stop() {
        // Only removes a run still pending on the handler; a poll whose thread is already running
        // will post the task again.
        handler.removeCallbacks(pollTask);
    }

    // 轮询任务
    public final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            new Thread(() -> {
                // 0. 获取所有订单
                for (CacheItem item : store.queryAll()) { // 1. 遍历每个订单
                    queryOrder(item.orderNo, (orderId, isPaid) -> { // 2. 查询订单支付状态
                        if (isPaid) { // 3. 已支付则删除记录
                            store.deleteItem(item);
                        } else {
                            // Starting from 0, three unpaid answers give counts 1, 2 and 3; the
                            // third reaches MAX_RETRIES, so the record is deleted instead of
                            // updated.
                            item.retryCount++;
                            if (item.retryCount >= MAX_RETRIES) { // 4. 超出重试次数则删除记录
                                store.deleteItem(item);
                            } else { // 5. 未支付则累加重试次数
                                store.updateStatus(item);
                            }
                        }
                    });
                }

                // Inside this lambda, this is the pollTask Runnable, so the task reposts itself.
                handler.postDelayed(this, POLL_INTERVAL); // 6. 每30秒循环执行
            }).start();
        }
    };

    // 查询订单状态
    public final void queryOrder(String orderId, PayStatusCallback callback) {
        new Thread(() -> {
            LogUtil.d(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ) + orderId);

            CheckOrderViewModel model = new CheckOrderViewModel();
            model.setOrderId(orderId);
            model.setCallBack(new OrderQueryCallback(this, callback));
            model.loadDatas();
        }).start();
    }
    // 插入订单
    public void addOrder(String myOrderNo) {
        store.saveItem(myOrderNo);
    }

    //开始查询

    public void start() {
        /*!
         * 启动轮询任务
         */
        handler.postDelayed(pollTask, POLL_INTERVAL);// 间隔30秒后执行
    }
}
