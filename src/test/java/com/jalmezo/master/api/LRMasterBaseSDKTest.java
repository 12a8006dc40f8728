/*
 * Exercises LRMasterBaseSDK's login and order calls against StandInServer through an anonymous
 * subclass that fixes channel, version and pay type. Each call reports through one callBack into
 * two shared references, and the tests wait until either one is filled. Expected values come from
 * the last response the server recorded on the same path, so the assertions compare what the SDK
 * parsed against what was actually sent.
 */
package com.jalmezo.master.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.entity.LRMasterErrorInfo;
import com.jalmezo.master.entity.pay.LRMasterCpPayInfo;
import com.jalmezo.master.entity.pay.LRMasterGotPayInfo;
import com.jalmezo.master.entity.user.LRMasterCpUserInfo;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;
import com.jalmezo.master.enums.LRMasterError;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.FusionBackend;
import standin.StandInServer;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class LRMasterBaseSDKTest {
    /**
     * Minimal concrete SDK whose fixed values are passed straight back into the calls, for example
     * getPayType as the order's pay type.
     */
    private final LRMasterBaseSDK sdk = new LRMasterBaseSDK() {
        @Override public String getChannelName() { return "demo"; }
        @Override public boolean hadPlatformQuitUI() { return false; }
        @Override public String getPlatformVersion() { return "1.0.0"; }
        @Override public String[] getConfigKeys() { return new String[0]; }
        @Override public String getPayType() { return "1"; }
    };
    private Activity activity;
    /**
     * Filled by onSuccess or onFailed; JUnit makes a fresh test object for each test, so no result
     * carries over.
     */
    private final AtomicReference<Object> success = new AtomicReference<>();
    private final AtomicReference<LRMasterErrorInfo> failure = new AtomicReference<>();

    @Before
    public void setUp() {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Generic so one helper serves both the user and the order callbacks; it only records results
     * and leaves all checks to the test.
     */
    private <T> LRMasterCallBack<T> callBack() {
        return new LRMasterCallBack<T>() {
            @Override public void onSuccess(T t) { success.set(t); }
            @Override public void onFailed(LRMasterErrorInfo error) { failure.set(error); }
        };
    }

    /**
     * Reads the content object of the latest response on this host and path, which is the answer
     * to the call just made.
     */
    private static JSONObject lastContent(String path) throws Exception {
        List<FusionBackend.Request> received = FusionBackend.received("qd.unionsdk.example", path);
        return new JSONObject(received.get(received.size() - 1).response).getJSONObject("content");
    }

    @Test
    public void loginVerificationGivesTheServersAuthCodeAndOpenid() throws Exception {
        Map<String, String> channelLogin = new HashMap<>();
        channelLogin.put("uid", "u-42");
        channelLogin.put("token", "t-42");
        // uid and token form the channel login data that is sent for verification.
        sdk.onGotUserInfo(activity, sdk.getChannelName(), sdk.getPlatformVersion(), channelLogin, callBack());
        // Stops on either outcome, so a failure shows up in the assertNotNull message instead of
        // as a timeout.
        Loopers.idleUntil(() -> success.get() != null || failure.get() != null, 10000);

        LRMasterGotUserInfo user = (LRMasterGotUserInfo) success.get();
        assertNotNull("onFailed: " + failure.get(), user);
        JSONObject content = lastContent("/v2/union");
        assertEquals(content.getString("auth_code"), user.getAuthCode());
        assertEquals(content.getString("openid"), user.getOpenid());
        // Equals the uid given in the login map.
        assertEquals("u-42", user.getUid());
    }

    @Test
    public void loginRefusedByTheServerReachesOnFailed() throws Exception {
        // With empty login data the server refuses, and the SDK reports CODE_LOGIN_FAILED.
        sdk.onGotUserInfo(activity, sdk.getChannelName(), sdk.getPlatformVersion(), Collections.emptyMap(), callBack());
        Loopers.idleUntil(() -> success.get() != null || failure.get() != null, 10000);

        assertEquals(LRMasterError.CODE_LOGIN_FAILED, failure.get().getErrorCode());
    }

    @Test
    public void payOrderGivesTheServersOrderId() throws Exception {
        LRMasterCpPayInfo payInfo = new LRMasterCpPayInfo();
        payInfo.setCpUserInfo(new LRMasterCpUserInfo.Builder().setRoleId("r1").setRoleName("hero").build());
        payInfo.setAmount("6");
        payInfo.setProductName("60 gems");
        payInfo.setProductId("p60");
        payInfo.setZoneId("1");
        payInfo.setZoneName("zone 1");
        payInfo.setCpOrderId("cp-1001");
        sdk.onGotOrderInfo(activity, sdk.getChannelName(), sdk.getPlatformVersion(), sdk.getPayType(), payInfo,
                new HashMap<>(), callBack());
        Loopers.idleUntil(() -> success.get() != null || failure.get() != null, 10000);

        LRMasterGotPayInfo order = (LRMasterGotPayInfo) success.get();
        assertNotNull("onFailed: " + failure.get(), order);
        JSONObject content = lastContent("/v2/union_pay");
        // The server's order_sn becomes the order id.
        assertEquals(content.getString("order_sn"), order.getOrderId());
        List<FusionBackend.Request> orders = FusionBackend.received("qd.unionsdk.example", "/v2/union_pay");
        // An amount of "6" reaches the server as money "600", 6 times 100.
        assertEquals("600", orders.get(orders.size() - 1).params.get("money"));
    }

    @Test
    public void withoutANetworkLoginAndPayAnswerWithTheNetworkError() {
        // A null active network makes the device look offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        sdk.onGotUserInfo(activity, sdk.getChannelName(), sdk.getPlatformVersion(), Collections.emptyMap(), callBack());
        // No wait is needed because the failure arrives during the call; getAndSet clears it so
        // the pay check below sees only its own failure.
        assertEquals(LRMasterError.CODE_JSON_PARES_ERROR, failure.getAndSet(null).getErrorCode());

        LRMasterCpPayInfo payInfo = new LRMasterCpPayInfo();
        payInfo.setCpUserInfo(new LRMasterCpUserInfo.Builder().setRoleId("r1").setRoleName("hero").build());
        payInfo.setAmount("6");
        sdk.onGotOrderInfo(activity, sdk.getChannelName(), sdk.getPlatformVersion(), sdk.getPayType(), payInfo,
                new HashMap<>(), callBack());
        // Pay fails with the same code, even with only role and amount set.
        assertEquals(LRMasterError.CODE_JSON_PARES_ERROR, failure.get().getErrorCode());
    }
}
