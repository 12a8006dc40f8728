package com.sdk.taptapshare.utils;

/**
 * The share module's name for the fusion SDK's resource lookups (getLayoutId, getId, getDrawableId,
 * getStyleId by name): one class serves both names.
 */
public class ResourceUtil extends com.jalmezo.master.utils.ResourceUtil {
}
