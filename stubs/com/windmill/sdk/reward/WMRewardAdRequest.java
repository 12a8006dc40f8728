// Stand-in for the WindMill (Sigmob) rewarded video ad's request (com.windmill.sdk.reward): the placement to load.
package com.windmill.sdk.reward;

import java.util.Map;

public class WMRewardAdRequest {
    private final String placementId;

    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        // userId and options are dropped; the SDK's request keeps them.
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
