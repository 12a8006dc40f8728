// Shared part of the WindMill (Sigmob) ad stand-ins (not a class of the SDK): an ad of one placement that
// answers on the main looper. loadAd succeeds once the SDK has started and the placement is named, else
// reports a load error; show plays the loaded ad, or reports a play error when no ad is loaded.
package com.windmill.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;

public abstract class StandInAd {
    private final String placementId;
    private final int adType;
    private boolean ready;

    protected StandInAd(String placementId, int adType) {
        this.placementId = placementId;
        this.adType = adType;
    }

    protected abstract void loaded(String placementId);

    protected abstract void loadFailed(WindMillError error, String placementId);

    protected abstract void playFailed(WindMillError error, String placementId);

    /** The SDK's callbacks of one play of the ad, in order. */
    protected abstract void play(AdInfo info);

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            WindMillError error = WindMillAd.sharedAds().loadError(placementId);
            ready = error == null;
            if (ready) {
                loaded(placementId);
            } else {
                loadFailed(error, placementId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Ignores activity and options and puts nothing on screen; the SDK presents the ad in the
     * given activity.
     */
    public void show(Activity activity, HashMap<String, String> options) {
        final boolean loaded = ready;
        ready = false;
        final AdInfo info = new AdInfo(placementId, adType);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loaded) {
                play(info);
            } else {
                playFailed(new WindMillError(WindMillError.NOT_READY, "no ad loaded"), placementId);
            }
        });
    }
}
