// Stand-in for the WindMill (Sigmob) interstitial ad (com.windmill.sdk.interstitial). It answers on the main
// looper through the SDK's own callbacks: loadAd succeeds once the SDK has started and the placement is named,
// else reports a load error; show plays the loaded ad (play start, play end, close), or reports a play error
// when no ad is loaded.
package com.windmill.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class WMInterstitialAd {
    private static final int AD_TYPE = 2;
    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;
    private boolean ready;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String placementId = request.getPlacementId();
        new Handler(Looper.getMainLooper()).post(() -> {
            WindMillError error = WindMillAd.sharedAds().loadError(placementId);
            ready = error == null;
            if (ready) {
                listener.onInterstitialAdLoadSuccess(placementId);
            } else {
                listener.onInterstitialAdLoadError(error, placementId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        final boolean loaded = ready;
        ready = false;
        final AdInfo info = new AdInfo(request.getPlacementId(), AD_TYPE);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!loaded) {
                listener.onInterstitialAdPlayError(new WindMillError(WindMillError.NOT_READY, "no ad loaded"), info.getPlacementId());
                return;
            }
            listener.onInterstitialAdPlayStart(info);
            listener.onInterstitialAdPlayEnd(info);
            listener.onInterstitialAdClosed(info);
        });
    }
}
