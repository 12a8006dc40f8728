/*
 * Checks that ReportDataUtils.submitActionData posts a stage event to the report endpoint and that
 * the server accepts it with ret 1.
 */
package com.jalmezo.master.utils;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.FusionBackend;
import standin.StandInServer;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class ReportDataUtilsTest {

    @Test
    public void stageEventIsPosted() throws Exception {
        StandInServer.start();
        int before = FusionBackend.received("report.example", "/v2/log/common").size();
        ReportDataUtils.submitActionData(RuntimeEnvironment.getApplication(), ReportDataUtils.ENTER_GAME);
        Loopers.idleUntil(() -> {
            List<FusionBackend.Request> r = FusionBackend.received("report.example", "/v2/log/common");
            // Waits for both the request and its recorded response, because a log entry can exist
            // before its response is set.
            return r.size() > before && r.get(before).response != null;
        }, 10000);

        FusionBackend.Request request = FusionBackend.received("report.example", "/v2/log/common").get(before);
        // ENTER_GAME is expected to send event code A06, with a Chinese description meaning "enter
        // game".
        assertEquals("A06", request.params.get("event"));
        assertEquals("进入游戏", request.params.get("desc"));
        assertEquals(1, new JSONObject(request.response).getInt("ret"));
    }
}
