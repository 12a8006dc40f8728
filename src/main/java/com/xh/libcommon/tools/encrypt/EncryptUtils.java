package com.xh.libcommon.tools.encrypt;

import android.util.Base64;

import com.xh.libcommon.pack.ByteStringDecoder;

import java.nio.charset.StandardCharsets;

/**
 * Scrambles the user info sent to the server with the game key: XOR (the project's ByteStringDecoder), then Base64.
 */
public class EncryptUtils {
    public static String encodeString(String data, String key) {
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        byte[] k = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        if (k.length > 0) ByteStringDecoder.xor(bytes, k);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decodeString(String data, String key) {
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        byte[] k = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        if (k.length > 0) ByteStringDecoder.xor(bytes, k);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
