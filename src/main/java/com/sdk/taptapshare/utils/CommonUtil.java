package com.sdk.taptapshare.utils;

import com.jalmezo.master.utils.LRCommonUtil;

/**
 * The share module's name for the fusion SDK's screen helpers (LRCommonUtil): one class serves both names.
 */
public class CommonUtil extends LRCommonUtil {
}
