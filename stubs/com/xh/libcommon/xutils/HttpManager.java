// Stand-in for xUtils3's HTTP manager: a real HTTP request (HttpURLConnection) on a background thread,
// the result delivered to the callback on the main thread.
package com.xh.libcommon.xutils;

import android.os.Handler;
import android.os.Looper;

import com.xh.libcommon.xutils.common.Callback;
import com.xh.libcommon.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpManager {
    private final ExecutorService pool = Executors.newCachedThreadPool();

    /**
     * Returns nothing; xUtils3's get and post return a Cancelable handle.
     */
    public <T> void post(RequestParams params, Callback.CommonCallback<T> callback) {
        request("POST", params, callback);
    }

    public <T> void get(RequestParams params, Callback.CommonCallback<T> callback) {
        request("GET", params, callback);
    }

    private <T> void request(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        pool.execute(() -> {
            String result = null;
            Throwable error = null;
            try {
                result = send(method, params);
            } catch (Throwable t) {
                error = t;
            }
            final String body = result;
            final Throwable failure = error;
            new Handler(Looper.getMainLooper()).post(() -> deliver(callback, body, failure));
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(Callback.CommonCallback<T> callback, String body, Throwable failure) {
        if (callback == null) {
            return;
        }
        if (failure == null) {
            try {
                // The body is always a String cast to T; xUtils3 converts the response to the
                // callback's declared type, such as JSONObject or File.
                callback.onSuccess((T) body);
            } catch (Throwable t) {
                callback.onError(t, true);
            }
        } else {
            callback.onError(failure, false);
        }
        callback.onFinished();
    }

    private String send(String method, RequestParams params) throws IOException {
        String query = params.encodedBody();
        String uri = params.getUri();
        if ("GET".equals(method) && !query.isEmpty()) {
            uri += (uri.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(method);
            if ("POST".equals(method)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + uri);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buf.write(chunk, 0, n);
                }
                return buf.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
