/*
 * Keeps the floating ball's position and visibility in a store obtained from SpHelper, plus a ball
 * state string held only in memory. init must run before any ball getter or setter, since each of
 * them dereferences prefs, which starts as null. Position and visibility are read and written
 * under the fixed keys below, while ballStates is never written to the store.
 */
package com.xh.libcommon.pack;

import android.content.Context;

import com.xh.libcommon.tools.LogUtil;

public class AppSettings {
    public static final String PREF_NAME = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String KEY_BALL_X = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String KEY_BALL_Y = StringDecoder.decode(new byte[0], new byte[0]);
    public static final String KEY_BALL_SHOWN = StringDecoder.decode(new byte[0], new byte[0]);

    /**
     * Null until init runs, so every store-backed getter and setter throws NullPointerException
     * before that.
     */
    public static SpHelper prefs = null;

    /**
     * Lives only in this static field, so its value is lost when the process ends, unlike the ball
     * position and visibility.
     */
    public static String ballStates = null;


    public static void init(Context context) {
        LogUtil.e(StringDecoder.decode(new byte[0], new byte[0]) + context);
        LogUtil.e(StringDecoder.decode(new byte[0], new byte[0]) + prefs);
        LogUtil.e(StringDecoder.decode(new byte[0], new byte[0]));
        // Each call replaces the helper, and the log lines above show the previous one, which is
        // null on the first call.
        prefs = SpHelper.getInstance(context, PREF_NAME);
    }



    public static int getBallY() {

        return prefs.getInt(KEY_BALL_Y);
    }

    public static void setBallY(int ballY) {
        System.out.println(StringDecoder.decode(new byte[0], new byte[0]) + ballY);
        prefs.putInt(KEY_BALL_Y, ballY);
        System.out.println(StringDecoder.decode(new byte[0], new byte[0]) + getBallX());

    }

    public static int getBallX() {

        return prefs.getInt(KEY_BALL_X);
    }

    public static void setBallX(int ballX) {
        System.out.println(StringDecoder.decode(new byte[0], new byte[0]) + ballX);
        prefs.putInt(KEY_BALL_X, ballX);
        System.out.println(StringDecoder.decode(new byte[0], new byte[0]) + getBallX());
    }


    /**
     * Reads the same key that setBallShown writes.
     */
    public static boolean isBallShown() {
        return prefs.getBoolean(KEY_BALL_SHOWN);
    }

    public static void setBallShown(boolean ballShown) {
        prefs.putBoolean(KEY_BALL_SHOWN, ballShown);

    }



    public static String getBallStates() {
        return ballStates;
    }

    public static void setBallStates(String ballStates) {

        AppSettings.ballStates = ballStates;
    }


}
