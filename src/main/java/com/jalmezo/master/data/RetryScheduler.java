/*
 * Retries the events that AnalyticsReporter cached, with exponential backoff. scheduleRetry posts
 * a first attempt 10 s later on the main thread. If the network is down, or any event fails to
 * send, the next attempt is posted with the delay doubled and capped at 300 s. Sending runs on
 * this scheduler's single-thread executor, and each attempt rewrites the shared cache through
 * AnalyticsReporter.
 */
package com.jalmezo.master.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalmezo.master.utils.ParamterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class RetryScheduler {
    private static final long INITIAL_DELAY_SEC = 10;
    private static final int MAX_RETRY = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Context context;

    public RetryScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    public void scheduleRetry() {
        scheduleRetryInternal(0, INITIAL_DELAY_SEC);
    }

    /**
     * retryCount counts attempts in this chain, not per event. The delays run 10, 20, 40, 80, 160,
     * 300 s for retryCount 0 through 5, and a call with 6 returns, so at most six attempts happen.
     */
    private void scheduleRetryInternal(int retryCount, long delaySec) {
        if (retryCount > MAX_RETRY) {
            return;
        }

        mainHandler.postDelayed(() -> {
            if (!isNetworkConnected()) {
                // 指数退避，最长300秒
                long nextDelay = Math.min(delaySec * 2, 300);
                scheduleRetryInternal(retryCount + 1, nextDelay);
                return;
            }

            executor.execute(() -> {
                boolean success = sendPendingEvents();
                if (!success) {
                    long nextDelay = Math.min(delaySec * 2, 300);
                    // Posted back to the main thread so every chain step is scheduled from the
                    // same handler.
                    mainHandler.post(() -> scheduleRetryInternal(retryCount + 1, nextDelay));
                }
            });
        }, TimeUnit.SECONDS.toMillis(delaySec));
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns true for an empty cache, which ends the chain. Sent events and events already past
     * MAX_RETRY are removed from the cache. The rest are saved with retryCount raised by one, so
     * an event at 5 that fails again becomes 6 and is dropped on the next pass without being sent.
     */
    private boolean sendPendingEvents() {
        AnalyticsReporter reporter = AnalyticsReporter.getInstance(context);
        List<EventModel> events = reporter.getPendingEvents();
        if (events.isEmpty()) return true;

        List<EventModel> finished = new ArrayList<>();
        boolean allSuccess = true;

        for (EventModel event : events) {
            // 超过重试次数的事件直接丢弃
            if (event.retryCount > MAX_RETRY) {
                finished.add(event);
                continue;
            }

            boolean success = sendToServerDirect(event.event, event.params);
            if (success) {
                finished.add(event);
            } else {
                event.retryCount++;
                allSuccess = false;
            }
        }

        // EventModel does not override equals, so removal matches the very objects collected above
        // from this list.
        events.removeAll(finished);
        reporter.savePendingEvents(events);
        return allSuccess;
    }

    /**
     * Builds the same signed request as AnalyticsReporter.sendToServer; any exception or an empty
     * response counts as failure.
     */
    private boolean sendToServerDirect(String eventName, String jsonData) {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("event", eventName);
            map.put("json", jsonData);
            map.put("sign", ParamterUtils.getSign(context, map));
            String url = System.getProperty("server.stats.example", "https://stats.example") + "/v2/log/common";
            String res = HttpSyncClient.doRequestPost(context, url, map);
            return !TextUtils.isEmpty(res);
        } catch (Exception e) {
            return false;
        }
    }
}
