/*
 * Wraps android.util.Log so each message is prefixed with the caller's thread, file, line and
 * method, and decides per call whether to print. Each i/d/v/e overload hands logI, logD, logV or
 * logE an inUse flag: the text-only forms pass true and always print under TAG, the forms taking a
 * tag pass false and print only after setProLog(true), and the *4CP forms follow cpDebug, which
 * starts true. The flags are plain static fields shared by all threads.
 */
package com.jalmezo.master.utils;

import android.util.Log;

public class LogUtil {
    private static boolean isProLogFlag = false;
    private static boolean cpDebug = true;
    private static final int logLevel = Log.VERBOSE;
    public static final String TAG = "libMaster";

    public static void setProLog(boolean flag) {
        isProLogFlag = flag;
    }

    public static void setCPLogDebug(boolean flag) {
        cpDebug = flag;
    }

    public static void i(String text) {
        logI(true, UserName.DEFAULT, TAG, text);
    }

    public static void i(String tag, String text) {
        logI(false, UserName.DEFAULT, tag, text);
    }

    public static void i(String userName, String tag, String text) {
        logI(false, userName, tag, text);
    }

    public static void d(String text) {
        logD(true, UserName.DEFAULT, TAG, text);
    }

    public static void d(String tag, String text) {
        logD(false, UserName.DEFAULT, tag, text);
    }

    public static void d(String userName, String tag, String text) {
        logD(false, userName, tag, text);
    }

    public static void v(String text) {
        logV(true, UserName.DEFAULT, TAG, text);
    }

    public static void v(String tag, String text) {
        logV(false, UserName.DEFAULT, tag, text);
    }

    public static void v(String userName, String tag, String text) {
        logV(false, userName, tag, text);
    }

    public static void e(String text) {
        logE(true, UserName.DEFAULT, TAG, text);
    }

    public static void e(String tag, String text) {
        logE(false, UserName.DEFAULT, tag, text);
    }

    public static void e(String userName, String tag, String text) {
        logE(false, userName, tag, text);
    }

    public static void i4CP(String text) {
        logI(cpDebug, UserName.DEFAULT, TAG, text);
    }

    public static void d4CP(String text) {
        logD(cpDebug, UserName.DEFAULT, TAG, text);
    }

    public static void v4CP(String text) {
        logV(cpDebug, UserName.DEFAULT, TAG, text);
    }

    public static void e4CP(String text) {
        logE(cpDebug, UserName.DEFAULT, TAG, text);
    }

    private static void logI(boolean inUse, String userName, String tag, String text) {
        // Prints when either the global pro flag or the per-call flag is set; without a caller
        // frame the text is logged unprefixed.
        if (isProLogFlag || inUse) {
            String functionName = getFunctionName(userName);
            if (functionName != null) {
                Log.i(tag, functionName + " - " + text);
            } else {
                // Unlike the prefixed branch, text.toString() throws NullPointerException when
                // text is null.
                Log.i(tag, text.toString());
            }
        }
    }

    private static void logD(boolean inUse, String userName, String tag, String text) {
        if (isProLogFlag || inUse) {
            String functionName = getFunctionName(userName);
            if (functionName != null) {
                Log.d(tag, functionName + " - " + text);
            } else {
                Log.d(tag, text.toString());
            }
        }
    }

    private static void logV(boolean inUse, String userName, String tag, String text) {
        if (isProLogFlag || inUse) {
            String functionName = getFunctionName(userName);
            if (functionName != null) {
                Log.v(tag, functionName + " - " + text);
            } else {
                Log.v(tag, text.toString());
            }
        }
    }

    private static void logE(boolean inUse, String userName, String tag, String text) {
        if (isProLogFlag || inUse) {
            String functionName = getFunctionName(userName);
            if (functionName != null) {
                Log.e(tag, functionName + " - " + text);
            } else {
                Log.e(tag, text.toString());
            }
        }
    }

    private static String getFunctionName(String userName) {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        if (sts == null) {
            return null;
        }
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }
            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (st.getClassName().equals(LogUtil.class.getName())) {
                continue;
            }
            return "@@" + userName + "@@" + "[ " + Thread.currentThread().getName() + ": " + st.getFileName() + ":" + st.getLineNumber() + " " + st.getMethodName() + " ]";
        }
        return null;
    }

    /**
     * Labels passed as userName to the three-argument overloads; every other overload uses
     * DEFAULT.
     */
    public class UserName {
        public static final String DEFAULT = "default";
        public static final String TONY = "Sam";
    }

}
