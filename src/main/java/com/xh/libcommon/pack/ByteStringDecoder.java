/*
 * XORs bytes against a repeating key; since XOR is its own inverse, decrypt(encrypt(s, k), k)
 * gives back s for the same key.
 */
package com.xh.libcommon.pack;

import java.nio.charset.StandardCharsets;

public class ByteStringDecoder {
    // 按循环密钥逐字节异或，直接修改并返回 data
    public static byte[] xor(byte[] data, byte[] key) {
        int dataLen = data.length;
        int keyLen = key.length;
        for (int i = 0, j = 0; i < dataLen; i++, j++) {
            // j wraps to 0 at the key length: with a 2-byte key, data indices 0 to 4 use key bytes
            // 0, 1, 0, 1, 0. An empty key throws on the first byte of non-empty data.
            if (j >= keyLen) j = 0;
            data[i] ^= key[j];
        }
        return data;
    }


    public boolean isSupported(String algorithm) {
        return true;
    }

    // 加密方法
    public byte[] encrypt(String input, byte[] secretKey) {
        byte[] data = input.getBytes(StandardCharsets.UTF_8); // 将输入字符串转换为字节数组
        return xor(data, secretKey); // 加密
    }

    // 解密方法
    public String decrypt(byte[] encryptedData, byte[] secretKey) {
        // Overwrites the caller's encryptedData in place, whereas encrypt works on a fresh array
        // from getBytes.
        byte[] decryptedData = xor(encryptedData, secretKey);// 解密
        return new String(decryptedData, StandardCharsets.UTF_8); // 将解密后的字节数组转换为字符串
    }
}
