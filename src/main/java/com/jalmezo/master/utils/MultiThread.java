package com.jalmezo.master.utils;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * MultiThread 开启多线程下载文件
 */

public class MultiThread extends Thread{

    /**
     * Each thread fetches bytes start..end of the URL and writes them at the same offset of the
     * shared file, so threads can fill disjoint ranges.
     */
    private long start;
    private long end;
    private String urlPath;
    private String filePath;
    private boolean flag;
    private int threadId;
    private long sum = 0;
    private Activity activity;

    /**
     * 构造函数
     */
    public MultiThread(Activity activity,int threadId,long start,long end,String urlPath,String filePath) {
        flag = true;
        this.start = start;
        this.end = end;
        this.urlPath = urlPath;
        this.filePath = filePath;
        this.threadId = threadId;
        this.activity = activity;
    }

    public long getSum() {
        return sum;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(urlPath); // 建立连接地址
            URLConnection connection = url.openConnection();
            connection.setAllowUserInteraction(true);
            // 设置当前线程下载的起点，终点
            connection.setRequestProperty("Range", "bytes=" + start + "-" + end);
            InputStream is = connection.getInputStream(); // 读取文件数据流  将数据写入文件中
            byte[] bytes = new byte[1024*100]; // 设置缓冲器
            File file = new File(filePath); // 设置文件路径 RandomAccessFile(文件,读写类型)
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            // Writes the chunk at its own offset in the target file.
            raf.seek(start);
            int count = is.read(bytes); // 将数据流写入缓冲器
            // The loop stops at end of stream, after setFlag(false), or after an interrupt, once
            // the current read returns.
            while (flag && count != -1 && !this.isInterrupted()) {
                raf.write(bytes, 0, count); // 写入数据 数据源,起点，数据长度
                sum += count;
                // The offset reached is saved after every write under a key such as "thread2", so
                // that a new download resumes this range there. sum counts only the bytes written
                // by this run of the thread.
                LRAppPreference.getInstance(activity).putLong("thread"+threadId,start + sum);
                count = is.read(bytes);
            }
            raf.close();
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

}
