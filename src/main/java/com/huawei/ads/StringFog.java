/*
 * Delegates decryption of a byte array with a key to one shared XhSDKStringFogImpl instance,
 * returning its string.
 */
package com.huawei.ads;

import com.xh.libcommon.safe.XhSDKStringFogImpl;

public final class StringFog {
    private static final XhSDKStringFogImpl IMPL = new XhSDKStringFogImpl();

    public static String decrypt(byte[] data, byte[] key) {
        return IMPL.decrypt(data, key);
    }
}
