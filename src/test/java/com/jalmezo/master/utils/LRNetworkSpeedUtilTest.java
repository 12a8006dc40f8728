/*
 * Checks the text LRNetworkSpeedUtil produces, using a TrafficStats shadow whose received-byte
 * total grows at a fixed rate. The util's ticks post strings to a main-looper Handler, which
 * collects them in a thread-safe list.
 */
package com.jalmezo.master.utils;

import static org.junit.Assert.assertEquals;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrafficStats;

import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LRNetworkSpeedUtilTest.CountingTrafficStats.class)
public class LRNetworkSpeedUtilTest {

    /**
     * Time zero for the traffic counter, set once when the class loads.
     */
    private static final long START = System.currentTimeMillis();

    /** A device that counts the app's traffic (Robolectric's does not): 1080 KB received each second. */
    @Implements(TrafficStats.class)
    public static class CountingTrafficStats extends ShadowTrafficStats {
        @Implementation
        protected static long getUidRxBytes(int uid) {
            return 0;
        }

        @Implementation
        protected static long getTotalRxBytes() {
            // Counts bytes since START at 1080 * 1024 per second. After 2500 ms that is 2500 *
            // 1105920 / 1000 = 2764800 bytes.
            return (System.currentTimeMillis() - START) * 1080 * 1024 / 1000;
        }
    }

    @Test
    public void speedShowsHundredthsOfAMegabyte() throws Exception {
        List<String> shown = new CopyOnWriteArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                shown.add((String) msg.obj);
            }
        };
        LRNetworkSpeedUtil speedUtil = new LRNetworkSpeedUtil(RuntimeEnvironment.getApplication(), handler);
        speedUtil.startShowNetSpeed();
        // the second tick measures a whole second (the first may come at once)
        Loopers.idleUntil(() -> shown.size() >= 2, 5000);
        // Stopped before asserting so the timer posts no more messages to the handler.
        speedUtil.stopTimerTask();

        // One second of traffic is 1105920 bytes, and 1105920 / 1048576 = 1.0547 MB, which is
        // shown with two decimals as 1.05.
        assertEquals("1.05MB/s", shown.get(1));
    }
}
