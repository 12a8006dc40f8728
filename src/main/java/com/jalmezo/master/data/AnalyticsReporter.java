/*
 * Reports single events one at a time, falling back to a persistent cache whenever a send fails.
 * track serializes the params, then a new thread sends them directly if the network is up.
 * Offline, on an empty response, or on an exception, the event is appended to a JSON array kept in
 * SharedPreferences and a RetryScheduler is started. RetryScheduler later reads and rewrites that
 * same cache through getPendingEvents and savePendingEvents, so every read-modify-write goes
 * through this instance's lock.
 */
package com.jalmezo.master.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.jalmezo.master.utils.JsonUtil;
import com.jalmezo.master.utils.ParamterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter {


    private static final String PREF_NAME = "analytics_cache";
    private static final String KEY_PENDING_EVENTS = "pending_events";
    /**
     * Cache cap: with 100 events stored, caching a 101st drops index 0, the oldest, so the list
     * stays at 100.
     */
    private static final int MAX_CACHE_SIZE = 100;

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile AnalyticsReporter INSTANCE;

    private AnalyticsReporter(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the context from the first call is used; later calls ignore their argument and return
     * the same instance.
     */
    public static AnalyticsReporter getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AnalyticsReporter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AnalyticsReporter(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * params is serialized on the caller's thread, and each call gets its own worker thread for
     * the network work. Every failed event starts a fresh RetryScheduler chain.
     */
    public void track(String eventName, Object params) {
        String jsonData = JsonUtil.toStrJson(params);
        new Thread(() -> {
            try {
                // Short-circuits, so no request is attempted while offline and the event goes
                // straight to the cache.
                if (isNetworkConnected() && sendToServer(context, eventName, jsonData)) {
                    Log.d("track", "事件请求上报成功");
                } else {
                    cacheEvent(new EventModel(eventName, jsonData));
                    scheduleRetryWork(context);
                }
            } catch (Exception e) {
                Log.e("Analytics", "Track failed", e);
                cacheEvent(new EventModel(eventName, jsonData));
                scheduleRetryWork(context);
            }
        }).start();
    }


    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The sign is computed over a map holding only event and json, before the sign entry is added.
     * Success just means a non-empty response; any exception, signing included, yields false.
     */
    private boolean sendToServer(Context context, String eventName, String jsonData) {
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

    /**
     * If the stored JSON fails to parse, fromJson returns an empty list, so this write replaces
     * the stored value with only the new event.
     */
    private synchronized void cacheEvent(EventModel event) {
        List<EventModel> events = getPendingEvents();
        // Removing from the front evicts the oldest event, because new events are always appended
        // at the end.
        if (events.size() >= MAX_CACHE_SIZE) {
            events.remove(0);
        }
        events.add(event);
        savePendingEvents(events);
    }

    /**
     * Returns a freshly parsed list; callers must pass any changes back through savePendingEvents
     * for them to persist.
     */
    public synchronized List<EventModel> getPendingEvents() {
        String json = prefs.getString(KEY_PENDING_EVENTS, "[]");
        return fromJson(json);
    }

    public synchronized void savePendingEvents(List<EventModel> events) {
        String json = toJson(events);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getPendingEvents already sees this list.
        prefs.edit().putString(KEY_PENDING_EVENTS, json).apply();
    }

    private void scheduleRetryWork(Context context) {
        RetryScheduler scheduler = new RetryScheduler(context);
        scheduler.scheduleRetry();
    }

    public String toJson(List<EventModel> events) {
        if (events == null || events.isEmpty()) {
            // Matches the default read value, so an empty cache round-trips as "[]".
            return "[]";
        }

        JSONArray array = new JSONArray();
        for (EventModel event : events) {
            try {
                JSONObject item = new JSONObject();
                item.put("eventName", event.event);
                // Params that parse as a JSON object are nested as an object, so "{\"a\":1}" is
                // stored as {"a":1}. A null or non-object string such as "abc" lands in the
                // fallback below and is stored as a plain string.
                item.put("params", new JSONObject(event.params)); // 转为 JSONObject
                item.put("timestamp", event.timestamp);
                item.put("retryCount", event.retryCount);
                array.put(item);
            } catch (JSONException e) {
                // params 不是合法 JSON 对象时的兜底
                try {
                    JSONObject fallback = new JSONObject();
                    fallback.put("eventName", event.event);
                    fallback.put("params", event.params); // 作为字符串存储
                    fallback.put("timestamp", event.timestamp);
                    fallback.put("retryCount", event.retryCount);
                    array.put(fallback);
                } catch (JSONException ignored) {
                    // 即使兜底失败，也忽略该事件
                }
            }
        }
        return array.toString();
    }

    /**
     * Inverse of toJson. A null, blank or unparsable string yields an empty list rather than an
     * exception, and one malformed element discards the whole list.
     */
    public static List<EventModel> fromJson(String jsonStr) {
        if (jsonStr == null || jsonStr.trim().isEmpty()) {
            return new ArrayList<>();
        }

        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            List<EventModel> eventList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                EventModel event = new EventModel();

                // 读取 toJson 写入的 eventName 字段
                event.event = obj.optString("eventName", "");

                // 解析 params 字段
                if (obj.has("params")) {
                    Object paramsObj = obj.get("params");
                    // Object-form params from toJson are turned back into a string, so {"a":1}
                    // becomes "{\"a\":1}" again.
                    if (paramsObj instanceof JSONObject) {
                        event.params = paramsObj.toString();
                    } else if (paramsObj instanceof String) {
                        event.params = (String) paramsObj;
                    } else {
                        event.params = paramsObj == null ? "{}" : paramsObj.toString();
                    }
                } else {
                    event.params = "{}"; // 缺省空对象
                }

                // Missing fields default to 0, so such an event counts as never retried.
                event.timestamp = obj.optLong("timestamp", 0L);

                // 解析 retryCount 字段
                event.retryCount = obj.optInt("retryCount", 0);

                eventList.add(event);
            }
            return eventList;
        } catch (JSONException e) {
            Log.e("EventModelParser", "Failed to parse JSON", e);
            return new ArrayList<>();
        }
    }
}
