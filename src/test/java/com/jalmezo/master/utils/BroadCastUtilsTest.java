/*
 * Checks that BroadCastUtils keeps one callback at a time. Destroying from a finishing activity
 * must drop the first callback, so a broadcast sent from a second activity reaches only the second
 * callback.
 */
package com.jalmezo.master.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BroadCastUtilsTest {

    @Test
    public void destroyingFromAFinishingActivityLetsTheNextCallbackIn() {
        List<String> received = new ArrayList<>();
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        BroadCastUtils.setBroadcastReceiverBack((context, id, value) -> received.add("first " + id));
        first.finish();
        // Destroy follows finish, which is the order a finishing activity goes through.
        BroadCastUtils.destoryBroadcast(first);

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        BroadCastUtils.setBroadcastReceiverBack((context, id, value) -> received.add("second " + id));
        BroadCastUtils.sendBroadCast(second, "{}", 1);
        BroadCastUtils.destoryBroadcast(second);

        // Exactly one entry: the first callback must not receive the later broadcast.
        assertEquals(List.of("second {}"), received);
    }
}
