package com.xh.libcommon.tools;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops a call that repeats the same key within a short time.
 */
public class ThrottleUtil {
    private static final long WINDOW_MS = 500;
    private static final Map<String, Long> LAST = new HashMap<>();

    public static synchronized boolean shouldThrottle(String key) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST.get(key);
        if (last != null && now - last < WINDOW_MS) {
            return true;
        }
        LAST.put(key, now);
        return false;
    }
}
