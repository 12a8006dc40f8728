/*
 * Checks AnalyticsReporter's online send and its offline queue against StandInServer. serverGot
 * scans every recorded /v2/log/common request on the stats host for one whose event parameter
 * matches and whose response carries ret 1, so only accepted sends count. The test goes offline by
 * swapping in a disconnected network, then restores the saved one and moves the main looper
 * forward until the retry sends the queued event.
 */
package com.jalmezo.master.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.FusionBackend;
import standin.StandInServer;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {

    private static boolean serverGot(String event) {
        for (FusionBackend.Request r : FusionBackend.received("stats.example", "/v2/log/common")) {
            // A request with no response or with another ret value does not count, for example a
            // send that failed.
            if (event.equals(r.params.get("event")) && r.response != null && r.response.contains("\"ret\":1")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void trackSendsAndOfflineEventsAreKeptThenSent() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsReporter reporter = AnalyticsReporter.getInstance(app);
        reporter.track("level_up", Collections.singletonMap("level", 5));
        Loopers.idleUntil(() -> serverGot("level_up"), 10000);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A disconnected wifi network rather than null keeps a network object present while
        // reporting no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        reporter.track("offline_buy", Collections.singletonMap("item", "sword"));
        // While offline, the event waits in the pending list instead of being sent.
        Loopers.idleUntil(() -> reporter.getPendingEvents().size() == 1, 10000);
        assertEquals("offline_buy", reporter.getPendingEvents().get(0).event);
        assertFalse(serverGot("offline_buy"));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Each check moves the clock forward 10 s so the timer fires; the loop ends only when the
        // server has accepted the event and the pending list is empty.
        Loopers.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the retry timer
            return serverGot("offline_buy") && reporter.getPendingEvents().isEmpty();
        }, 10000);
    }
}
