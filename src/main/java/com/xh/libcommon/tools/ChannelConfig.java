/*
 * Keeps one lazily built ChannelConfig and runs loadConfig once, when that instance is first
 * built.
 */
package com.xh.libcommon.tools;

/**
 * The channel settings: the same config reader as XHSDKConfig.
 */
public class ChannelConfig extends XHSDKConfig {
    /**
     * volatile lets the unlocked first check in getInstance see the instance written under the
     * lock.
     */
    private static volatile ChannelConfig instance;

    public static ChannelConfig getInstance() {
        if (instance == null) {
            synchronized (ChannelConfig.class) {
                if (instance == null) {
                    instance = new ChannelConfig();
                    loadConfig();
                }
            }
        }
        return instance;
    }
}
