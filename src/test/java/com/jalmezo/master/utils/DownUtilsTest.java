/*
 * Checks that DownUtils.MultiThreadDownload reports exactly one failure, and no success, when
 * nothing accepts the connection.
 */
package com.jalmezo.master.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jalmezo.master.callback.LRMasterDownCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class DownUtilsTest {

    @Test
    public void downloadFromAnUnreachableServerReportsAFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new CopyOnWriteArrayList<>();
        // nothing listens on port 1
        DownUtils.MultiThreadDownload(activity, "http://127.0.0.1:1/10001-2.apk", new LRMasterDownCallback() {
            @Override public void onSuccess(String path) { results.add(path); }
            @Override public void onFaile() { results.add("failed"); }
        });
        // Waits for the first result, then sleeps briefly. Any later callback then has time to
        // land and fail the single-entry assertion.
        Loopers.idleUntil(() -> !results.isEmpty(), 10000);
        Thread.sleep(200);

        assertEquals(List.of("failed"), results);
    }
}
