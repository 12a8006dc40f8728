/*
 * Tells listeners whether the float ball should show or hide, as an int type made by ofShow or
 * ofHide.
 */
package com.xh.libcommon.pack;

public class BallStatusEvent {

    /**
     * The codes start at 2, and the factories only ever produce these two values.
     */
    public static final int TYPE_SHOW=2;
    public static final int TYPE_HIDE=3;

    public int type;

    public BallStatusEvent(int type) {
        this.type = type;
    }

    public static BallStatusEvent ofHide(){
        return  new BallStatusEvent(TYPE_HIDE);
    }

    public static BallStatusEvent ofShow(){
        return  new BallStatusEvent(TYPE_SHOW);
    }

    public int getType() {
        return type;
    }
}
