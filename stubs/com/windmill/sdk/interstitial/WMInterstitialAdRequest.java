// Stand-in for the WindMill (Sigmob) interstitial ad's request (com.windmill.sdk.interstitial): the placement to load.
package com.windmill.sdk.interstitial;

import java.util.Map;

public class WMInterstitialAdRequest {
    private final String placementId;

    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        // userId and options are dropped; the SDK's request keeps them.
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
