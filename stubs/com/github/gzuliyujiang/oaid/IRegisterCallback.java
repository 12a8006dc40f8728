// Stand-in for Android_CN_OAID's registration callback: receives the device's OAID, or the error that stopped it.
package com.github.gzuliyujiang.oaid;

public interface IRegisterCallback {
    void onComplete(String oaid, Exception error);
}
