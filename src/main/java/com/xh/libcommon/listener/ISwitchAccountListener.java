package com.xh.libcommon.listener;

/**
 * Kept by SdkManager for the account switch; no caller invokes it yet.
 */
public interface ISwitchAccountListener {
}
