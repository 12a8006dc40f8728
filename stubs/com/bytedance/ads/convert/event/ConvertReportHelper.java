// Stand-in for the Ocean Engine conversion SDK's event reporter: an ad-attribution service that is not rebuilt,
// so reports are accepted and dropped.
package com.bytedance.ads.convert.event;

import org.json.JSONObject;

public final class ConvertReportHelper {
    private ConvertReportHelper() {
    }

    public static void onEventRegister(String method, boolean success) {
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
    }

    public static void onEventV3(String event, JSONObject params) {
    }
}
