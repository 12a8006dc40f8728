/*
 * Wraps android.util.Log behind a DEBUG switch and offers a click-debounce check. Every public
 * logging overload forwards to log(), which substitutes defaults for a null tag or message and
 * picks the Log call by level. A boolean true or a non-null Throwable adds a stack trace.
 * isFastClick keeps the time of the last accepted click in a static field shared by all callers.
 */
package com.sdk.taptapshare.utils;

import android.util.Log;

public class BaseUtil {

	private static final String DEFAULT_TAG = "BaseUtil";
	private static final String DEFAULT_MSG = "The message is null!";
	/**
	 * Starts false and nothing in this class sets it, so log() writes nothing while it stays
	 * false.
	 */
	private static boolean DEBUG = false;
	/**
	 * Set on the first log call; it has no effect on whether output is written.
	 */
	private static boolean inited = false; // baseUtil模块的日志配置是否已进行初始化

	private static long lastClickTime;	// 上一次点击的时间
	private static final int FAST_CLICK_DELAY_TIME = 1000;	// 在规定时间内多次触发点击事件，判定为快速点击的阀值，单位：ms

	/**
	 * 标记baseUtil的日志配置已初始化，日志输出内会自动调用这个方法
	 * */
	public static void configLog() {
		inited = true;
	}

	public static void d(String tag, String msg) {
		log(Log.DEBUG, tag, msg, false, null);
	}

	public static void i(String tag, String msg) {
		log(Log.INFO, tag, msg, false, null);
	}

	public static void e(String tag, String msg) {
		log(Log.ERROR, tag, msg, false, null);
	}

	/**
	 * A true flag with no Throwable attaches a new Throwable, so the log shows the caller's stack.
	 */
	public static void d(String tag, String msg, boolean throwable) {
		log(Log.DEBUG, tag, msg, throwable, null);
	}

	public static void d(String tag, String msg, Throwable e) {
		log(Log.DEBUG, tag, msg, e != null, e);
	}

	public static void i(String tag, String msg, boolean throwable) {
		log(Log.INFO, tag, msg, throwable, null);
	}

	public static void i(String tag, String msg, Throwable e) {
		log(Log.INFO, tag, msg, e != null, e);
	}

	public static void e(String tag, String msg, boolean throwable) {
		log(Log.ERROR, tag, msg, throwable, null);
	}

	public static void e(String tag, String msg, Throwable e) {
		log(Log.ERROR, tag, msg, e != null, e);
	}

	private static void log(int level, String tag, String msg, boolean throwable, Throwable e) {
		if (!inited) {
			configLog();
		}
		// 仅在DEBUG开启时打印日志
		if (DEBUG) {
			tag = tag == null ? DEFAULT_TAG : tag;
			msg = msg == null ? DEFAULT_MSG : msg;

			switch (level) {
			case Log.VERBOSE:
				if (throwable) {
					Log.v(tag, msg, e == null ? new Throwable() : e);
				} else {
					Log.v(tag, msg);
				}
				break;
			case Log.DEBUG:
				if (throwable) {
					Log.d(tag, msg, e == null ? new Throwable() : e);
				} else {
					Log.d(tag, msg);
				}
				break;
			case Log.INFO:
				if (throwable) {
					Log.i(tag, msg, e == null ? new Throwable() : e);
				} else {
					Log.i(tag, msg);
				}
				break;
			case Log.WARN:
				if (throwable) {
					Log.w(tag, msg, e == null ? new Throwable() : e);
				} else {
					Log.w(tag, msg);
				}
				break;
			case Log.ERROR:
			case Log.ASSERT:
				if (throwable) {
					Log.e(tag, msg, new Throwable());
				} else {
					Log.e(tag, msg);
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * 判断是否快速点击,当前默认限制时长小于1s时被认为快速点击,true:快速点击
	 * */
	public static boolean isFastClick() {
		// Example: with the last accepted click at 5000 ms, calls at 5600 and 5900 both return
		// true without moving the mark, and a call at 6000 returns false and sets the mark to
		// 6000. The field starts at 0, so the first call returns false.
		long curTime = System.currentTimeMillis();
		if (curTime - lastClickTime >= FAST_CLICK_DELAY_TIME) {
			lastClickTime = curTime;
			return false;
		}

		return true;
	}
}
