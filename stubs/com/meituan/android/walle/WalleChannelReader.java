// Stand-in for Walle's channel reader (Meituan's channel-packaging tool, not on Maven Central).
// Reads the JSON that the packaging tool writes into the APK Signing Block (id 0x71777777) and
// returns its "channel"; the given default when the APK carries none.
package com.meituan.android.walle;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONObject;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {
    }

    public static String getChannel(Context context, String defaultChannel) {
        try {
            byte[] value = readBlock(context.getApplicationInfo().sourceDir, CHANNEL_BLOCK_ID);
            if (value != null) {
                String channel = new JSONObject(new String(value, "UTF-8")).optString("channel");
                if (!channel.isEmpty()) {
                    return channel;
                }
            }
        } catch (Exception ignored) {
            // no readable APK or no channel: the default
        }
        return defaultChannel;
    }

    /** The value stored under id in the APK Signing Block, or null (also used by the VasDolly stand-in). */
    public static byte[] readBlock(String apkPath, int id) throws Exception {
        // readBlock is not part of Walle's public WalleChannelReader API; the stub adds it.
        if (apkPath == null) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            long len = apk.length();
            // End of Central Directory record: signature 0x06054b50, up to 64 KiB of comment after it
            int tail = (int) Math.min(len, 0xFFFF + 22);
            byte[] end = new byte[tail];
            apk.seek(len - tail);
            apk.readFully(end);
            ByteBuffer eocd = ByteBuffer.wrap(end).order(ByteOrder.LITTLE_ENDIAN);
            int at = -1;
            for (int i = tail - 22; i >= 0; i--) {
                if (eocd.getInt(i) == 0x06054b50) {
                    at = i;
                    break;
                }
            }
            if (at < 0) {
                return null;
            }
            long cdOffset = eocd.getInt(at + 16) & 0xFFFFFFFFL;
            if (cdOffset < 32) {
                return null;
            }
            byte[] footer = new byte[24];
            apk.seek(cdOffset - 24);
            apk.readFully(footer);
            if (!"APK Sig Block 42".equals(new String(footer, 8, 16, "US-ASCII"))) {
                return null;
            }
            long blockSize = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN).getLong(0);
            byte[] pairs = new byte[(int) (blockSize - 24)];
            apk.seek(cdOffset - blockSize);
            apk.readFully(pairs);
            ByteBuffer buf = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
            while (buf.remaining() >= 12) {
                long pairLen = buf.getLong();
                int pairId = buf.getInt();
                byte[] value = new byte[(int) pairLen - 4];
                buf.get(value);
                if (pairId == id) {
                    return value;
                }
            }
            return null;
        }
    }
}
