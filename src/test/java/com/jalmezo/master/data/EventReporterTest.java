/*
 * Checks that EventReporter's events reach the stats host. serverGot looks for an accepted request
 * whose events parameter contains event=name, because events travel together in that one
 * parameter.
 */
package com.jalmezo.master.data;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.FusionBackend;
import standin.StandInServer;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    private static boolean serverGot(String event) {
        for (FusionBackend.Request r : FusionBackend.received("stats.example", "/v2/log/common")) {
            String events = r.params.get("events");
            // ret 1 in the response marks an accepted send; a send that was recorded but refused
            // does not count.
            if (events != null && events.contains("event=" + event) && r.response != null && r.response.contains("\"ret\":1")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void trackedEventsReachTheServerAndFlushSendsTheWaitingOnes() throws Exception {
        StandInServer.start();
        EventReporter reporter = EventReporter.getInstance(RuntimeEnvironment.getApplication());
        reporter.trackEvent("open_shop");
        Loopers.idleUntil(() -> serverGot("open_shop"), 10000);

        // within 5 s of the last send the event waits for the timer; flush sends it now
        reporter.trackEvent("buy_item");
        reporter.flush();
        Loopers.idleUntil(() -> serverGot("buy_item"), 10000);
        List<FusionBackend.Request> received = FusionBackend.received("stats.example", "/v2/log/common");
        // The newest request's ld parameter must be demo.
        assertTrue(received.get(received.size() - 1).params.get("ld").equals("demo"));
    }
}
