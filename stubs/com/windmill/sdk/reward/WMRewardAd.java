// Stand-in for the WindMill (Sigmob) rewarded video ad (com.windmill.sdk.reward). It answers on the main
// looper through the SDK's own callbacks: loadAd succeeds once the SDK has started and the placement is named,
// else reports a load error; show plays the loaded ad (play start, reward, play end, close), or reports a play
// error when no ad is loaded.
package com.windmill.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public class WMRewardAd {
    private static final int AD_TYPE = 1;
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private boolean ready;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String placementId = request.getPlacementId();
        new Handler(Looper.getMainLooper()).post(() -> {
            WindMillError error = WindMillAd.sharedAds().loadError(placementId);
            ready = error == null;
            if (ready) {
                listener.onVideoAdLoadSuccess(placementId);
            } else {
                listener.onVideoAdLoadError(error, placementId);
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
                listener.onVideoAdPlayError(new WindMillError(WindMillError.NOT_READY, "no ad loaded"), info.getPlacementId());
                return;
            }
            listener.onVideoAdPlayStart(info);
            listener.onVideoRewarded(info, new WMRewardInfo());
            listener.onVideoAdPlayEnd(info);
            listener.onVideoAdClosed(info);
        });
    }
}
