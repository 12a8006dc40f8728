// Stand-in for TalkingData's collection settings (the analytics SDK is not on Maven Central). The
// stand-in SDK collects no device data, so the settings only chain.
package com.tendcloud.tenddata;

public class TalkingDataSDKConfig {
    public TalkingDataSDKConfig setIMEIAndMEIDEnabled(boolean enabled) { return this; }
    public TalkingDataSDKConfig setMACEnabled(boolean enabled) { return this; }
    public TalkingDataSDKConfig setAppListEnabled(boolean enabled) { return this; }
    public TalkingDataSDKConfig setLocationEnabled(boolean enabled) { return this; }
    public TalkingDataSDKConfig setWifiEnabled(boolean enabled) { return this; }
}
