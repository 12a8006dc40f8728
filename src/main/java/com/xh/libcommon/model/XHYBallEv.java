package com.xh.libcommon.model;

import com.xh.libcommon.pack.PayMode;

/**
 * Floating-ball event: the action is PayMode's type (2 show, 3 hide).
 */
public class XHYBallEv extends PayMode {
    public XHYBallEv(int action) {
        super(action);
    }

    public int getAction() {
        return getType();
    }
}
