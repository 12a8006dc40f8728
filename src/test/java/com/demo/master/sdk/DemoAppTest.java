/*
 * Each test installs a recording XhImp as the static hook, signs the package and starts
 * MainActivity. It then checks two sinks: the calls the recorder saw, and the requests
 * FusionBackend captured by host and path. Asynchronous work is awaited with Loopers.idleUntil
 * under a 10 s limit, which polls a condition rather than sleeping for a fixed time. end waits on
 * Loopers.awaitInitReport before clearing the hook, and the next test's start sets a fresh
 * recorder.
 */
package com.demo.master.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalmezo.master.data.EventReporter;
import com.jalmezo.master.entity.user.LRMasterPlatformSubUserInfo;
import com.jalmezo.master.enums.LRMasterGameAction;
import com.lib.master.sdk.LRMasterSDK;
import com.tencent.vasdolly.helper.ChannelReaderUtil;
import com.xh.libcommon.api.XhImp;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.FusionBackend;
import testsupport.Loopers;

/**
 * The demo app as Robolectric starts it (MyApplication, then MainActivity). The channel SDK finds no
 * plugin (its class name is hidden), so each job is followed up to XhImp, which notes the calls it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoAppTest {
    /**
     * Every override records its name first and then calls super, so the channel code behaves as
     * it would without the recorder while the test sees the order of calls.
     */
    static class RecordingXhImp extends XhImp {
        /**
         * A copy-on-write list, so calls that arrive on threads other than the test's can be added
         * while the test reads the list.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();
        /**
         * volatile, so values stored by pay and enterGame are seen by the polling test thread.
         * Each holds only the latest call's argument.
         */
        volatile OrderInfo order;
        volatile RoleInfo role;

        @Override public void init(Context c, IInitListener l) { calls.add("init"); super.init(c, l); }
        @Override public void silentAuth() { calls.add("silentAuth"); super.silentAuth(); }
        @Override public void pay(Context c, OrderInfo o, RoleInfo r) { role = r; order = o; calls.add("pay"); super.pay(c, o, r); }
        @Override public void enterGame(Activity a, RoleInfo r) { role = r; calls.add("enterGame"); super.enterGame(a, r); }
        @Override public void exitGame() { calls.add("exitGame"); super.exitGame(); }
        @Override public void openReview() { calls.add("openReview"); super.openReview(); }
        @Override public void openForum() { calls.add("openForum"); super.openForum(); }
        @Override public void onCreate(Context c, Bundle b) { calls.add("onCreate"); super.onCreate(c, b); }
        @Override public void onStart(Context c) { calls.add("onStart"); super.onStart(c); }
        @Override public void onRestart(Context c) { calls.add("onRestart"); super.onRestart(c); }
        @Override public void onResume(Context c) { calls.add("onResume"); super.onResume(c); }
        @Override public void onPause(Context c) { calls.add("onPause"); super.onPause(c); }
        @Override public void onStop(Context c) { calls.add("onStop"); super.onStop(c); }
        @Override public void onDestroy(Context c) { calls.add("onDestroy"); super.onDestroy(c); }
        @Override public void onNewIntent(Context c, Intent i) { calls.add("onNewIntent"); super.onNewIntent(c, i); }
        @Override public void onSaveInstanceState(Context c, Bundle b) { calls.add("onSaveInstanceState"); super.onSaveInstanceState(c, b); }
        @Override public void onConfigurationChanged(Context c, Configuration n) { calls.add("onConfigurationChanged"); super.onConfigurationChanged(c, n); }
        @Override public void onActivityResult(Context c, int q, int r, Intent d) { calls.add("onActivityResult"); super.onActivityResult(c, q, r, d); }
        @Override public void onRequestPermissionsResult(int q, String[] p, int[] g) { calls.add("onRequestPermissionsResult"); super.onRequestPermissionsResult(q, p, g); }
    }

    private final RecordingXhImp xh = new RecordingXhImp();
    private ActivityController<MainActivity> app;

    @Before
    public void start() {
        // The recorder is set before buildActivity so the app's start already reaches it.
        XhImp.xhImp = xh;
        AppSession.sign(RuntimeEnvironment.getApplication());
        app = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void end() throws InterruptedException {
        Loopers.awaitInitReport();
        XhImp.xhImp = null;
    }

    private static FusionBackend.Request last(String host, String path) {
        List<FusionBackend.Request> received = FusionBackend.received(host, path);
        // Returns the latest request. If none was received, get(-1) throws
        // IndexOutOfBoundsException and the test fails there.
        return received.get(received.size() - 1);
    }

    @Test
    public void startShowsTheLayoutAndInitReportsBeforeXhImpInit() throws Exception {
        // isShown needs the view and all its parents visible, so this also checks that the
        // activity reached a visible state.
        assertTrue(app.get().findViewById(R.id.bt_login).isShown());
        // Polls for up to 10 000 ms until init is recorded. The request is checked afterwards, so
        // it must already be in FusionBackend once XhImp.init has run.
        Loopers.idleUntil(() -> xh.calls.contains("init"), 10000);
        FusionBackend.Request init = last("qd.unionsdk.example", "/v2/init");
        assertEquals("xhy", init.params.get("channel"));
        assertEquals("v3.1.6", init.params.get("sdkv"));
        assertEquals(1, new JSONObject(init.response).getInt("ret"));
    }

    @Test
    public void loginAndAutoLoginReachXhImp() {
        app.get().findViewById(R.id.bt_login).performClick();
        app.get().findViewById(R.id.btn_logout).performClick();
        // Both the login and logout buttons lead to silentAuth, so exactly two are expected; any
        // other auth would break the count.
        assertEquals(2, Collections.frequency(xh.calls, "silentAuth"));
        // The expected log line is built with the same channel reader the app uses, so it matches
        // whatever channel the test APK carries.
        String channel = "获取到的渠道号：" + ChannelReaderUtil.getChannel(RuntimeEnvironment.getApplication());
        assertTrue(ShadowLog.getLogsForTag("tag").stream().anyMatch(l -> l.msg.equals(channel)));
    }

    @Test
    public void payCreatesTheOrderAtTheServerAndHandsItToXhImp() throws Exception {
        app.get().findViewById(R.id.bt_pay).performClick();
        Loopers.idleUntil(() -> xh.order != null, 10000);
        FusionBackend.Request order = last("qd.unionsdk.example", "/v2/union_pay");
        // money 1000 against price 10.0 shows a factor of 100 between the request to the server
        // and the OrderInfo handed to XhImp.
        assertEquals("1000", order.params.get("money"));
        assertEquals("001", order.params.get("commodity_id"));
        // The order id that XhImp gets is the order_sn from the server's reply.
        assertEquals(new JSONObject(order.response).getJSONObject("content").getString("order_sn"), xh.order.cpOrderId);
        assertEquals(10.0, xh.order.price, 0);
        assertEquals("1234560", xh.role.role_id);
        assertEquals("1", xh.role.server_id);
    }

    @Test
    public void theRootCheckEndsWhereSuRunsAShell() throws Exception {
        // The check runs on its own thread, so a hang shows up as a TimeoutException after 10 s.
        // Only that it ends is checked, not its result.
        FutureTask<Boolean> check = new FutureTask<>(MainActivity::isDeviceRooted);
        new Thread(check).start();
        check.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void roleReportGoesToTheServerAndToXhImpEnterGame() throws Exception {
        LRMasterPlatformSubUserInfo.Builder role = new LRMasterPlatformSubUserInfo.Builder();
        role.setRoleId("role-9").setRoleName("hero").setGameLevel("10").setZoneId("9001").setZoneName("zone 1");
        // The report goes straight through the SDK singleton rather than a button, with
        // ENTER_SERVER as the action.
        LRMasterSDK.getInstance().submitUserInfo(app.get(), LRMasterGameAction.ENTER_SERVER, role.build());
        // Waits for a server-role request with this role and event roleLogin. The XhImp checks
        // after it read the role that enterGame stored.
        Loopers.idleUntil(() -> FusionBackend.received("qd.unionsdk.example", "/v1/server-role").stream()
                .anyMatch(r -> "role-9".equals(r.params.get("role_id")) && "roleLogin".equals(r.params.get("event"))), 10000);
        assertEquals("role-9", xh.role.role_id);
        assertEquals("9001", xh.role.server_id);
    }

    @Test
    public void backHandsTheExitToXhImp() {
        app.get().onBackPressed();
        // This is checked right after onBackPressed with no idling, so the exit call must happen
        // synchronously.
        assertTrue(xh.calls.contains("exitGame"));
    }

    @Test
    public void tapTapReviewAndMomentsReachTheChannelsReviewAndForum() {
        LRMasterSDK.getInstance().openTapTapReview();
        LRMasterSDK.getInstance().openTaptapMoment();
        // Compares the last two recorded calls, so the two SDK calls must arrive as openReview
        // then openForum, in that order.
        assertEquals(Arrays.asList("openReview", "openForum"), xh.calls.subList(xh.calls.size() - 2, xh.calls.size()));
    }

    @Test
    public void lifecycleReachesXhImpAndHidingTheUiFlushesEvents() throws Exception {
        MainActivity activity = app.get();
        // newIntent and saveInstanceState are driven through the controller; the next three
        // callbacks are called on the activity directly.
        app.newIntent(new Intent()).saveInstanceState(new Bundle());
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);

        EventReporter.getInstance(activity).trackEvent("trim_a");
        Thread.sleep(300); // a send that started restarts the 5 s window
        EventReporter.getInstance(activity).trackEvent("trim_b"); // waits for the window
        // Once the UI is hidden, the test waits for a /v2/log/common request whose events text
        // contains event=trim_b.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        Loopers.idleUntil(() -> FusionBackend.received("stats.example", "/v2/log/common").stream()
                .anyMatch(r -> String.valueOf(r.params.get("events")).contains("event=trim_b")), 10000);

        // containsAll checks only that each lifecycle call happened, not their order.
        app.pause().stop().restart().destroy();
        assertTrue(xh.calls.containsAll(Arrays.asList("onCreate", "onStart", "onResume", "onNewIntent",
                "onSaveInstanceState", "onConfigurationChanged", "onActivityResult", "onRequestPermissionsResult",
                "onPause", "onStop", "onRestart", "onDestroy")));
    }
}
