/*
 * Sends a GET with sorted, URL-encoded query parameters on a background thread, retrying up to
 * three times, then hands the body to an LRMasterHttpCallBack on the main thread. doGET stores the
 * callback and starts the task. doInBackground builds the URL with createRequestBody and reads the
 * reply with readStream. onPostExecute or onCancelled then notifies the callback once and clears
 * it. An instance runs only once, so newInstance is used for each request.
 */
package com.jalmezo.master.http;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.jalmezo.master.callback.LRMasterHttpCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Get请求
 */
public class LRGetRequestAsyTask extends AsyncTask<Object, Void, String> {

    private static final String TAG = "task";

    private static final int BUFFER_SIZE = 8192;

    /**
     * Milliseconds, applied to both the connect timeout and the read timeout.
     */
    private static final int TIME_OUT = 15000;

    /**
     * Total attempts, not extra tries after the first.
     */
    private static final int MAX_RETRY_TIME = 3;

    /**
     * Counts attempts within doInBackground; it is never reset, since an AsyncTask instance
     * executes once.
     */
    private int retryCount;

    private LRMasterHttpCallBack callBack;

    /**
     * Use a fresh instance per request; executing an AsyncTask a second time throws
     * IllegalStateException.
     */
    public static LRGetRequestAsyTask newInstance() {
        return new LRGetRequestAsyTask();
    }

    /**
     * get请求
     */
    public void doGET(String url, Map<String, Object> paramMap, LRMasterHttpCallBack callBack) {
        this.callBack = callBack;

        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        // A new cached thread pool per call runs this task off AsyncTask's shared serial executor.
        // A null paramMap becomes empty, which produces the url followed by a bare question mark.
        executeOnExecutor(Executors.newCachedThreadPool(), url, paramMap, "GET");
    }

    @Override protected String doInBackground(Object... params) {
        String tempResponse = null;
        HttpURLConnection connection = null;
        String urlStr = null;
        int responseCode = 0;
        // Stops on a 200 reply, after three attempts, or on cancellation. If reading a 200 body
        // throws, responseCode is already 200, so null is returned without another try.
        while (tempResponse == null && responseCode != HttpURLConnection.HTTP_OK && retryCount < MAX_RETRY_TIME) {
            if (this.isCancelled()) return null;
            try {
                // Values are URL-encoded by createRequestBody, since a crash report has spaces and line breaks.
                String query = createRequestBody((Map<String, Object>) params[1]);
                urlStr = params[0] + "?" + query;
                Log.e("tag", "get请求参数：" + urlStr);
                URL url = new URL(urlStr);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(TIME_OUT);
                connection.setReadTimeout(TIME_OUT);
                connection.setUseCaches(false);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.connect();
                responseCode = connection.getResponseCode();
                Log.e("tag", "返回code:" + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    byte[] arrays = readStream(inputStream);
                    tempResponse = new String(arrays, "UTF-8");
                    Log.e("tag", "Get请求返回code:" + responseCode);
                } else {
                    Log.e("tag", "请求失败:" + responseCode);
                }
            } catch (ProtocolException protocolException) {
                Log.e("cash", "LrMasterAsyTask-ProtocolException");
                tempResponse = null;
            } catch (IOException ioException) {
                Log.e("cash", "LrMasterAsyTask-IOException:" + ioException.toString());
            } catch (Exception e) {
                Log.e("cash", "LrMasterAsyTask-Exception" + e.toString());
                tempResponse = null;
            }
            retryCount++;
        }
        return tempResponse;
    }

    /**
     * Runs on the main thread. A null result, meaning every attempt failed, is reported as
     * onCancel, and clearing callBack limits the notice to one.
     */
    @Override protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (callBack != null && !this.isCancelled()) {
            Log.i("tag", "Execute：" + result);
            if (result != null) {
                callBack.onResponse(result);
            } else {
                callBack.onCancel();
            }
            callBack = null;
        }
    }

    /**
     * Runs in place of onPostExecute for a cancelled task, so the callback still gets onCancel
     * once.
     */
    @Override protected void onCancelled() {
        super.onCancelled();
        if (callBack != null) {
            Log.e("tag", "网络请求:onCancelled()");
            callBack.onCancel();
            callBack = null;
        }
    }

    /**
     * get参数
     */
    public String createRequestBody(Map<String, Object> params) {
        // Sorting the keys fixes the order: {b=x y, a=1} gives a=1&b=x%20y. A null value becomes
        // the text null. For an empty map the trailing-ampersand cut throws, and the catch returns
        // an empty string.
        String backParams = "";
        try {
            Object[] keys = params.keySet().toArray();
            Arrays.sort(keys);
            StringBuffer sb = new StringBuffer();
            for (Object key : keys) {
                Object object = params.get(key);
                if (TextUtils.isEmpty(String.valueOf(object))) {
                    object = "";
                }
                object = Uri.encode(String.valueOf(object));
                // A single key gets no separator; otherwise each pair ends in & and the last one
                // is cut below.
                if (keys.length == 1) {
                    sb.append(key).append("=").append(String.valueOf(object));
                } else {
                    sb.append(key).append("=").append(String.valueOf(object)).append("&");
                }
            }
            if (keys.length == 1) {
                backParams = sb.toString();
            } else {
                backParams = sb.toString().substring(0, sb.toString().length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("tag", "请求参数异常：" + e.toString());
        }
        return backParams;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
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
}
