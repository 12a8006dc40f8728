/*
 * Posts through AsyTask and runs the main looper until the callback gives a response or a cancel,
 * for up to 25 s. One test signs a parameter set and sends it to the login host's /v1/random,
 * expecting ret 1. The other aims at a port that never replies and expects no response.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalmezo.master.callback.LRMasterHttpCallBack;
import com.jalmezo.master.utils.ConfigUtil;
import com.jalmezo.master.utils.ParamterUtils;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Loopers;

/** The test channel's POST task, as LoginActivity sends the visitor request with it. */
@RunWith(RobolectricTestRunner.class)
public class AsyTaskTest {
    private final AtomicReference<String> answer = new AtomicReference<>();
    private final AtomicBoolean cancelled = new AtomicBoolean();

    private void post(String url, Map<String, Object> params) throws InterruptedException {
        AsyTask.newInstance().doPost(url, params, new LRMasterHttpCallBack() {
            @Override public void onResponse(String response) { answer.set(response); }
            @Override public void onCancel() { cancelled.set(true); }
        });
        // 25 s is longer than the 10 s waits elsewhere, which leaves room for the silent server,
        // whose request only ends by cancelling.
        Loopers.idleUntil(() -> answer.get() != null || cancelled.get(), 25000);
    }

    @Test
    public void valuesReachTheServerAsSigned() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", ConfigUtil.getAppgameAppId(RuntimeEnvironment.getApplication()));
        params.put("time", ParamterUtils.unixTimeString());
        // Space, & and + must arrive unchanged through form encoding for the signed values to
        // match.
        params.put("nick", "Tom & Jerry+1");
        // The arguments are evaluated before put, so sign is computed over the map without sign in
        // it.
        params.put("sign", ParamterUtils.getSign(RuntimeEnvironment.getApplication(), params));
        post(System.getProperty("server.login.example") + "/v1/random", params);
        // The raw answer is the assertion message, so a failure shows what the server said.
        assertEquals(answer.get(), 1, new JSONObject(answer.get()).getInt("ret"));
    }

    @Test
    public void aServerThatNeverAnswersEndsInCancel() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) { // takes the connection, sends nothing
            post("http://127.0.0.1:" + silent.getLocalPort() + "/v1/random", new HashMap<>());
        }
        // Only the missing response is checked; a cancel is what ended the wait, since otherwise
        // idleUntil would have thrown.
        assertNull(answer.get());
    }
}
