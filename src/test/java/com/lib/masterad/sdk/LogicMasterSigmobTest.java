/*
 * Checks how QcMasterAdApi's ad backend reports an interstitial that is asked to show before it
 * has loaded. The listener must receive one fixed sequence of codes, with 205 appearing at most
 * once.
 */
package com.lib.masterad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalmezo.master.ad.QcMasterAdApi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Sigmob backend as QcMasterAdApi picks it from the manifest, once its ad SDK has started.
 */
@RunWith(RobolectricTestRunner.class)
public class LogicMasterSigmobTest {
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        QcMasterAdApi.init(activity);
        // One second of main-looper time lets the ad SDK's start-up tasks run before any test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void anInterstitialShownBeforeItLoadedPlaysOnce() {
        List<Integer> codes = new ArrayList<>();
        QcMasterAdApi.showInterstitialAd(activity, "interstitial-1", "", (code, json) -> {
            codes.add(code);
            // Fails inside the listener at the second 205, so a repeat is caught at the moment it
            // happens.
            assertTrue("shown again unasked: " + codes, Collections.frequency(codes, 205) <= 1);
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The whole sequence must have arrived after a single idle of the main looper.
        assertEquals(Arrays.asList(207, 200, 205, 206, 201, 204), codes);
    }
}
