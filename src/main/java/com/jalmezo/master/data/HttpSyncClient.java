/*
 * Sends a form-style POST on the calling thread and returns the whole answer as UTF-8 text. The
 * body is built from the map and written once, and the connection is released whether the call
 * succeeds or throws.
 */
package com.jalmezo.master.data;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Blocking form POST for worker threads: key=value&... with values as text and only '+' escaped.
 * Returns the body of a 200 answer and throws on any other answer or I/O failure.
 */
public class HttpSyncClient {

    /**
     * In milliseconds; it is applied separately to connecting and to each read.
     */
    private static final int TIME_OUT = 10000;

    public static String doRequestPost(Context context, String url, Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        // The order follows the map's iteration. An empty map sends an empty body, and a null
        // value is written as "null".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            OutputStream out = connection.getOutputStream();
            // The '+' replacement runs on the joined text, keys included: {a=1+2} goes out as
            // a=1%2B2.
            out.write(sb.toString().replace("+", "%2B").getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = connection.getResponseCode();
            // Any non-200 code throws before the body is read, so error bodies are never returned.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            in.close();
            // The bytes are decoded only after all chunks are in, so a UTF-8 character split
            // across two 1 KB reads still decodes correctly.
            String result = new String(body.toByteArray(), StandardCharsets.UTF_8);
            Log.d("HttpSyncClient", "POST " + url + " -> " + result);
            return result;
        } finally {
            connection.disconnect();
        }
    }
}
