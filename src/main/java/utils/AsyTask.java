/*
 * Sends one form-encoded POST request off the main thread and hands the response body to a
 * callback. doPost stores the callback and starts the task. doInBackground makes up to three
 * attempts and stops as soon as one returns status 200 with a body. onPostExecute then passes a
 * non-null body to onResponse and anything else to onCancel, while onCancelled reports onCancel.
 * The callback field is cleared after one delivery, so each instance reports at most once, and as
 * an AsyncTask it can be executed only once.
 */
package utils;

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

public class AsyTask extends AsyncTask<Object, Void, String>{
	private static final String TAG = "task";
	private LRMasterHttpCallBack callBack;
	private static final String SERVLET_POST = "POST";
	private static final int MAX_RETRY_TIME = 3; //尝试请求3次
	private static final int TIME_OUT = 5 * 1000;
	private static final int BUFFER_SIZE = 8 * 1024;
	/**
	 * Counts the attempts made by doInBackground and is never reset, since the task body runs once
	 * per instance.
	 */
	private int retryCount = 0;

	public static AsyTask newInstance(){
		return new AsyTask();
	}
	
	/**
	 * A null map is replaced by an empty one, so prepareParam sends an empty body. The callback is
	 * stored before execute because onPostExecute and onCancelled read it. Like any
	 * AsyncTask.execute, this must be called on the main thread.
	 */
	public void doPost(String url, Map<String, Object> paramMap,
			LRMasterHttpCallBack callBack) {
		this.callBack = callBack;
		if (paramMap == null) {
			paramMap = new HashMap<String, Object>();
		}
		Log.e("tag", "请求URL:" + url);
		execute(url, paramMap);
	}

	@Override
	protected String doInBackground(Object... params) {
		String result = null;
		// The loop ends on the first non-null body or after MAX_RETRY_TIME attempts. For example,
		// two failures followed by a 200 leave retryCount at 3 and return that body.
		while (result == null && retryCount < MAX_RETRY_TIME) {
			// Checked before each attempt so a cancelled task stops retrying. onCancelled then
			// runs instead of onPostExecute.
			if (isCancelled()) {
				return null;
			}
			try {
				URL url = new URL((String) params[0]);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(TIME_OUT);
				connection.setReadTimeout(TIME_OUT);
				// 允许连接提交信息
				connection.setDoOutput(true);
				connection.setUseCaches(false);
				connection.setRequestMethod(SERVLET_POST);
				connection.setInstanceFollowRedirects(true);
				connection.setRequestProperty("Charset", "UTF-8");
				connection.connect();
				// The cast requires params[1] to be a HashMap; any other Map type throws here,
				// lands in the generic catch and counts as a failed attempt.
				HashMap<String, Object> map = (HashMap<String, Object>) params[1];
				String mapData = prepareParam(map);
				Log.e("tag", "请求参数："+mapData);
				DataOutputStream out = new DataOutputStream(connection.getOutputStream());
				out.write(mapData.getBytes("UTF-8"));
				out.flush();
				out.close();
				Log.e("tag", "code:"+connection.getResponseCode());
				// Only 200 counts as success. Any other status leaves result null, so the loop
				// tries again while attempts remain.
				if (connection.getResponseCode() == 200) {
					//接口连接成功
					byte[] data = readStream(connection.getInputStream());
					// 转换为字符串
					result = new String(data, "UTF-8");
					Log.e("tag", "Post请求方式成功，返回数据如下：" + result);
				} else {
					Log.e("tag", "Post方式请求失败");
					result = null;
				}
			} catch (ProtocolException e) {
				Log.e("tag", "CSMasterAsyTask-ProtocolException");
				result = null;
			} catch (IOException e) {
				Log.e("tag", "CSMasterAsyTask-IOException");
				result = null;
			} catch (Exception e) {
				Log.e("tag", "CSMasterAsyTask-Exception"+e.toString());
				result = null;
			}
			// Incremented after every attempt, whether it succeeded, failed on status or threw.
			retryCount ++;
		}
		Log.e("tag", "查询结果：" + result);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Log.e("tag", "onPostExecute:"+callBack+","+isCancelled());
		// A null result after all attempts is reported through onCancel, since there is no
		// separate failure call. Clearing callBack afterwards stops any second delivery.
		if (callBack != null && !isCancelled()) {
			Log.e("tag", "网络请求:onPostExecute：" + result);
			if(result != null){
				callBack.onResponse(result);
			}else {
				callBack.onCancel();
			}
			callBack = null;
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		Log.e("tag","onCancelled的callBack不为空"); 
		// The null check together with clearing the field means the callback hears from this task
		// at most once.
		if (callBack != null) {
			Log.e("tag", "网络请求:onCancelled()");
			callBack.onCancel();
			callBack = null;
		}
	}
	
	/**
	  * 数据参数处理
	  * @param paramMap 参数集合
	  */
	private static String prepareParam(Map<String, Object> paramMap) {
		// Joins key=value pairs with '&', URI-encoding the values but not the keys; every value
		// must be a String or the cast throws. Order follows the map's key iteration, e.g. {a=1,
		// b=x y} may give a=1&b=x%20y.
		StringBuffer sb = new StringBuffer();
		if (paramMap.isEmpty()) {
			return "";
		} else {
			for (String key : paramMap.keySet()) {
				String value = Uri.encode((String) paramMap.get(key));
				if (sb.length() < 1) {
					sb.append(key).append("=").append(value);
				} else {
					sb.append("&").append(key).append("=").append(value);
				}
			}
			return sb.toString();
		}
	}
	/**
	  * 把流转换为字节
	  */
	 private static byte[] readStream(InputStream inStream) throws Exception {
	  // Reads in 1 KB chunks until read returns -1, then closes the input stream itself, so the
	  // caller must not use it afterwards.
	  byte[] buffer = new byte[1024];
	  int len = -1;
	  ByteArrayOutputStream outStream = new ByteArrayOutputStream();
	  while ((len = inStream.read(buffer)) != -1) {
	   outStream.write(buffer, 0, len);
	  }
	  byte[] data = outStream.toByteArray();
	  inStream.close();
	  outStream.close();
	  return data;
	 }


}
