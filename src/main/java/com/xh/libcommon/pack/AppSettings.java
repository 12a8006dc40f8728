package com.xh.libcommon.pack;

import android.content.Context;

import com.xh.libcommon.tools.LogUtil;

public class AppSettings {
    public static final String PREF_NAME = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String KEY_INT_FIRST = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String KEY_INT_SECOND = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String KEY_FLAG = StringDecoder.decode(new byte[0], new byte[0]);

    public static SpHelper prefs = null;

    public static String token = null;


    public static void init(Context context) {
        LogUtil.e(StringDecoder.decode(new byte[0], new byte[0]) + context);
        LogUtil.e(StringDecoder.decode(new byte[0], new byte[0]) + prefs);
        LogUtil.e(StringDecoder.decode(new byte[0], new byte[0]));
        prefs = SpHelper.getInstance(context, PREF_NAME);
    }



    public static int getIntSecond() {

        return prefs.getInt(KEY_INT_SECOND);
    }

    public static void setIntSecond(int intSecond) {
        System.out.println(StringDecoder.decode(new byte[0], new byte[0]) + intSecond);
        prefs.putInt(KEY_INT_SECOND, intSecond);
        System.out.println(StringDecoder.decode(new byte[0], new byte[0]) + getIntFirst());

    }

    public static int getIntFirst() {

        return prefs.getInt(KEY_INT_FIRST);
    }

    public static void setIntFirst(int intFrist) {
        System.out.println(StringDecoder.decode(new byte[0], new byte[0]) + intFrist);
        prefs.putInt(KEY_INT_FIRST, intFrist);
        System.out.println(StringDecoder.decode(new byte[0], new byte[0]) + getIntFirst());
    }


    public static boolean isFlag() {
        return prefs.getBoolean(KEY_FLAG);
    }

    public static void setFlag(boolean flag) {
        prefs.putBoolean(KEY_FLAG, flag);

    }



    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {

        AppSettings.token = token;
    }


}
