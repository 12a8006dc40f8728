/*
 * Exercises the HTTP task classes against StandInServer, whose FusionBackend keeps a log of the
 * requests it receives. A GET path and two POST paths must send their parameters and hand the body
 * to a callback. A POST to a socket that never answers must end in onCancel. Callbacks arrive
 * asynchronously, so each test issues its request and then pumps the loopers with
 * Loopers.idleUntil until an AtomicReference holds the result.
 */
package com.jalmezo.master.http;

import static org.junit.Assert.assertEquals;

import com.jalmezo.master.callback.LRMasterHttpCallBack;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.FusionBackend;
import standin.StandInServer;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class LRRequestAsyTaskTest {

    @Test
    public void getSendsTheParameters() throws Exception {
        StandInServer.start();
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", "10001");
        AtomicReference<String> answer = new AtomicReference<>();
        LRHttpRequestAsyTask.newInstance().doGET(LRMasterHttp.CONFIG_SETTING, params, new LRHttpCallBack() {
            @Override public void onResponse(String resultStr) { answer.set(resultStr); }
            @Override public void onCancel() { answer.set("cancelled"); }
        });
        Loopers.idleUntil(() -> answer.get() != null, 10000);

        // The test expects the server's JSON to carry ret as the string "1" for an accepted
        // request.
        assertEquals("1", new JSONObject(answer.get()).getString("ret"));
    }

    @Test
    public void postSendsEachValueAsItIs() throws Exception {
        StandInServer.start();
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", "10001");
        // The value mixes &, =, + and %, which would split or change a form field if it were sent
        // unencoded or encoded twice. Both POST paths must deliver it to the server unchanged.
        params.put("commodity", "Tom & Jerry=1+1 100%");
        AtomicReference<String> answer = new AtomicReference<>();
        LRHttpRequestAsyTask.newInstance().doPost(RuntimeEnvironment.getApplication(), LRMasterHttp.CONFIG_SETTING, params, new LRHttpCallBack() {
            @Override public void onResponse(String resultStr) { answer.set(resultStr); }
            @Override public void onCancel() { answer.set("cancelled"); }
        });
        Loopers.idleUntil(() -> answer.get() != null, 10000);

        // The backend log keeps every request, so the last entry for this host and path is the one
        // just sent.
        List<FusionBackend.Request> received = FusionBackend.received("qd.unionsdk.example", "/v1/game-config");
        assertEquals("Tom & Jerry=1+1 100%", received.get(received.size() - 1).params.get("commodity"));

        // Cleared so that the next wait ends only on the LRPostRequestAsyTask answer, not the
        // earlier one.
        answer.set(null);
        LRPostRequestAsyTask.newInstance().doPost(LRMasterHttp.CONFIG_SETTING, params, new LRMasterHttpCallBack() {
            @Override public void onResponse(String response) { answer.set(response); }
            @Override public void onCancel() { answer.set("cancelled"); }
        });
        Loopers.idleUntil(() -> answer.get() != null, 10000);
        received = FusionBackend.received("qd.unionsdk.example", "/v1/game-config");
        assertEquals("Tom & Jerry=1+1 100%", received.get(received.size() - 1).params.get("commodity"));
    }

    @Test
    public void postToAServerThatNeverAnswersGivesUp() throws Exception {
        List<Socket> accepted = new ArrayList<>();
        // Port 0 lets the OS pick a free port. The socket accepts connections but never reads or
        // writes, so each request waits until its read times out.
        try (ServerSocket silent = new ServerSocket(0)) {
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        Socket socket = silent.accept();
                        synchronized (accepted) { accepted.add(socket); }
                    }
                } catch (Exception closed) { }
            });
            acceptor.start();
            AtomicReference<String> answer = new AtomicReference<>();
            // No parameters are sent; only the timeout path is under test.
            LRPostRequestAsyTask.newInstance().doPost("http://127.0.0.1:" + silent.getLocalPort() + "/v2/init", null, new LRMasterHttpCallBack() {
                @Override public void onResponse(String response) { answer.set(response); }
                @Override public void onCancel() { answer.set("cancelled"); }
            });
            // the first attempt's read times out and the task tries again
            Loopers.idleUntil(() -> { synchronized (accepted) { return accepted.size() >= 2; } }, 25000);
            silent.close();
            acceptor.join(); // ends once accept fails, so no connection is taken after the others close
            // Closing the accepted sockets ends any attempt still waiting, so the task reaches its
            // final failure and reports onCancel.
            for (Socket socket : accepted) socket.close();
            Loopers.idleUntil(() -> answer.get() != null, 10000);
            assertEquals("cancelled", answer.get());
        }
    }
}
