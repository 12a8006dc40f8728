/*
 * Batches events in an in-memory queue and posts them to the same log endpoint as
 * AnalyticsReporter. trackEvent attaches signed device and app parameters to each event, enqueues
 * it, and lets scheduleReport decide between sending now and posting one delayed send on the main
 * thread. reportNow drains up to 10 events and sends them on a new thread; on an exception they
 * are put back in the queue. Nothing is persisted, so queued events live only as long as the
 * process.
 */
package com.jalmezo.master.data;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jalmezo.master.utils.ConfigUtil;
import com.jalmezo.master.utils.DevicesUtil;
import com.jalmezo.master.utils.ParamterUtils;
import com.jalmezo.master.utils.UIDUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class EventReporter {
    private static final String TAG = "EventReporter";
    private static final int BATCH_SIZE = 10;      // 上报批次最大大小
    private static final long MAX_DELAY_MS = 5000; // 最长延迟5秒
    private final Context context;                           // 上下文

    private final ConcurrentLinkedQueue<EventModel> eventQueue = new ConcurrentLinkedQueue<>(); // 线程安全队列

    private final AtomicBoolean isRunning = new AtomicBoolean(false); // 是否已安排延迟上报

    private final Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程Handler

    /**
     * Set only after a batch sends without throwing. Its initial 0 makes the delay check pass, so
     * the first tracked event is sent immediately.
     */
    private long lastReportTime = 0;

    private static volatile EventReporter instance; // 单例


    private EventReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the context from the first call is used; later arguments are ignored.
     */
    public static EventReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Null or empty actions are ignored.
     */
    public void trackEvent(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        EventModel model = new EventModel(action);
        model.extraParams.put("uid", UIDUtils.getUid(context)); // 用户ID
        model.extraParams.put("app_id", ConfigUtil.getAppgameAppId(context)); // 应用ID
        model.extraParams.put("os", ParamterUtils.getOS()); // 操作系统
        model.extraParams.put("imei", ParamterUtils.getIMEI(context));
        model.extraParams.put("device_id", ParamterUtils.getDeviceId(context)); // 设备ID
        model.extraParams.put("gv", DevicesUtil.getVersionCode(context)); // 应用版本
        model.extraParams.put("model", ParamterUtils.getDeviceName()); // 设备型号
        model.extraParams.put("ld", ConfigUtil.getChannelId(context)); // 渠道
        model.extraParams.put("osv", Build.VERSION.RELEASE); // 系统版本
        model.extraParams.put("sdkv", "2.0"); // SDK版本
        model.extraParams.put("ad_id", "1234"); // 广告ID
        model.extraParams.put("sa_gr", "1.0.0");
        model.extraParams.put("ua", ParamterUtils.getUa(context)); // UA
        model.extraParams.put("and_id", ParamterUtils.getAndroidID(context)); // 安卓ID
        model.extraParams.put("oaid", ""); // OAID
        // The sign is computed last, over every entry above, and stored in the same map.
        model.extraParams.put("sign", ParamterUtils.getSign(context, model.extraParams)); // 签名

        eventQueue.offer(model);

        scheduleReport();
    }

    /**
     * Example: last send at t=1000 ms and a new event at t=3000 with 3 queued. 2000 < 5000 and 3 <
     * 10, so a send is posted 3000 ms later, at t=5000. The isRunning flag stops later events from
     * posting another one.
     */
    private void scheduleReport() {
        long now = System.currentTimeMillis();
        boolean hasEnoughEvents = eventQueue.size() >= BATCH_SIZE;
        boolean isDelayExceeded = (now - lastReportTime) >= MAX_DELAY_MS;

        Log.d(TAG, "队列数量：" + eventQueue.size());

        if (hasEnoughEvents || isDelayExceeded) {
            reportNow();
        } else if (!isRunning.get()) {
            mainHandler.postDelayed(this::reportNow, MAX_DELAY_MS - (now - lastReportTime));
            isRunning.set(true);
        }
    }

    private void reportNow() {
        // Cleared first, so the next scheduleReport may post a new delayed send.
        isRunning.set(false);
        if (eventQueue.isEmpty()) {
            return;
        }

        List<EventModel> batch = new ArrayList<>();

        // Takes at most BATCH_SIZE events; anything left stays queued for a later trigger.
        for (int i = 0; i < BATCH_SIZE && !eventQueue.isEmpty(); i++) {
            EventModel model = eventQueue.poll();
            batch.add(model);
        }

        if (batch.isEmpty()) {
            return;
        }

        new Thread(() -> {
            try {
                sendBatchToServer(batch);
                lastReportTime = System.currentTimeMillis();
            } catch (Exception e) {
                Log.e(TAG, "上报失败，事件将保留重试", e);
                // Failed events return to the tail in reverse batch order, behind any events
                // queued in the meantime. They are only resent when a later trigger calls
                // reportNow.
                for (int i = batch.size() - 1; i >= 0; i--) { // 失败重新放回队列尾部
                    eventQueue.offer(batch.get(i));
                }
            }
        }).start();
    }

    /**
     * Only the first event's extraParams become the shared request fields; each event adds just
     * its name and timestamp to the events list. The response is logged but never checked, so only
     * an exception makes reportNow requeue the batch.
     */
    private void sendBatchToServer(List<EventModel> batch) throws Exception {
        Map<String, Object> params = new HashMap<>();

        if (!batch.isEmpty()) {
            EventModel first = batch.get(0);
            params.putAll(first.extraParams); // 公共参数整体添加
        }

        List<Map<String, Object>> eventsData = new ArrayList<>();
        for (EventModel model : batch) {
            Map<String, Object> eventMap = new HashMap<>();
            eventMap.put("event", model.event);
            eventMap.put("timestamp", model.timestamp);
            eventsData.add(eventMap);
        }
        params.put("events", eventsData);
        // Recomputed over the merged map with the events list; the first event's old sign is left
        // out, as every sign is computed without a sign entry.
        params.remove("sign");
        params.put("sign", ParamterUtils.getSign(context, params));
        String res = HttpSyncClient.doRequestPost(context, System.getProperty("server.stats.example", "https://stats.example") + "/v2/log/common", params);
        Log.e("tag", "上报数据情况：" + res);
    }

    /**
     * Cancels every pending delayed send on this handler, then sends one batch of at most 10
     * events at once.
     */
    public void flush() {
        mainHandler.removeCallbacksAndMessages(null);
        reportNow();
    }
}
