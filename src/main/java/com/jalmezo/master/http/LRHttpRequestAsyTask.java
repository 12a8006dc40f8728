/*
 * Runs one POST or GET on a background thread, retrying up to three times, and reports the reply
 * to an LRHttpCallBack on the main thread. doPost and doGET store the callback and start the task;
 * the number of execute arguments tells doInBackground which method to use. POSTs to certain paths
 * get an access-token header, one of them taken from stored preferences. onPostExecute or
 * onCancelled notifies the callback at most once, then clears it.
 */
package com.jalmezo.master.http;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.jalmezo.master.utils.SharedPreferenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class LRHttpRequestAsyTask extends AsyncTask<Object, Void, String> {

    /**
     * Milliseconds, set for both connecting and reading on each attempt.
     */
    private static final int TIME_OUT = 10000;

    private static final int MAX_RETRY_TIME = 3;

    private LRHttpCallBack callBack;

    /**
     * Counts attempts made by doInBackground; it is not reset, because an instance executes only
     * once.
     */
    private int retryCount;

    /**
     * Set only by doPost, and read only in the POST branch to fetch user_token.
     */
    private Context mContext;

    /**
     * A new instance is needed per request; a second execute on one AsyncTask throws
     * IllegalStateException.
     */
    public static LRHttpRequestAsyTask newInstance() {
        return new LRHttpRequestAsyTask();
    }

    /**
     * Joins entries as key=value&...; the order follows HashMap iteration, not insertion. Values
     * are URL-encoded, and an empty map gives "".
     */
    private static String prepareParam(Map<String, Object> paramMap) {
        // Keys are appended unencoded, and a null value becomes the text null; for instance {a=x
        // y} yields a=x%20y.
        StringBuffer sb = new StringBuffer();
        if (paramMap.isEmpty()) {
            return "";
        }

        for (String key : paramMap.keySet()) {
            Object value = paramMap.get(key);
            if (sb.length() < 1) {
                sb.append(key).append("=").append(Uri.encode(String.valueOf(value)));
            } else {
                sb.append("&").append(key).append("=").append(Uri.encode(String.valueOf(value)));
            }
        }
        return sb.toString();
    }

    /**
     * Collects the whole body by reading 1024-byte chunks until read returns -1, then closes both
     * streams.
     */
    private static byte[] readStream(InputStream inputStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        byte[] data = outputStream.toByteArray();
        inputStream.close();
        outputStream.close();
        return data;
    }

    /**
     * post请求
     *
     * @param url
     * @param paramMap
     * @param callBack
     */
    public void doPost(Context context, String url, Map<String, Object> paramMap, LRHttpCallBack callBack) {
        // context must be set before the task starts, since a /server-role post reads user_token
        // through it.
        this.callBack = callBack;
        mContext = context;
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        Log.e("tag", "请求URL:" + url);
        // Exactly two arguments make doInBackground send a POST. A new cached thread pool per call
        // keeps this task off AsyncTask's serial executor.
        executeOnExecutor(Executors.newCachedThreadPool(), url, paramMap);
    }

    /**
     * get请求
     *
     * @param url
     * @param paramMap
     * @param callBack
     */
    public void doGET(String url, Map<String, Object> paramMap, LRHttpCallBack callBack) {
        this.callBack = callBack;

        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        // The extra "GET" argument switches doInBackground to GET, which sends paramMap as the
        // query string.
        executeOnExecutor(Executors.newCachedThreadPool(), url, paramMap, "GET");
    }


    @Override protected String doInBackground(Object... params) {

        String msgResponse = null;
        // Any non-200 reply or exception leaves msgResponse null, so the loop tries again until
        // three attempts are spent. A cancelled task returns null before its next attempt.
        while (msgResponse == null && retryCount < MAX_RETRY_TIME) {
            if (this.isCancelled()) return null;
            try {
                // a GET carries the parameters in the query string, built like the POST body
                URL url = new URL(params.length <= 2 ? (String) params[0] : params[0] + "?" + prepareParam((Map<String, Object>) params[1]));

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(TIME_OUT);
                connection.setReadTimeout(TIME_OUT);

                // two arguments mean POST, a third one means GET
                if (params.length <= 2) {
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                    connection.setRequestMethod("POST");
                    connection.setInstanceFollowRedirects(true);
                    connection.setRequestProperty("Charset", "UTF-8");
                    // "/union_pay" is checked first, so a URL containing both paths gets the fixed
                    // token, not the stored one.
                    if (((String) params[0]).contains("/union_pay")) {
                        connection.setRequestProperty("access-token", "http://www.baidu.com");
                    } else if (((String) params[0]).contains("/server-role")) {
                        // The header is left off when no user_token is stored, since the default
                        // is an empty string.
                        if (!TextUtils.isEmpty((String) SharedPreferenceUtil.getPreference(mContext, "user_token", ""))) {
                            connection.setRequestProperty("access-token", (String) SharedPreferenceUtil.getPreference(mContext, "user_token", ""));
                        }
                    }
                    connection.connect();
                    // An empty map sends an empty body; the text goes out as UTF-8 bytes.
                    String body = prepareParam((Map<String, Object>) params[1]);

                    Log.e("tag", "Post请求参数：" + body);

                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    out.close();
                } else {
                    connection.setUseCaches(false);
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.connect();
                }
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    byte[] lastResult = readStream(inputStream);
                    msgResponse = new String(lastResult, StandardCharsets.UTF_8);
                    Log.e("tag", "Post请求方式成功，返回数据如下：" + msgResponse);
                } else {
                    msgResponse = null;
                    Log.e("tag", "Post方式请求失败:" + responseCode);
                }
            } catch (ProtocolException protocolException) {
                msgResponse = null;
                Log.e("tag", "LrHttpAsyTask-ProtocolException");
            } catch (IOException ioException) {
                msgResponse = null;
                Log.e("tag", "LrHttpAsyTask-IOException");
            } catch (Exception e) {
                msgResponse = null;
                Log.e("tag", "LrHttpAsyTask-Exception" + e.toString());
            }
            retryCount++;
        }
        return msgResponse;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // This check only logs. An empty but non-null reply still reaches onResponse, since
            // only null maps to onCancel.
            if (TextUtils.isEmpty(s)) {
                Log.e("tag", "" + s);
            }
        } catch (Exception e) {
        }

        // A cancelled task is reported through onCancelled instead.
        if (callBack != null && !this.isCancelled()) {
            if (s != null) {
                callBack.onResponse(s);
            } else {
                callBack.onCancel();
            }
            callBack = null;//通过位置引用，清除内存
        }
    }

    /**
     * Runs on the main thread in place of onPostExecute after cancel, giving the callback one
     * onCancel.
     */
    @Override protected void onCancelled() {
        super.onCancelled();
        Log.e("tag", "onCancelled的callBack不为空");
        if (callBack != null) {
            Log.e("tag", "网络请求:onCancelled()");
            callBack.onCancel();
            callBack = null;//通过位置引用，清除内存
        }
    }
}
