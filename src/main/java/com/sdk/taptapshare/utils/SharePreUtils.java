/*
 * Static wrapper over one private SharedPreferences file named mdata with a single shared Editor.
 * init must run before any other method, because every getter and setter uses the static fields it
 * fills, and only the first init call takes effect. Each put, remove and deleteKey commits
 * synchronously on the calling thread.
 */
package com.sdk.taptapshare.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreUtils {

	private final static String SHAREPER_NAME = "mdata";
	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor editor;

	/**
	 * 初始化sp，使用sp之前一定要调用此方法
	 * */
	public static void init(Context context) {
		if (mSharedPreferences == null) {
			mSharedPreferences = context.getSharedPreferences(SHAREPER_NAME, Context.MODE_PRIVATE);
			editor = mSharedPreferences.edit();
			editor.apply();
		}
	}

	/**
	 * 设置string值
	 *@param key 键
	 *@param value 值
	 */
	public static void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	/** 获取string值并返回 */
	public static String getString(String key) {
		// A missing key reads as an empty string here, and as 0 or false in the int and boolean
		// getters below.
		return mSharedPreferences.getString(key, "");
	}


	/** 设置int值 */
	public static void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}


	/** 获取int值并返回 */
	public static int getInt(String key) {
		return mSharedPreferences.getInt(key, 0);
	}

	/**设置boolean值*/
	public static void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**获取boolean值并返回*/
	public static boolean getBoolean(String key) {
		return mSharedPreferences.getBoolean(key, false);
	}

	/**
	 * 读取缓存
	 * @param key
	 * @return
	 */
	public static String getObject(String key) {
		return mSharedPreferences.getString(key, "");
	}

	/**
	 * 删除SharedPreferences
	 * @param key
	 */
	public static void remove(String key){
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 删除SharedPreferences 主要是提供给第三方使用
	 * @param key
	 */
	public static void deleteKey(String key){
		// Stores an empty string instead of removing the key, so getString returns empty either
		// way but the key stays in the file.
		putString(key,"");
	}
}
