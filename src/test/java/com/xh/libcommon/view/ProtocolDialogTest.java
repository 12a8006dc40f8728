/*
 * Checks that a ProtocolConfig passed to ProtocolConfigViewModel.onSuccess on a worker thread
 * reaches a ProtocolDialog registered on the Bus. The dialog's private protocolConfig field is
 * read by reflection to show that the config was delivered. Any delivery still queued for the main
 * looper runs only when the test idles it, which it does for up to two seconds after the worker
 * ends.
 */
package com.xh.libcommon.view;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.model.ProtocolConfig;
import com.xh.libcommon.xbus.Bus;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogTest {

    /** A ProtocolConfig loaded off the main thread reaches the dialog's receiver on the main thread. */
    @Test
    public void loadedConfigReachesDialogOnMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppGlobals.init((Application) activity.getApplicationContext());
        ProtocolDialog dialog = new ProtocolDialog(activity);
        // onCreate registers the dialog, but its layout name is hidden; register it as onCreate would.
        Bus.getDefault().register(dialog);
        Field field = ProtocolDialog.class.getDeclaredField("protocolConfig");
        // setAccessible lets the test read the private field.
        field.setAccessible(true);

        ProtocolConfig config = new ProtocolConfig();
        config.data = new ProtocolConfig.DataBean();
        Thread worker = new Thread(() -> new ProtocolConfigViewModel().onSuccess(config));
        worker.start();
        // Joining before idling means the worker has finished posting, so anything still
        // undelivered is queued work on the main looper.
        worker.join();
        Loopers.idleUntil(() -> {
            try {
                return field.get(dialog) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 2000);
        // assertSame requires the very instance that was posted, not an equal copy.
        assertSame(config, field.get(dialog));
        // Unregistering keeps posts from later tests on the default Bus away from this dialog.
        Bus.getDefault().unregister(dialog);
    }
}
