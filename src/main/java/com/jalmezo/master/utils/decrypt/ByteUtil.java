/*
 * Converts between byte arrays and lowercase hex text and back; null input gives null output in
 * both directions.
 */
package com.jalmezo.master.utils.decrypt;

/**
 * Text form of the zipped config values: bytes as lowercase hex, two digits a byte.
 */
public class ByteUtil {

    public static String ByteToString(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking with 0xF after the shift drops the sign bits, so byte -1 gives (b >> 4) &
            // 0xF = 15 and b & 0xF = 15, written as "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static byte[] StringToByte(String hex) {
        if (hex == null) {
            return null;
        }
        // An odd-length string loses its last character; "abc" yields one byte.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            // Each pair is parsed as an int and narrowed, so "ff" gives 255, stored as (byte) -1;
            // a non-hex pair throws NumberFormatException.
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
