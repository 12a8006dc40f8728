/*
 * Sends one form-encoded POST on a background thread and hands the response body to a callback on
 * the main thread. doPost stores the callback and starts the task. doInBackground retries the
 * request until a 200 reply arrives or MAX_RETRY_TIME attempts are used. onPostExecute or
 * onCancelled then delivers the outcome once and drops the callback. The retry counter lives on
 * the instance and an AsyncTask can run only once, so each request needs a new instance, which
 * newInstance provides.
 */
package com.jalmezo.master.http;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.jalmezo.master.callback.LRMasterHttpCallBack;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class LRPostRequestAsyTask extends AsyncTask<Object, Void, String> {
    private static final String TAG = "task";

    private static final String SERVLET_POST = "POST";
    private static final int TIME_OUT = 15000;
    private static final int BUFFER_SIZE = 8192;
    private static final int MAX_RETRY_TIME = 3;
    /**
     * Set by doPost and cleared after the first delivery, so onResponse or onCancel fires at most
     * once per task.
     */
    private LRMasterHttpCallBack callBack;
    /**
     * Counts attempts across the loop; it starts at 0 and is never reset.
     */
    private int retryCount;

    public static LRPostRequestAsyTask newInstance() {
        return new LRPostRequestAsyTask();
    }

    public LRPostRequestAsyTask() {
    }

    /**
     * A null paramMap becomes an empty map so prepareParam can call isEmpty. Any failure in
     * doInBackground ends as onCancel.
     */
    public void doPost(String url, Map<String, Object> paramMap,
                       LRMasterHttpCallBack callBack) {
        this.callBack = callBack;
        Map<String, Object> param;
        if (paramMap == null) {
            param = new HashMap<String, Object>();
        } else {
            param = paramMap;
        }
        Log.e("tag", "请求URL:" + url);
        execute(url,param);
    }

    @Override
    protected String doInBackground(Object... objects) {

        String result = null;
        // The loop ends on the first non-null body or after three attempts. For example, two
        // timeouts followed by a 200 give the body on attempt three, while three failures return
        // null.
        while (result == null && retryCount < MAX_RETRY_TIME) {

            // Checked before each attempt so that a cancelled task stops retrying; onCancelled
            // then reports to the callback.
            if (this.isCancelled()) {
                return null;
            }

            try {
                URL url = new URL((String) objects[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setConnectTimeout(TIME_OUT);
                urlConnection.setReadTimeout(TIME_OUT);
                urlConnection.setDoOutput(true);
                urlConnection.setUseCaches(false);
                urlConnection.setRequestMethod(SERVLET_POST);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("referer", "http://www.baidu.com");
                urlConnection.setRequestProperty("Charset", "UTF-8");
                // Headers must be set above this call, because setting a request property after
                // connect() throws.
                urlConnection.connect();
                String param = prepareParam((Map<String, Object>) objects[1]);
                Log.e("tag","请求参数："+param);
                DataOutputStream out = new DataOutputStream(
                        urlConnection.getOutputStream());
                out.write(param.getBytes("UTF-8"));
                out.flush();
                out.close();

                // Any status other than 200, including other 2xx codes, counts as a failed attempt
                // and is retried.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = urlConnection.getInputStream();
                    byte[] bufferData = readStream(inputStream);
                    result = new String(bufferData, "UTF-8");
                    Log.e("tag","Post请求方式成功，返回数据如下："+result);
                } else {
                    Log.i("tag", "Post方式请求失败");
                    result = null;
                }

            } catch (ProtocolException e) {
                Log.e("tag","LrMasterAsyTask-ProtocolException");
                result = null;
            } catch (IOException e) {
                Log.e("tag","LrMasterAsyTask-IOException");
                result = null;
            }catch (Exception e){
                Log.e("tag","LrMasterAsyTask-Exception"+e.toString());
                result = null;
            }
            // Also incremented after a success, but the loop condition already ends once result is
            // set.
            retryCount++;
        }

        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.e("tag","onPostExecute:"+callBack+","+this.isCancelled());
        // Runs only when the task was not cancelled. A null body, meaning every attempt failed,
        // reaches the caller as onCancel rather than as an error.
        if (this.callBack != null && !this.isCancelled()) {
            Log.e("tag","网络请求:onPostExecute："+s);
            if (s != null) {
                this.callBack.onResponse(s);
            } else {
                this.callBack.onCancel();
            }
            this.callBack = null;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.e("tag","onCancelled的callBack不为空");
        // AsyncTask calls this instead of onPostExecute after cancel(), so the callback learns of
        // the cancellation through onCancel here.
        if (this.callBack != null) {
            Log.e("tag","网络请求:onCancelled()");
            this.callBack.onCancel();
            this.callBack = null;
        }
    }

    /**
     * Builds "key=value&key=value" in HashMap iteration order. Values are URL-encoded, keys
     * are not, and a null value is written as "null". For example {a=1, b=x} gives "a=1&b=x"
     * or "b=x&a=1".
     */
    private static String prepareParam(Map<String, Object> paramMap) {
        StringBuffer sb = new StringBuffer();
        if (paramMap.isEmpty()) {
            return "";
        } else {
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
    }

    /**
     * Copies the whole stream into memory in 1024-byte chunks until read returns -1, then closes
     * the stream. An empty body gives an empty array and so an empty string result, which
     * doInBackground counts as success.
     */
    private static byte[] readStream(InputStream inputStream)
            throws IOException {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, len);
        }
        byte[] data = byteArrayOutputStream.toByteArray();
        inputStream.close();
        byteArrayOutputStream.close();
        return data;
    }
}
