/*
 * Drives LoginActivity the way the game starts it. open builds a TestActivity, lets createIntent
 * make the intent with a callback that stores success in user and failure in error, and builds the
 * screen from that intent. Tests tap buttons by their text, run the main looper until one
 * reference is set, and compare the result with the latest answer FusionBackend recorded. One test
 * serves the login host from its own HttpServer and puts the property back afterwards.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.demo.master.sdk.TestActivity;
import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.entity.LRMasterConfig;
import com.jalmezo.master.entity.LRMasterErrorInfo;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.FusionBackend;
import testsupport.Loopers;
import testsupport.Views;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * JUnit makes a new instance for each test, so both start empty; awaitAnswer ends as soon as
     * either one is set.
     */
    private final AtomicReference<LRMasterGotUserInfo> user = new AtomicReference<>();
    private final AtomicReference<LRMasterErrorInfo> error = new AtomicReference<>();

    /** The game starts the screen as createIntent's caller does. */
    private LoginActivity open(boolean landscape) {
        Activity game = Robolectric.buildActivity(TestActivity.class).setup().get();
        LRMasterConfig config = new LRMasterConfig();
        config.setLandscape(landscape);
        game.startActivity(LoginActivity.createIntent(game, config, new LRMasterCallBack<LRMasterGotUserInfo>() {
            @Override public void onSuccess(LRMasterGotUserInfo info) { user.set(info); }
            @Override public void onFailed(LRMasterErrorInfo info) { error.set(info); }
        }));
        // Under Robolectric startActivity only records the intent; it is taken back here so the
        // screen is built from exactly that intent.
        Intent started = shadowOf(game).getNextStartedActivity();
        // resolveActivity gives null when no manifest entry matches the intent, which fails the
        // test with this message.
        assertNotNull("not in the manifest", game.getPackageManager().resolveActivity(started, 0));
        return Robolectric.buildActivity(LoginActivity.class, started).setup().get();
    }

    private static void tap(Activity screen, String text) {
        Views.withText(screen.getWindow().getDecorView(), text).performClick();
    }

    private void awaitAnswer() throws InterruptedException {
        Loopers.idleUntil(() -> user.get() != null || error.get() != null, 10000);
    }

    private static JSONObject last(String host, String path) throws Exception {
        List<FusionBackend.Request> received = FusionBackend.received(host, path);
        return new JSONObject(received.get(received.size() - 1).response);
    }

    @Test
    public void test123LogsInThroughTheFusionServerInTheGivenOrientation() throws Exception {
        LoginActivity screen = open(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        tap(screen, "登录");
        awaitAnswer();
        assertNull(error.get());
        // The auth code given to onSuccess must equal content.auth_code in the latest /v2/union
        // answer.
        assertEquals(last("qd.unionsdk.example", "/v2/union").getJSONObject("content").getString("auth_code"),
                user.get().getAuthCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void visitorIsRegisteredAndItsSavedAccountLogsIn() throws Exception {
        LoginActivity screen = open(false);
        tap(screen, "游客登录");
        awaitAnswer();
        String openid = user.get().getOpenid();
        assertEquals(last("login.example", "/v1/reg").getJSONObject("content").getString("openid"), openid);
        assertTrue(screen.isFinishing());

        // Cleared so that the second awaitAnswer waits for the new login instead of ending at once
        // on the first user.
        user.set(null);
        LoginActivity again = open(false);
        String name = last("login.example", "/v1/random").getJSONObject("content").getString("username");
        // The username from the /v1/random answer must show on the reopened screen, so the visitor
        // account was kept between openings.
        assertNotNull(Views.withText(again.getWindow().getDecorView(), name));
        tap(again, "登录");
        awaitAnswer();
        assertEquals(openid, user.get().getOpenid());
        assertEquals(1, last("login.example", "/v1/login").getInt("ret"));
    }

    @Test
    public void visitorAnswerWithoutTheAccountIsAFailure() throws Exception {
        // Port 0 lets the system choose a free port; every path answers ret 1 with no content.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"ret\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // setProperty returns the old value, which is kept in standIn and put back in finally so
        // that later tests reach the usual server again.
        String standIn = System.setProperty("server.login.example", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            LoginActivity screen = open(false);
            tap(screen, "游客登录");
            awaitAnswer();
            // An answer with ret 1 but no content must still reach onFailed, with code -100000.
            assertEquals(-100000, error.get().getErrorCode());
        } finally {
            System.setProperty("server.login.example", standIn);
            server.stop(0);
        }
    }

    @Test
    public void unknownAccountIsRefused() throws Exception {
        LoginActivity screen = open(false);
        // The account field is found through test123 as its text or hint, then given a name that
        // is refused.
        Views.withText(screen.getWindow().getDecorView(), "test123").setText("nobody");
        tap(screen, "登录");
        awaitAnswer();
        assertEquals(-100103, error.get().getErrorCode());
        assertEquals("no such account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelReportsTheFailure() {
        LoginActivity screen = open(false);
        tap(screen, "取消");
        // Cancel calls onFailed synchronously, so no looper idling comes before the check.
        assertEquals(-100101, error.get().getErrorCode());
        assertTrue(screen.isFinishing());
    }
}
