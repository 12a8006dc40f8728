// Stand-in for the ByteDance Hume SDK, which reads the channel written into the APK's signing block.
// The package on this host carries no such block, so there is no channel.
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return "";
    }
}
