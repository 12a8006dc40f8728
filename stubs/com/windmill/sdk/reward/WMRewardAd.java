// Stand-in for the WindMill (Sigmob) rewarded video ad (com.windmill.sdk.reward): a StandInAd whose play is
// play start, reward, play end, close, told through the SDK's own callbacks.
package com.windmill.sdk.reward;

import android.app.Activity;

import com.windmill.sdk.StandInAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

public class WMRewardAd extends StandInAd {
    private WMRewardAdListener listener;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        super(request.getPlacementId(), 1);
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void loaded(String placementId) {
        listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void loadFailed(WindMillError error, String placementId) {
        listener.onVideoAdLoadError(error, placementId);
    }

    @Override
    protected void playFailed(WindMillError error, String placementId) {
        listener.onVideoAdPlayError(error, placementId);
    }

    @Override
    protected void play(AdInfo info) {
        listener.onVideoAdPlayStart(info);
        // Every play is rewarded at once with empty reward info; the SDK rewards only when the
        // reward is earned.
        listener.onVideoRewarded(info, new WMRewardInfo());
        listener.onVideoAdPlayEnd(info);
        listener.onVideoAdClosed(info);
    }
}
