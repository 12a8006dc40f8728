/*
 * Holds SDK display and debug settings. Screen orientation is kept on each instance. The debug
 * flag is read from and written to the static LRMasterHttp.isDebug, so every config object and the
 * HTTP layer share one value, and that value is not part of the serialized state.
 */
package com.jalmezo.master.entity;

import android.util.Log;

import com.jalmezo.master.http.LRMasterHttp;

import java.io.Serializable;

public class LRMasterConfig implements Serializable {


    private static final long serialVersionUID = 1L;
    private boolean isDebug;
    /**
     * 屏幕方向：true表示横屏，false表示竖屏
     */
    private boolean isLandscape;

    /**
     * 获取屏幕方向
     * @return  true表示横屏，false表示竖屏
     */
    public boolean isLandscape() {
        return isLandscape;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    /**
     * Logs the shared flag at error level on every call before returning it.
     */
    public boolean isDebug() {
        Log.e("tag","返回debug:"+LRMasterHttp.isDebug);
        return LRMasterHttp.isDebug;
    }

    public void setDebug(boolean debug) {
        LRMasterHttp.isDebug = debug;
    }

    @Override
    public String toString() {
        return "显示模式:"+(isLandscape ?"横屏":"竖屏");
    }
}
