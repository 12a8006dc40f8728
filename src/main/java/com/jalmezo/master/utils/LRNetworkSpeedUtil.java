/*
 * Measures download rate by sampling a received-byte counter once a second on a Timer thread and
 * sending the rate, formatted like "1.50MB/s", to the caller's Handler as a message with what =
 * 100. startShowNetSpeed records the baseline and schedules the single task field; stopTimerTask
 * cancels both. A TimerTask can be scheduled only once, so a second startShowNetSpeed on one
 * instance throws IllegalStateException.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 测试当前网速工具类
 */

public class LRNetworkSpeedUtil {

    private Context context;
    private Handler mHandler;

    public LRNetworkSpeedUtil(Context context, Handler mHandler){
        this.context = context;
        this.mHandler = mHandler;
    }
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    private Timer timer;

    public void stopTimerTask(){
        if(task!=null){
            task.cancel();
        }
        if(timer!=null){
            timer.cancel();
        }
    }

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            showNetSpeed();
        }
    };

    /**
     * 开始计算网速
     */
    public void startShowNetSpeed(){
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = System.currentTimeMillis();
        timer = new Timer();
        timer.schedule(task, 0,1000);
    }

    private long getTotalRxBytes() {
        // Returns 0 when per-uid statistics are unsupported; otherwise device-wide received bytes
        // in KB, so speed below is in KB per second.
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid)==TrafficStats.UNSUPPORTED ? 0 :(TrafficStats.getTotalRxBytes()/1024);//转为KB
    }
    private void showNetSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        // Skips a sample whose clock did not advance, which would divide by zero.
        if (nowTimeStamp > lastTimeStamp) {
            // E.g. 1536 KB over 1000 ms gives speed 1536; 1536 % 1024 = 512, 512 * 100 / 1024 =
            // 50, so the text is "1.50MB/s".
            long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换

            long speedHundredths = speed % 1024 * 100 / 1024;//MB的小数部分（两位）
            lastTimeStamp = nowTimeStamp;
            lastTotalRxBytes = nowTotalRxBytes;

            Message msg = mHandler.obtainMessage();
            msg.what = 100;
            String text = String.format("%02d", speedHundredths);
            if(text.length()>2){
                text = text.substring(0,2);
            }
            msg.obj = String.valueOf(speed / 1024) +"."+ text + "MB/s";
            mHandler.sendMessage(msg);
        }
    }
}
