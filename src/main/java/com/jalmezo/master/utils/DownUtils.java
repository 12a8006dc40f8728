/*
 * Downloads one file over HTTP into the app's external files directory by splitting it into five
 * byte ranges fetched by MultiThread workers. A monitor thread reports progress every second
 * through LRMasterDownCallback. Progress and per-worker start offsets live in LRAppPreference,
 * which lets a later call resume. The static fields hold one download at a time, and closeThread
 * stops whatever MultiThreadDownload last started.
 */
package com.jalmezo.master.utils;

import android.app.Activity;

import com.jalmezo.master.callback.LRMasterDownCallback;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 多线程下载工具类
 */
public class DownUtils {
    /**
     * Workers of the current download; closeThread nulls this.
     */
    private static MultiThread[] threads;
    /**
     * Total size from Content-Length, shared by the range split and the completion check.
     */
    private static int length;
    /**
     * The monitor thread, which closeThread interrupts.
     */
    private static Thread thread;

    /**
     * 多线程下载
     */
    public static void MultiThreadDownload(final Activity activity, final String path, final LRMasterDownCallback lRMasterDownCallback) {
        thread = new Thread() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(path);
                    final String filePath;
                    String fileName;
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    length = connection.getContentLength();
                    // getContentLength is -1 when the server sends no length. That, or a non-200
                    // status, reaches onFaile through the IOException catch.
                    if (length < 0 || connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("no file to download: " + path);
                    }
                    // The file name is the last path segment, so ".../app.apk" gives "app.apk";
                    // with no slash it defaults to "update.apk".
                    int lastIndexOf = path.lastIndexOf("/");
                    if (lastIndexOf != -1) {
                        fileName = path.substring(lastIndexOf + 1);
                    } else {
                        fileName = "update.apk";
                    }
                    File file = new File(activity.getExternalFilesDir(null), fileName);
                    boolean downloading = true;
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // Bytes counted by earlier runs. This is read once here and added to this
                    // run's worker sums on each tick.
                    long updateSize = LRAppPreference.getInstance(activity).getLong("updateSize", Long.valueOf("0"));
                    filePath = file.getAbsolutePath();
                    threads = new MultiThread[5];
                    MultiThread thread;
                    int threadCount = threads.length;

                    // With length 1003 the chunk is 200, so worker 0 takes 0–199, worker 3 takes
                    // 600–799 and the last worker takes 800–1003 with the remainder. A non-zero
                    // saved "thread"+i offset replaces the start, so a worker resumes where it
                    // stopped.
                    for (int i = 0; i < threads.length; i++) {
                        if (i == (threadCount - 1)) {
                            long savedOffset = LRAppPreference.getInstance(activity).getLong("thread" + i, Long.valueOf("0"));
                            if (savedOffset == 0) {
                                thread = new MultiThread(activity, i, i * (length / threadCount), length, path, filePath);
                            } else {
                                thread = new MultiThread(activity, i, savedOffset, length, path, filePath);
                            }
                        } else {
                            long savedOffset = LRAppPreference.getInstance(activity).getLong("thread" + i, Long.valueOf("0"));
                            if (savedOffset == 0) {
                                thread = new MultiThread(activity, i, i * (length / threadCount), (i + 1) * (length / threadCount) - 1, path, filePath);
                            } else {
                                thread = new MultiThread(activity, i, savedOffset, (i + 1) * (length / threadCount) - 1, path, filePath);
                            }
                        }
                        thread.start();
                        threads[i] = thread;
                    }
                    final File finalFile = file;
                    // The copy keeps the workers reachable after closeThread nulls the shared
                    // array.
                    final MultiThread[] workers = threads.clone();
                    while (downloading && !DownUtils.thread.isInterrupted()) {
                        long currentSize = 0;
                        for (MultiThread worker : workers) {
                            currentSize += worker.getSum();
                        }
                        long downloadedSize = currentSize + updateSize;
                        LRAppPreference.getInstance(activity).putLong("updateSize", downloadedSize);
                        // The same onSuccess carries the running byte count as text here and the
                        // file path after completion, so the callback must tell the two apart.
                        lRMasterDownCallback.onSuccess(downloadedSize + "");
                        // Being within 10 bytes of the total counts as finished.
                        if (downloadedSize + 10 >= length) {
                            downloading = false;
                        }
                        Thread.sleep(1000);
                    }
                    // An interrupt from closeThread skips the path callback and leaves the saved
                    // offsets in place for a resume.
                    if (!DownUtils.thread.isInterrupted()) {
                        lRMasterDownCallback.onSuccess(finalFile.getAbsolutePath());
                        for (int i = 0; i < threads.length; i++) {
                            LRAppPreference.getInstance(activity).putLong("thread" + i, Long.valueOf("0"));
                        }

                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    lRMasterDownCallback.onFaile();
                } catch (IOException e) {
                    e.printStackTrace();
                    lRMasterDownCallback.onFaile();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * 关闭线程
     */
    public static void closeThread() {
        // Signals each worker through setFlag and interrupt, then interrupts the monitor. It does
        // nothing unless a download has set threads.
        if (null != threads && threads.length > 0) {
            for (int i = 0; i < threads.length; i++) {
                threads[i].setFlag(false);
                threads[i].interrupt();
                threads[i] = null;
            }
            thread.interrupt();
            threads = null;
        }
    }

}
