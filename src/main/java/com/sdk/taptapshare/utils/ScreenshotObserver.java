/*
 * Watches the public Pictures/Screenshots directory for newly created files and logs each creation
 * it sees.
 */
package com.sdk.taptapshare.utils;

import android.os.Environment;
import android.os.FileObserver;
import android.util.Log;

import java.io.File;

/**
 * 截屏文件监听
 */
public class ScreenshotObserver extends FileObserver {
    // 监听目录，截屏默认存储在"Pictures/Screenshots"目录下
    private static final String SCREENSHOT_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + File.separator + "Screenshots";

    /**
     * Only CREATE events are delivered, and only after startWatching is called; onEvent then runs
     * on the FileObserver thread, not the main thread.
     */
    public ScreenshotObserver() {
        super(SCREENSHOT_DIR, FileObserver.CREATE); // 只监听文件创建事件
    }


    /**
     *
     * @param event 文件操作事件
     * @param path 操作的文件路径
     */
    @Override
    public void onEvent(int event, String path) {
        if (event == FileObserver.CREATE) {
            Log.e("tag", "========监听到截图了啊===========");
        }
    }
}
