/*
 * Exposes BallStatusEvent's type under the name action; the constructor passes the value straight
 * to the parent.
 */
package com.xh.libcommon.model;

import com.xh.libcommon.pack.BallStatusEvent;

/**
 * Floating-ball event: the action is BallStatusEvent's type (2 show, 3 hide).
 */
public class XHYBallEv extends BallStatusEvent {
    public XHYBallEv(int action) {
        super(action);
    }

    public int getAction() {
        return getType();
    }
}
