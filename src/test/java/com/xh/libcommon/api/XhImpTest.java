/*
 * Checks XhImp when no plugin is present. Every call on it must return without throwing or calling
 * back, PluginUtils must end with no plugin, and the pid and gid must stay empty. A second test
 * checks that onApplicationCreate replaces the default uncaught-exception handler.
 */
package com.xh.libcommon.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;


import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.tools.PluginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XhImpTest {

    /** The calls LRMasterSDK makes reach PluginUtils, which finds no plugin (its class name is hidden) and stops. */
    @Test
    public void callsStopQuietlyAtPluginUtils() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AppGlobals is static. Clearing both fields makes onCreate fill them from this activity's
        // application, which the next assertion checks.
        AppGlobals.sApplication = null; // left by an earlier test's Application
        AppGlobals.context = null;
        XhImp xh = XhImp.getInstance();
        xh.onCreate(activity, null);
        assertSame(activity.getApplication(), AppGlobals.getApplication());

        // Either callback firing fails the test, because no init result is expected without a
        // plugin.
        xh.init(activity, new IInitListener() {
            @Override
            public void onInitSuccess() {
                fail("no plugin, no init result");
            }

            @Override
            public void onInitFailed(String msg) {
                fail("no plugin, no init result");
            }
        });
        xh.silentAuth();
        OrderInfo order = new OrderInfo();
        order.setPrice(6.0);
        xh.pay(activity, order, new RoleInfo());
        xh.enterGame(activity, new RoleInfo());
        xh.logout(activity);
        xh.exitGame();
        xh.track("purchase_success", null);
        xh.onResume(activity);
        xh.onPause(activity);
        xh.onDestroy(activity);
        // Runs anything the calls posted to the main looper, so a late throw or callback shows up
        // in this test.
        shadowOf(Looper.getMainLooper()).idle();

        // A null plugin and empty pid and gid show that no plugin was found along the way.
        assertNull(PluginUtils.getInstance().getSDKPlugin());
        assertEquals("", xh.getPid());
        assertEquals("", xh.getGid());
    }

    /** The Application hook loads the config and installs the crash handler. */
    @Test
    public void applicationCreateInstallsCrashHandler() {
        // Saved so that finally can restore it, removing the handler installed by the hook before
        // later tests in the same JVM run.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            XhImp.getInstance().onApplicationCreate(RuntimeEnvironment.getApplication());
            assertNotSame(before, Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
