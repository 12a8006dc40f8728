// Stand-in for Android_CN_OAID's IGetter (com.github.gzuliyujiang:Android_CN_OAID, not on Maven
// Central): receives the result of DeviceID.getOAID.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
