/*
 * Exercises PendingOrderManager, which stores each pending order as Gson JSON in preferences under
 * KEY_PREFIX plus the order number, with a count of failed checks in data.count. One test starts
 * the re-check through the plugin's onCreate and waits for the count to go from 0 to 1. The other
 * calls retryPendingOrders directly on an order already at 3 and expects its entry to be gone.
 */
package com.xh.libcommon.pack;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.tools.SpUtils;
import com.xh.sdk.bean.OrderBean;
import com.xh.sdk.openapi.XhSdkPluginLogic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class PendingOrderManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppGlobals.init((Application) activity.getApplicationContext());
        // Clearing the default preferences before each test keeps an order saved by one test from
        // being re-checked or counted in the next.
        SpHelper.getDefault().prefs.edit().clear().commit();
    }

    /** The plugin's onCreate starts the re-check: a pending order is checked again, and a failed check counts against it. */
    @Test
    public void pendingOrderIsCheckedAgainAfterOnCreate() throws Exception {
        PendingOrderManager.getInstance().addOrder(order("SDK-1001", 0));
        XhSdkPluginLogic plugin = new XhSdkPluginLogic();
        plugin.onCreate(activity, null);
        try {
            // A count of 1 on an order added at 0 means exactly one failed check was recorded; the
            // wait gives up after five seconds.
            Loopers.idleUntil(() -> count("SDK-1001") == 1, 5000);
        } finally {
            // onDestroy runs in finally, so the plugin is always torn down, even when the wait
            // times out.
            plugin.onDestroy(activity);
        }
    }

    /** An order whose check failed three times is dropped. */
    @Test
    public void orderFailedThreeTimesIsDropped() {
        PendingOrderManager.getInstance().addOrder(order("SDK-1002", 3));
        // No looper idling follows, so the drop must already have happened when retryPendingOrders
        // returns.
        PendingOrderManager.getInstance().retryPendingOrders();
        assertFalse(SpUtils.getAll().containsKey(PendingOrderManager.KEY_PREFIX + "SDK-1002"));
    }

    /**
     * Builds an order that carries only an order number and a failure count, which is all the
     * stored entry is checked by.
     */
    private static OrderBean order(String no, int count) {
        OrderBean order = new OrderBean();
        order.data = new OrderBean.DataBean();
        order.data.my_order_no = no;
        order.data.count = count;
        return order;
    }

    /**
     * Returns -1 when no entry is stored, as after a drop; otherwise it parses the stored JSON and
     * reads data.count.
     */
    private static int count(String no) {
        String json = (String) SpUtils.getValue(PendingOrderManager.KEY_PREFIX + no, "");
        return json.isEmpty() ? -1 : new Gson().fromJson(json, OrderBean.class).data.count;
    }
}
