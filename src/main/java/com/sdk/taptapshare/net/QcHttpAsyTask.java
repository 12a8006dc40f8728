/*
 * Runs one HTTP request off the main thread and reports back through a QcHttpCallBack. doPost or
 * doGET stores the callback and starts the task. doInBackground chooses POST or GET by how many
 * arguments execute received, makes up to MAX_RETRY_TIME attempts, and returns the body of the
 * first 200 reply. onPostExecute hands a non-null body to onResponse and a null one to onCancel,
 * while onCancelled sends onCancel when the task is cancelled. An AsyncTask may be executed only
 * once, so each request needs a fresh instance from newInstance.
 */
package com.sdk.taptapshare.net;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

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

public class QcHttpAsyTask extends AsyncTask<Object, Void, String> {
    private final static int TIME_OUT = 10000;   //超时时间
    private final static int MAX_RETRY_TIME = 3;//请求数据失败时需要重新请求的次数
    /**
     * Counts attempts for this instance only and is never reset, which fits the rule that an
     * AsyncTask runs once.
     */
    private int retryCount = 0;//默认retryCount为0；
    private QcHttpCallBack callBack;
    private Context mContext;

    public static QcHttpAsyTask newInstance() {
        return new QcHttpAsyTask();
    }

    /**
     * Passes two arguments to execute, which sends doInBackground into the POST branch, where the
     * map is form-encoded into the request body.
     */
    public void doPost(Context mContext, String url, Map<String, Object> params, QcHttpCallBack callBack) {
        this.callBack = callBack;
        this.mContext = mContext;
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        Log.e("tag", "请求URL:" + url);
        execute(url, params);
    }

    /**
     * The third argument sends doInBackground into the GET branch, which uses only the URL as
     * given, so any query string must already be part of it.
     */
    public void doGET(String url, Map<String, Object> params, QcHttpCallBack callBack) {
        this.callBack = callBack;
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        execute(url, params, "GET");
    }

    /**
     * 将参数转化为字符串
     * @param params 参数
     * @return 参数字符串
     */
    private static String prepareParam(Map<String, Object> params) {
        // Joins the entries as key=value pairs separated by &, in the map's iteration order.
        // Values are URL-encoded after String.valueOf, so null becomes "null". For example,
        // {a=1, b=x y} gives "a=1&b=x%20y".
        StringBuffer sb = new StringBuffer();
        if (params.isEmpty()) {
            return "";
        }
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (sb.length() < 1) {
                sb.append(key).append("=").append(Uri.encode(String.valueOf(value)));
            } else {
                sb.append("&").append(key).append("=").append(Uri.encode(String.valueOf(value)));
            }
        }

        return sb.toString();
    }

    /**
     * doInBackground：执行网络请求，失败时最多重试MAX_RETRY_TIME次
     * @return 请求结果
     */
    @Override
    protected String doInBackground(Object... params) {
        String response = null;
        HttpURLConnection connection;
        // Loops until a body arrives or three attempts are used; a non-200 status or any exception
        // leaves response null and counts as a failed attempt. Example: two IOExceptions followed
        // by a 200 return that body after the third try.
        while ((response == null) && (retryCount < MAX_RETRY_TIME)) {
            // Checked before each attempt, so a cancelled task starts no new attempt.
            if (isCancelled()) {
                return null;
            }
            try {

                URL url = new URL((String)params[0]);
                Log.e("tag", "请求链接：" + params[0]);
                connection = (HttpURLConnection)url.openConnection();
                connection.setConnectTimeout(TIME_OUT);
                // Only doGET passes a third argument; the two arguments from doPost lead to the
                // else branch.
                if (params.length > 2) {
                    connection.setUseCaches(false);
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.connect();
                } else {
                    // Output is enabled and connect is called before getOutputStream, then the
                    // encoded parameters are written as UTF-8 bytes.
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                    connection.setRequestMethod("POST");
                    connection.setInstanceFollowRedirects(true);
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.connect();
                    // params[1] must be a HashMap; any other Map type fails this cast, which the
                    // generic catch below turns into a failed attempt.
                    String paramstr = prepareParam((HashMap)params[1]);
                    Log.e("tag", "请求参数：" + paramstr);

                    //将参数传递给服务器
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    out.write(paramstr.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    out.close();
                }
                // Only exactly 200 counts as success; other 2xx codes such as 201 are treated as
                // failures and retried.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {//请求成功有响应
                    byte[] data = readStream(connection.getInputStream());
                    response = new String(data,StandardCharsets.UTF_8);
                    Log.e("tag", "Post请求方式成功，返回数据如下：" + response);
                } else {
                    response = null;
                    Log.e("tag", "Post方式请求失败:" + connection.getResponseCode());
                }

            } catch (ProtocolException e) {
                Log.e("tag", "LrHttpAsyTask-ProtocolException");
                response = null;
            } catch (IOException e) {
                Log.e("tag", "LrHttpAsyTask-IOException");
                response = null;
            } catch (Exception e) {
                Log.e("tag", "LrHttpAsyTask-Exception" + e.toString());
                response = null;
            }
            retryCount++;
        }
        return response;
    }//response==null且retryCount==MAX_RETRY_TIME

    /**
     * 从服务器获取到数据时
     * @param response
     */
    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        try {
            if (TextUtils.isEmpty(response)) {
            	Log.e("tag", "" + response);
            }
        } catch (Exception e) {
        }

        //接口回调返回值
        if (callBack != null && !isCancelled()) {
            // A null response here means every attempt failed, and that outcome is reported
            // through onCancel rather than through a separate error call.
            if (response != null) {
                callBack.onResponse(response);
            } else {
                callBack.onCancel();
            }
            // Cleared so that neither this method nor onCancelled can invoke the callback a second
            // time.
            callBack = null;
        }
    }

    /**
     * 取消请求时
     */
    @Override
    protected void onCancelled() {
        // AsyncTask calls this on the main thread instead of onPostExecute once the task is
        // cancelled, so onCancel is the only notification in that case.
        super.onCancelled();
        Log.e("tag", "onCancelled的callBack不为空");
        if (callBack != null) {
        	Log.e("tag", "网络请求:onCancelled()");
            callBack.onCancel();
            callBack = null;
        }
    }

    /**
     * 获取请求到的流
     *
     * @param is 从服务器获取的流
     * @return 请求到的流
     */
    private static byte[] readStream(InputStream is) throws Exception {
        // Copies the stream in 1024-byte chunks until read returns -1 and then closes it; the
        // whole body is held in memory.
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        byte[] data = baos.toByteArray();
        is.close();
        baos.close();
        return data;
    }

}
