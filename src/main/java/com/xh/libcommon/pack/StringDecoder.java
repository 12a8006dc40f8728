package com.xh.libcommon.pack;

/**
 * String解密的工具类。
 */
public final class StringDecoder {
    public static final ByteStringDecoder decoder = new ByteStringDecoder();

    /**
     * 解密。
     *
     * @param buff the encrypted data.
     * @param key  the key data.
     * @return the decrypted string.
     */
    public static String decode(byte[] buff, byte[] key) {
        return decoder.decrypt(buff, key);
    }
}
