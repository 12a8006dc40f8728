// Stand-in for the WindMill (Sigmob) ad SDK's description of a shown ad (com.windmill.sdk.models). The
// stand-in serves its ads itself, so the network's placement is the app's placement.
package com.windmill.sdk.models;

public class AdInfo {
    private final String placementId;
    private final int adType;

    public AdInfo(String placementId, int adType) {
        this.placementId = placementId;
        this.adType = adType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    /**
     * A fixed name; the SDK names the network that filled the ad.
     */
    public String getNetworkName() {
        return "standin";
    }

    public int getAdType() {
        return adType;
    }
}
