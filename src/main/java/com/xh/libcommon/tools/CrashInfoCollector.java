/*
 * Records uncaught exceptions as text reports in the public Downloads folder and posts stored
 * reports to a remote endpoint. setUpCrashHandler installs a default handler that builds a report
 * with buildCrashInfo, then saves it. On Android Q and later it is saved through MediaStore, and
 * before Q by appending to a file. The handler then calls uploadCrashLogs and exits.
 * uploadCrashLogs reads each Downloads file whose name has a fixed prefix and hands it to the
 * thread pool, where uploadFileToServer posts a body built by getDatasUrl and the file is deleted
 * on success. initializeExecutorService must run before any upload, because executorService stays
 * null until then.
 */
package com.xh.libcommon.tools;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.ads.StringFog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashInfoCollector {

    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Endpoint for every upload; uploadFileToServer builds a new URL from it on each call.
     */
    private static final String SERVER_URL = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private String pid;
    private String gid;

    public String getPid() {
        // Each call reloads the value, preferring XHSDKConfig when it is non-null and non-empty
        // and otherwise taking ChannelConfig, so a value set through setPid is overwritten by the
        // next get.
        pid = !TextUtils.isEmpty(XHSDKConfig.getXhPid())?XHSDKConfig.getXhPid():ChannelConfig.getXhPid();
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getGid() {
        // Same lookup order as getPid: XHSDKConfig first, ChannelConfig when that is null or
        // empty.
        gid = !TextUtils.isEmpty(XHSDKConfig.getXhGid())?XHSDKConfig.getXhGid():ChannelConfig.getXhGid();
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    private String mid;
    public String getMid() {
        // Same lookup order as getPid, so setMid has no lasting effect on what getMid returns.
        mid = !TextUtils.isEmpty(XHSDKConfig.getXhMid())?XHSDKConfig.getXhMid():ChannelConfig.getXhMid();
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    private String p_mid;
    public String getP_mid() {
        // Same lookup order as getPid, reading the PMid values from both configs.
        p_mid = !TextUtils.isEmpty(XHSDKConfig.getXhPMid())?XHSDKConfig.getXhPMid():ChannelConfig.getXhPMid();
        return p_mid;
    }

    public void setP_mid(String p_mid) {
        this.p_mid = p_mid;
    }

    /**
     * Runs upload tasks; null until initializeExecutorService is called, and
     * uploadFileToServerAsync submits to it without checking.
     */
    private ExecutorService executorService;
    private Context context;

    private static CrashInfoCollector instance; // 单例实例

    /**
     * Synchronized lazy creation of one shared collector that keeps the application context rather
     * than the caller's context; later calls ignore their argument.
     */
    public static synchronized CrashInfoCollector getInstance(Context context) {
        if (instance == null) {
            instance = new CrashInfoCollector(context.getApplicationContext());
        }
        return instance;
    }

    public CrashInfoCollector(Context context) {
        this.context = context;
    }

    public void initializeExecutorService() {
        // Three threads, so at most three uploads run at once and further ones queue.
        executorService = Executors.newFixedThreadPool(3);
    }


    public void saveCrashInfoToDownloadFolder(String crashInfo) {
        String timestamp = getCurrentTimestamp();

        // MediaStore.Downloads exists only from API 29 (Q), so older devices write the file
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveCrashInfoToDownloadFolderMediaStore(crashInfo, timestamp);
        } else {
            saveCrashInfoToDownloadFolderLegacy(crashInfo, timestamp);
        }
    }

    private void saveCrashInfoToDownloadFolderMediaStore(String crashInfo, String timestamp) {
        ContentValues values = new ContentValues();
        // The display name joins a prefix, the timestamp and a suffix, the same pattern the legacy
        // path uses; the last column places the entry under the Downloads directory.
        values.put(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}) + timestamp
                + StringFog.decrypt(new byte[]{}, new byte[]{}));
        values.put(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}));
        values.put(StringFog.decrypt(new byte[]{}, new byte[]{}), Environment.DIRECTORY_DOWNLOADS);

        Uri uri = null;
        OutputStream outputStream = null;

        try {
            // Repeats the caller's Q check; below Q uri stays null and nothing is written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            }

            // insert can return null, in which case no stream is opened and only the closing debug
            // log runs.
            if (uri != null) {
                outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    // getBytes uses the platform default charset.
                    outputStream.write(crashInfo.getBytes());
                    outputStream.flush();
                }
            }
        } catch (IOException e) {
            Log.e(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{}), e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
                }
            }
        }

        // Logged whether or not the write succeeded.
        Log.d(TAG, StringFog.decrypt(new byte[]{},
                new byte[]{}));
    }

    private void saveCrashInfoToDownloadFolderLegacy(String crashInfo, String timestamp) {
        File crashFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), StringFog.decrypt(new byte[]{}, new byte[]{}) + timestamp + StringFog.decrypt(new byte[]{},
                new byte[]{}));
        // Append mode: if a file with this name already exists, the new report is added after its
        // content instead of replacing it.
        try (FileOutputStream fos = new FileOutputStream(crashFile, true)) {
            fos.write(crashInfo.getBytes());
        } catch (IOException e) {
            Log.e(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
        }

        Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + crashFile.getAbsolutePath());
    }

    public void setUpCrashHandler() {
        // Replaces the current default handler without keeping it, so no earlier handler sees the
        // exception.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            String crashInfo = buildCrashInfo(ex);
            saveCrashInfoToDownloadFolder(crashInfo);
            // This scan runs on the crashing thread and includes the report just saved, but
            // uploads only run in the pool, and System.exit follows, so they may not finish;
            // unsent files remain for the next scan.
            uploadCrashLogs();
            System.exit(1);
        });
        // Also sends reports left from earlier runs at setup time; this runs on the calling thread
        // and sleeps one second per matching file.
        uploadCrashLogs();
    }

    public String buildCrashInfo(Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The stack trace is printed into a StringWriter so it can be appended as text after the
        // labelled sections.
        ex.printStackTrace(pw);

        StringBuilder crashInfo = new StringBuilder();
        crashInfo.append(StringFog.decrypt(new byte[]{}, new byte[]{}));
        crashInfo.append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(getCurrentTime()).append("\n");
        crashInfo.append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(getHardwareInfo()).append("\n");
        // When AppUtils.getAppInfo returns null, the whole app section, SDK version included, is
        // empty.
        crashInfo.append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(AppUtils.getAppInfo() == null ? "" : AppUtils.getAppInfo().toString() + StringFog.decrypt(new byte[]{}, new byte[]{}) + XHSDKConfig.SDK_VERSION).append("\n\n");
        crashInfo.append(StringFog.decrypt(new byte[]{},
                new byte[]{})).append(getAndroidVersion()).append("\n");
        // A throwable with no message appends the text null here.
        crashInfo.append(StringFog.decrypt(new byte[]{},
                new byte[]{})).append(ex.getMessage()).append("\n");
        crashInfo.append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(sw.toString());
        crashInfo.append(StringFog.decrypt(new byte[]{}, new byte[]{}));

        return crashInfo.toString();
    }

    private String getCurrentTime() {
        // A new SimpleDateFormat per call, because the class is not thread-safe and the crash
        // handler can run on any thread.
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringFog.decrypt(new byte[]{}, new byte[]{}), Locale.getDefault());
        return dateFormat.format(new Date());
    }

    private String getHardwareInfo() {
        return StringFog.decrypt(new byte[]{}, new byte[]{}) + Build.BRAND + StringFog.decrypt(new byte[]{},
                new byte[]{}) + Build.MODEL + StringFog.decrypt(new byte[]{},
                new byte[]{}) + Build.MANUFACTURER;
    }

    private String getAndroidVersion() {
        return StringFog.decrypt(new byte[]{},
                new byte[]{}) + Build.VERSION.RELEASE + StringFog.decrypt(new byte[]{}, new byte[]{}) + Build.VERSION.SDK_INT + StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    private String getCurrentTimestamp() {
        // Pattern used for report file names, separate from the one used inside the report body.
        SimpleDateFormat sdf = new SimpleDateFormat(StringFog.decrypt(new byte[]{}, new byte[]{}), Locale.getDefault());
        return sdf.format(new Date());
    }

    public void uploadCrashLogs() {
        File downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "");
        // Only files whose names start with the same prefix both save paths use are picked up;
        // listFiles returns null when the directory cannot be read, which the check below covers.
        File[] crashLogFiles = downloadDir.listFiles((dir, name) -> name.startsWith(StringFog.decrypt(new byte[]{}, new byte[]{})));

        if (crashLogFiles != null) {
            for (File file : crashLogFiles) {
                try {
                    String fileContent = readFileContent(file);
                    // The task is only queued here; deletion happens later in the pool and only
                    // after a successful upload.
                    uploadFileToServerAsync(fileContent, file);
                } catch (IOException e) {
                    Log.e(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + file.getName(), e);
                }

                try {
                    // Pauses one second between files on the calling thread, so ten files block it
                    // for about ten seconds; an interrupt is logged and the loop goes on.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Log.e(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
                }
            }
        }
    }

    private String readFileContent(File file) throws IOException {
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings and each line gets a newline, so a file without a
                // final newline comes back with one.
                content.append(line).append("\n");
            }
        }
        return content.toString();
    }

    private void uploadFileToServerAsync(String fileContent, File file) {
        executorService.submit(() -> {
            boolean uploadSuccess = uploadFileToServer(fileContent);
            if (uploadSuccess) {
                Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
                // The delete result is ignored; a file that is not deleted, like any failed
                // upload, is sent again on the next scan.
                file.delete();
            } else {
                Log.e(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
        });
    }

    /**
     * Returns true only when the HTTP status is 200 and the body parses as JSON whose code field
     * equals 200; any other status, a parse failure or an IO error gives false.
     */
    private boolean uploadFileToServer(String fileContent) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(SERVER_URL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(StringFog.decrypt(new byte[]{}, new byte[]{}));
            connection.setDoOutput(true);
            connection.setRequestProperty(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));

            HashMap<String,String> maps = new HashMap<>();
            // The getters re-read the identifiers from config on every upload.
            maps.put(StringFog.decrypt(new byte[]{}, new byte[]{}),getPid());
            maps.put(StringFog.decrypt(new byte[]{}, new byte[]{}),getGid());
            maps.put(StringFog.decrypt(new byte[]{}, new byte[]{}),getP_mid());
            maps.put(StringFog.decrypt(new byte[]{}, new byte[]{}),XHSDKConfig.SDK_VERSION);
            maps.put(StringFog.decrypt(new byte[]{}, new byte[]{}),getMid());
            // Only the report text is URL-encoded; the other values go into the body as they are.
            maps.put(StringFog.decrypt(new byte[]{}, new byte[]{}),URLEncoder.encode(fileContent, StringFog.decrypt(new byte[]{}, new byte[]{})));


            // getDatasUrl sorts by key, so field order depends only on the key names, not on
            // insertion order.
            String data = getDatasUrl(maps);

            Log.d(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{})+data);

            try(OutputStream os = connection.getOutputStream()) {
                byte[] input = data.getBytes(StringFog.decrypt(new byte[]{}, new byte[]{}));
                os.write(input, 0, input.length);
            }

            // getResponseCode completes the request and blocks until the status line arrives.
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();

            Log.d(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{})+responseCode);
            Log.d(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{})+responseMessage);

            if (responseCode == HttpURLConnection.HTTP_OK) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    String inputLine;
                    StringBuilder response = new StringBuilder();

                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }

                    Log.d(TAG, StringFog.decrypt(new byte[]{},
                            new byte[]{})+response.toString());
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    // getInt throws JSONException when the key is missing or not a number, which
                    // the catch below turns into false.
                    return jsonObject.getInt(StringFog.decrypt(new byte[]{},
                            new byte[]{})) == 200;

                } catch (JSONException e) {
                    return false;
                }
            } else {
                Log.e(TAG, StringFog.decrypt(new byte[]{},
                        new byte[]{})+responseCode+StringFog.decrypt(new byte[]{},
                        new byte[]{})+responseMessage);
                return false;
            }

        } catch (ConnectException | SocketTimeoutException e) {
            Log.e(TAG, StringFog.decrypt(new byte[]{},
                    new byte[]{}), e);
            return false;
        } catch (IOException e) {
            Log.e(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
            return false;
        } finally {
            // Runs on every path, including the early returns above.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    /**
     * Joins entries as key, separator and value followed by a trailing string, in ascending key
     * order; with keys b and a, a's pair comes first. The trailing string also follows the last
     * pair, and no value is encoded here.
     */
    public static String getDatasUrl(HashMap<String, String> map) {
        Set<String> set = map.keySet(); // map的key键集
        List<String> list = new ArrayList<String>(set);
        Collections.sort(list); // 用key排序

        StringBuilder buider = new StringBuilder();
        // map.size() equals list.size() because the list is a copy of the key set.
        for (int i = 0; i < map.size(); i++) {
            String key = list.get(i);
            Object val = map.get(list.get(i));
            // Entries with a null value are left out completely, key included.
            if (val != null) {
                buider.append(key).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(val).append(StringFog.decrypt(new byte[]{},
                        new byte[]{}));
            }
        }
        return buider.toString();
    }

}
