package com.xh.libcommon.pack;

/**
 * The cipher behind StringDecoder: the project's byte decoder under the name StringDecoder uses.
 */
public class XorCipher extends ByteStringDecoder {
}
