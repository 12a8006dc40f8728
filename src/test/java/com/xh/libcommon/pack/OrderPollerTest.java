/*
 * Checks that OrderPoller.queryOrder answers its callback with a paid flag of false when the
 * status query fails. The callback comes asynchronously, so the test idles the main looper for up
 * to five seconds until the flag is set.
 */
package com.xh.libcommon.pack;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.xh.libcommon.global.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class OrderPollerTest {

    /** A status query that fails (here its address is hidden) is answered as not paid, so the poll counts it. */
    @Test
    public void failedQueryIsAnsweredNotPaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppGlobals.init((Application) activity.getApplicationContext());
        // A boxed Boolean starting at null means "not answered yet", so a false answer can be told
        // apart from no answer at all.
        Boolean[] paid = {null};
        new OrderPoller(activity).queryOrder("SDK-2001", (orderId, isPaid) -> paid[0] = isPaid);
        Loopers.idleUntil(() -> paid[0] != null, 5000);
        assertEquals(Boolean.FALSE, paid[0]);
    }
}
