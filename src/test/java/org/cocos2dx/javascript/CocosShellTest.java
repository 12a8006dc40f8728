/*
 * Tests the bridge between the game's JavaScript and the native SDKs. It starts AppActivity under
 * Robolectric, calls Cocos.receive as the game would, and reads the replies out of the static
 * Cocos2dxJavascriptJavaBridge.evaluated list. Before each test the Channel and Sdk subclasses
 * replace XhImp.xhImp and LRMasterSDK.masterSDK, so calls are recorded and listeners captured, and
 * the test answers for the channel by invoking those listeners. Server traffic is checked through
 * FusionBackend's recorded requests. tearDown waits for the init report and clears both statics so
 * that one test's objects do not carry into the next.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.demo.master.sdk.AppSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalmezo.master.callback.LRVideoCallBack;
import com.jalmezo.master.utils.ResourceUtil;
import com.jalmezo.master.widget.LRMasterWebviewDialog;
import com.jalmezo.master.widget.LRSharePopWindow;
import com.lib.master.sdk.LRMasterSDK;
import com.sdk.taptapshare.dialog.NoticeDialog;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.xh.libcommon.api.XhImp;
import com.xh.libcommon.listener.IInitListener;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.listener.IPayListener;
import com.xh.libcommon.model.OrderInfo;
import com.xh.libcommon.model.RoleInfo;
import com.xh.libcommon.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.FusionBackend;
import testsupport.Loopers;

/**
 * The Cocos game shell as Robolectric starts it (its Application, then AppActivity). The game's
 * JavaScript is Cocos.receive; what the shell sends back is what the engine's evalString received.
 * The channel SDK finds no plugin, so XhImp notes the calls it gets and answers as the test says;
 * the SDK notes the calls that end in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CocosShellTest {
    /**
     * Records calls and keeps the init, login and pay listeners plus the last order and role, so a
     * test can answer as the channel would. The list is a CopyOnWriteArrayList and several fields
     * are volatile, because they are written and read on different threads.
     */
    static class Channel extends XhImp {
        final List<String> calls = new CopyOnWriteArrayList<>();
        volatile IInitListener init;
        ILoginListener login;
        IPayListener pay;
        volatile OrderInfo order;
        volatile RoleInfo role;

        @Override public void init(Context c, IInitListener l) {
            if (c == Global.App) { // not a late init answer of the test before
                init = l;
            }
        }
        @Override public void setLoginListener(ILoginListener l) { login = l; }
        @Override public void setPayListener(IPayListener l) { pay = l; }
        @Override public void silentAuth() { calls.add("silentAuth"); }
        @Override public void logout(Context c) { calls.add("logout"); }
        @Override public void openForum() { calls.add("openForum"); }
        @Override public void pay(Context c, OrderInfo o, RoleInfo r) { role = r; order = o; }
        @Override public void enterGame(Activity a, RoleInfo r) { role = r; }
    }

    /**
     * Records the verify-token and reward-ad calls. showRewardVideoAd still calls super, so the
     * real ad flow runs and its answer reaches the game.
     */
    static class Sdk extends LRMasterSDK {
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override public void onLoginVerifyResponse(Activity a, String token) { calls.add("onLoginVerifyResponse " + token); }
        @Override public void showRewardVideoAd(Activity a, String adId, LRVideoCallBack cb) {
            calls.add("showRewardVideoAd " + adId);
            super.showRewardVideoAd(a, adId, cb);
        }
    }

    private final Channel xh = new Channel();
    private final Sdk sdk = new Sdk();
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private AppActivity game;

    @Before
    public void setUp() {
        // The statics are replaced before any activity starts, so AppActivity finds this test's
        // channel and SDK when it initialises.
        XhImp.xhImp = xh;
        // initApplication is given the master config of the current default instance, so the
        // subclass has that config before it becomes the shared instance.
        sdk.initApplication(app, LRMasterSDK.getInstance().getMasterConfig());
        LRMasterSDK.masterSDK = sdk;
        // isInitSuccess is static and an earlier test may have set it, so it is reset before each
        // test.
        Global.isInitSuccess = false;
        // evaluated is static too; clearing it means sent() sees only this test's replies.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        AppSession.sign(app);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Only a test that started the activity has an init report to wait for.
        if (game != null) {
            Loopers.awaitInitReport();
        }
        XhImp.xhImp = null;
        LRMasterSDK.masterSDK = null;
    }

    /**
     * A test may call this twice; game then holds the newest activity.
     */
    private void start() {
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Tests differ in whether these five permissions are granted before start, which decides
     * whether TalkingData starts with the application.
     */
    private void grantTalkingDataPermissions() {
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Starts the shell and lets the fusion init and then the channel's init succeed. */
    private void startInitialised() throws Exception {
        start();
        // Waits up to ten seconds for the shell to call init on the channel with Global.App, then
        // answers success as the channel would.
        Loopers.idleUntil(() -> xh.init != null, 10000);
        xh.init.onInitSuccess();
    }

    /** The cocosParams of what the shell has sent to the game under status, oldest first. */
    private static List<String> sent(String status) {
        List<String> out = new ArrayList<>();
        for (String js : Cocos2dxJavascriptJavaBridge.evaluated) {
            // Each evaluated string is a JavaScript call whose argument, between the first "(" and
            // the last ")", is a JSON object with status and cocosParams. For example,
            // "f({\"status\":\"version\",\"cocosParams\":\"x\"})" yields status "version" and
            // params "x".
            JsonObject call = JsonParser.parseString(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'))).getAsJsonObject();
            if (call.get("status").getAsString().equals(status)) {
                out.add(call.get("cocosParams").getAsString());
            }
        }
        return out;
    }

    /** Waits for the shell's answer under status. */
    private static String answer(String status) throws Exception {
        // Waits up to ten seconds until at least one reply with that status exists, then returns
        // the oldest one.
        Loopers.idleUntil(() -> !sent(status).isEmpty(), 10000);
        return sent(status).get(0);
    }

    @Test
    public void versionAndPackageNameAnswerTheGame() throws Exception {
        start();
        Cocos.receive("version", "");
        Cocos.receive("getPackageName", "");
        // cocosParams is JSON text itself, so it is parsed again to read the version and the
        // package name.
        assertEquals("1.0.15", new JSONObject(answer("version")).getString("version"));
        assertEquals(app.getPackageName(), new JSONObject(answer("packageName")).getString("packageName"));
    }

    @Test
    public void isInitOkCallbackAnswersWhetherTalkingDataHasStarted() throws Exception {
        start();
        Cocos.receive("isInitOkCallback", "");
        // The first start has no permissions, so the first reply is "0". After the grant, a second
        // start answers "1", and waiting for two replies keeps the order fixed.
        Loopers.idleUntil(() -> sent("isInitOkCallback").size() == 1, 10000);
        grantTalkingDataPermissions();
        start();
        Cocos.receive("isInitOkCallback", "");
        Loopers.idleUntil(() -> sent("isInitOkCallback").size() == 2, 10000);
        assertEquals(List.of("0", "1"), sent("isInitOkCallback"));
    }

    @Test
    public void loginAnswersTheGameWithTheVerifiedLoginAndTheGamesTokenReachesTheSdk() throws Exception {
        startInitialised();
        Cocos.receive("login", "");
        // silentAuth is checked right after receive, so login reaches the channel synchronously.
        assertTrue(xh.calls.contains("silentAuth"));

        UserInfo user = new UserInfo();
        user.setUid("channel-user-1");
        user.setToken("channel-token-1");
        // Acting as the channel: a successful channel login makes the shell verify it at /v2/union
        // before it replies to the game.
        xh.login.onLoginSuccess(user);
        JSONObject login = new JSONObject(answer("login"));
        List<FusionBackend.Request> verified = FusionBackend.received("qd.unionsdk.example", "/v2/union");
        // The newest request to /v2/union is the one this login made. Its response content holds
        // auth_code and openid, which the game's reply must carry as authCode and openid.
        JSONObject content = new JSONObject(verified.get(verified.size() - 1).response).getJSONObject("content");
        assertEquals(0, login.getInt("code"));
        assertEquals(content.getString("auth_code"), login.getString("authCode"));
        assertEquals(content.getString("openid"), login.getString("openid"));

        // The game server's token is passed unchanged to onLoginVerifyResponse.
        Cocos.receive("loginToken", "cp-server-token");
        assertTrue(sdk.calls.contains("onLoginVerifyResponse cp-server-token"));
    }

    @Test
    public void payCreatesTheOrderForTheChannelAndItsResultAnswersTheGame() throws Exception {
        startInitialised();
        Cocos.receive("pay", "{\"amount\":\"6.00\",\"productName\":\"gems\",\"productId\":\"p-6\",\"cpOrderId\":\"cp-1\","
                + "\"zoneId\":\"3\",\"cpUserInfo\":{\"roleId\":\"r-1\",\"roleName\":\"hero\",\"gameLevel\":\"10\"}}");
        Loopers.idleUntil(() -> xh.order != null, 10000);
        List<FusionBackend.Request> orders = FusionBackend.received("qd.unionsdk.example", "/v2/union_pay");
        FusionBackend.Request order = orders.get(orders.size() - 1);
        // The amount reaches the order request in cents: "6.00" becomes "600".
        assertEquals("600", order.params.get("money"));
        assertEquals("cp-1", order.params.get("cp_trade_sn"));
        // The channel is paid with the fusion order number from the server's response as its
        // cpOrderId, not with the game's own "cp-1".
        assertEquals(new JSONObject(order.response).getJSONObject("content").getString("order_sn"), xh.order.cpOrderId);
        assertEquals("r-1", xh.role.role_id);

        // Reports success for that order as the channel; the game's pay reply must carry code 0
        // and the same order id.
        xh.pay.onSuccess("paid", xh.order.cpOrderId);
        JSONObject pay = new JSONObject(answer("pay"));
        assertEquals(0, pay.getInt("code"));
        assertEquals(xh.order.cpOrderId, pay.getString("orderId"));
    }

    @Test
    public void showAdReachesTheSdkAndAnswersTheGameWithTheAdsStatus() throws Exception {
        start();
        Cocos.receive("showAd", "{\"adId\":\"reward-1\"}");
        // The ad request is recorded synchronously, before any reply.
        assertTrue(sdk.calls.contains("showRewardVideoAd reward-1"));

        // the game has loaded no ad, so the Sigmob backend answers "show requested" (207) alone
        JSONObject showAd = new JSONObject(answer("showAd"));
        assertEquals(207, showAd.getInt("code"));
        // placement_id in the reply's data is the adId the game sent.
        assertEquals("reward-1", showAd.getJSONObject("data").getString("placement_id"));
    }

    @Test
    public void logoutAndRoleInfoReachTheChannelAndTheRoleReport() throws Exception {
        start();
        Cocos.receive("logout", "");
        // Logout reaches the channel synchronously.
        assertTrue(xh.calls.contains("logout"));

        Cocos.receive("setGameRoleInfo", "{\"action\":\"ENTER_SERVER\",\"roleId\":\"r-7\",\"roleName\":\"hero\",\"gameLevel\":\"12\","
                + "\"zoneId\":\"7\",\"zoneName\":\"zone 7\"}");
        // roleId and zoneId become role_id and server_id on the RoleInfo handed to the channel.
        assertEquals("r-7", xh.role.role_id);
        assertEquals("7", xh.role.server_id);
        // ENTER_SERVER is reported to /v1/server-role as event roleLogin with the role id; the
        // report is asynchronous, so the recorded requests are polled for ten seconds.
        Loopers.idleUntil(() -> FusionBackend.received("qd.unionsdk.example", "/v1/server-role").stream()
                .anyMatch(r -> "r-7".equals(r.params.get("role_id")) && "roleLogin".equals(r.params.get("event"))), 10000);
    }

    @Test
    public void onEventGoesToTheStageReportAndToTalkingDataStartedWithItsPermissions() throws Exception {
        grantTalkingDataPermissions();
        start();
        // With the permissions granted before start, TalkingData has been started with the
        // application itself.
        assertSame(app, TalkingDataSDK.startedWith);

        Cocos.receive("onEvent", "{\"event\":\"A06\",\"properties\":{\"level\":3}}");
        // The event name and its properties map go to TalkingData, recorded as "A06 {level=3}".
        assertTrue(TalkingDataSDK.events.contains("A06 {level=3}"));
        // The same event goes to the stage report at /v2/log/common with its description for A06;
        // this report is asynchronous.
        Loopers.idleUntil(() -> FusionBackend.received("report.example", "/v2/log/common").stream()
                .anyMatch(r -> "A06".equals(r.params.get("event")) && "进入游戏".equals(r.params.get("desc"))), 10000);
    }

    @Test
    public void talkingDataWaitsForItsPermissions() {
        start();
        // Without the permissions, TalkingData has not been started with the application.
        assertNotSame(app, TalkingDataSDK.startedWith);
    }

    @Test
    public void platformCallsReachTheSdk() throws Exception {
        start();
        // The page URL is built from the server.qd.unionsdk.example system property plus
        // /pages/help.
        String page = System.getProperty("server.qd.unionsdk.example") + "/pages/help";
        Cocos.receive("goToWeb", "{\"url\":\"" + page + "\"}");
        // The web dialog is checked right after the call, so it is shown synchronously.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LRMasterWebviewDialog);

        Cocos.receive("screenToShare", "{\"msg\":\"best score\"}");
        // LRSharePopWindow.window is static; the tip view is found by the resource name "tv_tip"
        // through ResourceUtil.
        View tip = LRSharePopWindow.window.getContentView().findViewById(ResourceUtil.getId(game, "tv_tip"));
        assertEquals("best score", ((TextView) tip).getText().toString());

        Cocos.receive("openTaptapMoment", "");
        assertTrue(xh.calls.contains("openForum"));

        Cocos.receive("callNoticeDialog", "");
        // The notice dialog appears asynchronously, so the test polls for up to ten seconds.
        Loopers.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog, 10000);
    }

    @Test
    public void shakeVibratesAndTheKeyboardIsObserved() throws Exception {
        start();
        Cocos.receive("shake", "");
        // The vibrator's last vibration lasted 1 ms.
        assertEquals(1, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        Cocos.receive("onKeyboardListsent", "");
        View content = game.findViewById(android.R.id.content);
        View root = content.getRootView();
        root.layout(0, 0, root.getWidth(), root.getHeight() * 2); // the visible frame is now half the root
        // Dispatching the global layout by hand makes the keyboard observer compare the visible
        // frame with the root.
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        Cocos.receive("version", "");
        answer("version"); // sent after the keyboard's answers, on the same GL thread
        // Exactly one opened reply means the single layout pass was reported once.
        assertEquals(1, sent("KeyboardHeightOpened").size());
    }
}
