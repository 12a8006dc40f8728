// Stand-in for JVerification (carrier one-click sign-in, cn.jiguang.verifysdk.api): no carrier service here,
// so init reports failure, the one-click check is off and pre-login answers "not available".
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    /** Answer code for "the service is not available on this device". */
    public static final int CODE_NOT_AVAILABLE = 2016;
    private static final String NOT_AVAILABLE = "verify service not available";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        if (callback != null) callback.onResult(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (listener != null) listener.onResult(CODE_NOT_AVAILABLE, NOT_AVAILABLE);
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        if (listener != null) listener.onResult(CODE_NOT_AVAILABLE, NOT_AVAILABLE, "", null);
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void dismissLoginAuthActivity() {
    }
}
