/*
 * Static screen helpers that read state through BrowserLauncher's application context, or through
 * a given Activity. They cover pixel width and height, orientation requests and checks, rotation
 * in degrees, lock state, the system brightness setting and a screenshot of the decor view. The
 * size readers start from DisplayMetrics and let two later reads overwrite the value in turn. A
 * step that throws is swallowed and leaves the value from the step before it.
 */
package com.xh.libcommon.pack;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

public final class ScreenUtils {

    /**
     * Throwing here means an instance can never be built, so every use goes through the static
     * methods.
     */
    public ScreenUtils() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static int getScreenWidth() {
        Display display = ((WindowManager) BrowserLauncher.getAppContext()
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // This is the starting value, and it is returned unchanged if both try blocks below fail.
        int width = outMetrics.widthPixels;
        // 反射读取屏幕尺寸，失败时保留之前的值
        try {
            // Any failure in this block, such as a missing method or a failed cast, jumps to the
            // empty catch and leaves width as it was.
            width = (Integer) Display.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(display);
            ((Integer) Display.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(display)).intValue();
        } catch (Exception e) {
        }
        // width takes outPoint.x only when getRealSize and the reflective call both return without
        // throwing.
        try {
            Point outPoint = new Point();
            display.getRealSize(outPoint);
            Display.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Point.class).invoke(display, outPoint);
            width = outPoint.x;
        } catch (Exception e) {
        }
        return width;
    }

    public static int getScreenHeight() {
        Display display = ((WindowManager) BrowserLauncher.getAppContext()
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // This is the starting height, and it is kept if both reflective blocks below fail.
        int height = outMetrics.heightPixels;
        // 反射读取屏幕尺寸，失败时保留之前的值
        try {
            ((Integer) Display.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(display)).intValue();
            // Only this assignment changes height in the block; the call above it is made just for
            // its result, which is discarded.
            height = (Integer) Display.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(display);
        } catch (Exception e) {
        }
        try {
            Point outPoint = new Point();
            display.getRealSize(outPoint);
            // height takes outPoint.y only when both calls in this block complete without an
            // exception.
            Display.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Point.class).invoke(display, outPoint);
            height = outPoint.y;
        } catch (Exception e) {
        }
        return height;
    }

    public static void setLandscape(Activity act) {
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void setPortrait(Activity act) {
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static boolean isLandscape() {
        return BrowserLauncher.getAppContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait() {
        return BrowserLauncher.getAppContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Maps the Surface constant to degrees, so ROTATION_270 gives 270. Any value outside the four
     * constants falls to 0, the same as ROTATION_0.
     */
    public static int getRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public static boolean isScreenLocked() {
        KeyguardManager km =
                (KeyguardManager) BrowserLauncher.getAppContext()
                        .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return km.inKeyguardRestrictedInputMode();
    }

    /**
     * A missing setting is logged and turns into -123 rather than an exception, so callers must
     * check for that value.
     */
    public static int getBrightness() {
        try {
            return Settings.System.getInt(
                    BrowserLauncher.getAppContext().getContentResolver(),
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return -123;
    }

    /**
     * The value is stored as given, with no range check.
     */
    public static void setBrightness(int brightness) {
        Settings.System.putInt(
                BrowserLauncher.getAppContext().getContentResolver(),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                brightness
        );
    }

    /**
     * The screenshot is cut from the top-left of the cached decor-view bitmap, at the size given
     * by the display metrics. createBitmap throws if that width or height is larger than the
     * cached bitmap. The copy is taken before destroyDrawingCache releases the cache.
     */
    public static Bitmap screenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Bitmap ret =
                Bitmap.createBitmap(bmp, 0, 0, dm.widthPixels, dm.heightPixels);
        view.destroyDrawingCache();
        return ret;
    }
}
