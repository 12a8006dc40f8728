// Stand-in for the WindMill (Sigmob) ad SDK's entry point (com.windmill.sdk, a vendor aar that no registry
// serves). No ad network is reached. Starting answers on the main looper after a moment (the SDK fetches its
// settings first) and succeeds for a non-empty app id; the ad classes load only once it has started.
package com.windmill.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class WindMillAd {
    public interface WindMillAdInitListener {
        void onInitSuccess();

        void onInitFailed(int errorCode, String errorMsg);
    }

    /** How long starting takes, on the main looper's clock. */
    private static final long START_MS = 200;
    private static final WindMillAd SHARED = new WindMillAd();
    private String appId;

    public static WindMillAd sharedAds() {
        return SHARED;
    }

    /**
     * These privacy and debug setters are ignored here; the SDK applies them to its requests and
     * logging.
     */
    public void setAdult(boolean adult) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void setIsAgeRestrictedUser(WindMillUserAgeStatus status) {
    }

    public void setUserGDPRConsentStatus(WindMillConsentStatus status) {
    }

    public void setDebugEnable(boolean enable) {
    }

    public void startWithAppId(Context context, final String appId, final WindMillAdInitListener listener) {
        this.appId = null;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onInitFailed(WindMillError.NOT_STARTED, "no app id");
            } else {
                this.appId = appId;
                listener.onInitSuccess();
            }
        }, START_MS);
    }

    /** The version of the OAID SDK bundled with the ad SDK; none is here. */
    public String getOaidVersion() {
        return "";
    }

    /** Why an ad of this placement cannot load now, or null when it can. */
    public WindMillError loadError(String placementId) {
        if (appId == null) {
            return new WindMillError(WindMillError.NOT_STARTED, "SDK not started");
        }
        return TextUtils.isEmpty(placementId) ? new WindMillError(WindMillError.NO_PLACEMENT, "no placement id") : null;
    }
}
