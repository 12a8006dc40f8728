// Stand-in for VasDolly's channel reader (Tencent's channel-packaging tool, not on Maven Central).
// Reads the channel text that the packaging tool writes into the APK Signing Block (id 0x881155ff);
// null when the APK carries none.
package com.tencent.vasdolly.helper;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;

public final class ChannelReaderUtil {
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;

    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        try {
            // Reads only the signing block; VasDolly also looks for a channel in the ZIP comment.
            byte[] value = WalleChannelReader.readBlock(context.getApplicationInfo().sourceDir, CHANNEL_BLOCK_ID);
            return value == null ? null : new String(value, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
