/*
 * Tests that login and logout outcomes reach the listeners a game sets on XhSdkPluginLogic. Each
 * test builds a fresh activity, initialises AppGlobals and calls onResume on a new plugin before
 * it sets a listener. Every callback appends to the events list, so each assertion checks both
 * which callback ran and that no other did.
 */
package com.xh.sdk.openapi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.ILogoutListener;
import com.xh.libcommon.model.UserInfo;
import com.xh.libcommon.pack.SdkManager;
import com.xh.sdk.bean.LoginBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class XhSdkPluginLogicTest {
    private final List<String> events = new ArrayList<>();
    private XhSdkPluginLogic plugin;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppGlobals.init((Application) activity.getApplicationContext());
        plugin = new XhSdkPluginLogic();
        // onResume with the built activity is the only lifecycle step taken before each test.
        plugin.onResume(activity);
    }

    /** A login the server refused ends at the game's login listener with the server's message. */
    @Test
    public void refusedLoginReachesLoginListener() {
        plugin.setLoginListener(new ILoginListener() {
            public void onLoginSuccess(UserInfo userInfo) { events.add("success"); }
            public void onLoginFailed(String msg) { events.add("failed:" + msg); }
            public void onLoginCancel() { events.add("cancel"); }
        });
        LoginBean bean = new LoginBean();
        bean.setCode(500);
        bean.setMsg("refused");
        // concludeLogin is called on the shared SdkManager, not on the plugin, so the failure is
        // seen only if the plugin's setLoginListener reached SdkManager. The assertion comes right
        // after with no idling, so this path runs synchronously.
        SdkManager.getInstance().concludeLogin(bean);
        assertEquals(List.of("failed:refused"), events);
    }

    /** Logout clears the session and ends at the game's logout listener. */
    @Test
    public void logoutReachesLogoutListener() throws Exception {
        plugin.setLogoutListener(new ILogoutListener() {
            public void onLogoutSuccess() { events.add("logout"); }
            public void onLogoutFailed(String msg) { events.add("failed"); }
        });
        // Logout answers asynchronously, so the test idles the main looper for up to two seconds
        // until the first event.
        plugin.logout(activity);
        Loopers.idleUntil(() -> !events.isEmpty(), 2000);
        assertEquals(List.of("logout"), events);
    }
}
