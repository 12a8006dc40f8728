package com.xh.libcommon.safe;

import com.xh.libcommon.pack.ByteStringDecoder;

/**
 * The implementation behind com.huawei.ads.StringFog: the project's byte decoder under the name StringFog loads.
 */
public class XhSDKStringFogImpl extends ByteStringDecoder {
}
