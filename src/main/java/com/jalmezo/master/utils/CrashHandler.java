/*
 * Replaces the process-wide uncaught-exception handler so that a crash is shown as a toast, saved
 * to preferences and reported as an "unknownCrash" log entry, after which the process exits. init
 * must run first, since it records the context, SDK and previous handler that the other methods
 * use. checkCrashInfo sends and clears whatever crash text is stored, both on the crash path and
 * when it is called on its own.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalmezo.master.api.LRMasterBaseSDK;
import com.jalmezo.master.entity.LRMasterLogTrackInfo;
import com.jalmezo.master.entity.LRMasterSDKConfigInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 获取本地crash信息，并上传到服务端
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类
    private Context context;
    /**
     * Created lazily on the first getInstance call and shared afterwards.
     */
    private static CrashHandler handler = null;
    private LRMasterSDKConfigInfo configInfo;
    private LRMasterBaseSDK mSDK;

    public static CrashHandler getInstance() {
        if (handler == null) {
            handler = new CrashHandler();
        }
        return handler;
    }

    /**
     * 初始化
     */
    public void init(Context context, LRMasterSDKConfigInfo configInfo, LRMasterBaseSDK sdk) {
        this.context = context;
        this.configInfo = configInfo;
        this.mSDK = sdk;
        // The previous handler is kept so that a crash this class does not handle can still reach
        // it.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);// 设置该CrashHandler为程序的默认处理器
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns true for every non-null throwable, so the previous handler is
        // only reached when ex is null. In every other case the process exits with status 0, and
        // the pause gives the toast thread time to show its message.
        if (!handleException(ex) && mDefaultHandler != null) {// 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(5000);// 如果处理了，让程序继续运行5秒再退出
            } catch (InterruptedException e) {
            }
            System.exit(0);
        }
    }

    /**
     * 获取错误堆栈信息，前面附加当前时间戳（秒）
     */
    private String getCrashInfo(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        // 记录错误堆栈信息
        String result = writer.toString();
        // Seconds since the epoch, e.g. 1234567 ms gives "1234", placed before the trace and
        // separated from it by the marker.
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        StringBuffer buffer = new StringBuffer();
        buffer.append(now);
        buffer.append("@@@@@@@@@");
        buffer.append(result);
        return buffer.toString();
    }

    /**
     * 自定义错误处理,收集错误信息、上传服务器
     *
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        new Thread() {

            @Override
            public void run() {
                super.run();
                // A new thread has no Looper, and Toast needs one to show; loop() then keeps this
                // thread alive until the process exits.
                Looper.prepare();

                if (context.getApplicationInfo().targetSdkVersion > 23) {
                    Toast.makeText(context, "异常：" + ex.getMessage(), Toast.LENGTH_SHORT).show();
                }

                Looper.loop();

            }

        }.start();
        String info = getCrashInfo(ex);
        LogUtil.e("未知异常:" + info);
        // 收集致命错误信息
        LRAppPreference.getInstance(context).setCrashInfo(info);
        checkCrashInfo(context, mSDK);
        return true;
    }

    public void checkCrashInfo(Context context, LRMasterBaseSDK mSDK) {
        LogUtil.i("开始检测本地未知异常");
        String crashInfo = LRAppPreference.getInstance(context).getCrashInfo();
        if (TextUtils.isEmpty(crashInfo)) {
            LogUtil.i("crashInfo为空");
            return;
        }
        LogUtil.e("提交未知异常");
        // The text is cleared right after commit so the same crash is not reported twice.
        LRMasterLogTrackInfo.getInstance(context, mSDK, "unknownCrash", crashInfo, null).commit();
        LRAppPreference.getInstance(context).setCrashInfo("");
    }

}
