/*
 * Both tests share consentAfterTheSplash, which builds SplashActivity, checks its picture, moves
 * the main looper a second past the splash and waits for the consent dialog. The choice is read
 * back from the lr_agree_protocol preference, which agree sets and refuse leaves false. The
 * privacy link is checked against the privacy_url in the last game-config response the server
 * sent.
 */
package com.demo.master.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmezo.master.utils.SharedPreferenceUtil;
import com.jalmezo.master.widget.LRMasterPrivateDialog;
import com.jalmezo.master.widget.LRMasterShowPrivacyDialog;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.FusionBackend;
import testsupport.Exits;
import testsupport.Loopers;

/** The app from its launcher: the splash picture, then the privacy consent, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Set by consentAfterTheSplash so each test can check what the activity started or whether it
     * finished.
     */
    private SplashActivity splash;

    private LRMasterPrivateDialog consentAfterTheSplash() throws Exception {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView picture = splash.findViewById(R.id.iv_splash);
        // Confirms the shown drawable was built from the vertical splash resource.
        assertEquals(R.drawable.vertical_splash, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // One second on the main looper lets the splash delay run so the consent dialog can
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Loopers.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LRMasterPrivateDialog, 10000);
        return (LRMasterPrivateDialog) ShadowDialog.getLatestDialog();
    }

    private static boolean agreed(SplashActivity splash) {
        return (Boolean) SharedPreferenceUtil.getPreference(splash, "lr_agree_protocol", false);
    }

    @Test
    public void consentWithItsLinksThenMainActivity() throws Exception {
        LRMasterPrivateDialog consent = consentAfterTheSplash();
        List<FusionBackend.Request> config = FusionBackend.received("qd.unionsdk.example", "/v1/game-config");
        // The last recorded config response is the one whose privacy_url the consent text should
        // link to.
        String privacyUrl = new JSONObject(config.get(config.size() - 1).response)
                .getJSONObject("content").getJSONObject("compact").getString("privacy_url");

        // The consent text holds clickable spans; span 1 is the privacy link, which opens the
        // privacy page dialog with the configured URL.
        TextView text = consent.findViewById(R.id.tv_guide_content);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[1].onClick(text);
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page instanceof LRMasterShowPrivacyDialog);
        assertEquals(privacyUrl, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Closing the page leaves the consent dialog, on which agree is then clicked.
        page.findViewById(R.id.back_image).performClick();

        consent.findViewById(R.id.btn_agree).performClick();
        // Idles so the agree handler's posted work, the preference write and the activity start,
        // finishes before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agreed(splash));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingTheConsentEndsTheApp() throws Exception {
        LRMasterPrivateDialog consent = consentAfterTheSplash();

        // Refusing ends the process with status 0; no agreement is saved and no activity starts.
        assertEquals(0, Exits.statusOf(() -> consent.findViewById(R.id.btn_refuse).performClick()));
        assertFalse(agreed(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
