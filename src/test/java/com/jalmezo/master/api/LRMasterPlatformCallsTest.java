/*
 * Calls the platform features of LRMasterSDK's shared instance on a bare activity against
 * StandInServer and checks each visible result. Dialogs are checked through ShadowDialog, pages
 * through the shadow WebView's last loaded URL, popups through the shadow application, and shares
 * through the next started activity. Views are looked up by resource name at run time through
 * ResourceUtil.getId.
 */
package com.jalmezo.master.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lib.master.sdk.LRMasterSDK;
import com.jalmezo.master.utils.ResourceUtil;
import com.jalmezo.master.utils.SharedPreferenceUtil;
import com.jalmezo.master.widget.LRMasterShowPrivacyDialog;
import com.jalmezo.master.widget.LRMasterWebviewDialog;
import com.jalmezo.master.widget.LRSharePopWindow;
import com.sdk.taptapshare.dialog.NoticeDialog;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.FusionBackend;
import standin.StandInServer;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class LRMasterPlatformCallsTest {
    private final LRMasterBaseSDK sdk = LRMasterSDK.getInstance();
    private Activity activity;

    @Before
    public void setUp() {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Turns a resource name such as "webview" into an id, then searches under root.
     */
    private <T extends View> T view(View root, String id) {
        return root.findViewById(ResourceUtil.getId(activity, id));
    }

    private static String lastLoaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void noticeBoardListsTheServersNoticesAndShowsTheTappedOne() throws Exception {
        sdk.callNoticeDialog(activity);
        // Game config is fetched in the background, so the test waits until the notice dialog is
        // the latest one.
        Loopers.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog, 10000);

        // Notices come from the first game-config response recorded on this host.
        JSONArray notices = new JSONObject(FusionBackend.received("sdk-api.example", "/v1/game-config").get(0).response)
                .getJSONObject("content").getJSONArray("notice");
        View board = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = view(board, "list_notice");
        WebView page = view(board, "wv_notice_content");
        assertEquals(notices.length(), list.getAdapter().getCount());
        // Adapter items are the notice titles, in the server's order.
        assertEquals(notices.getJSONObject(1).getString("title"), list.getAdapter().getItem(1));
        // The first notice's page loads as soon as the board opens, before any tap.
        assertEquals(notices.getJSONObject(0).getString("url"), lastLoaded(page));

        // Tapping row 1 loads that notice's URL into the same WebView.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(notices.getJSONObject(1).getString("url"), lastLoaded(page));
    }

    @Test
    public void goToWebShowsThePage() {
        // The host's base address is read from the system property named for it.
        String url = System.getProperty("server.qd.unionsdk.example") + "/pages/help";
        // No wait: the dialog is checked right after the call returns.
        sdk.goToWeb(activity, url);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LRMasterWebviewDialog && dialog.isShowing());
        assertEquals(url, lastLoaded(view(dialog.getWindow().getDecorView(), "webview")));
    }

    @Test
    public void preLoginNoticeShowsTheUserAgreement() {
        String url = System.getProperty("server.qd.unionsdk.example") + "/pages/serve?app_id=" + FusionBackend.APP_ID;
        // The notice takes its address from this preference, so saving it first decides which page
        // is shown.
        SharedPreferenceUtil.savePreference(activity, "user_protocol_url", url);
        sdk.showPreLoginNoticeDialog(activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LRMasterShowPrivacyDialog && dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertEquals("用户协议", ((TextView) view(root, "title_text")).getText().toString());
        assertEquals(url, lastLoaded(view(root, "webview")));
    }

    @Test
    public void updateCheckAnswersWhetherTheServerHasANewerVersion() throws Exception {
        AtomicReference<Boolean> hasUpdate = new AtomicReference<>();
        // The reference starts as null, so null means the callback has not answered yet.
        sdk.onCheckUpdate(activity, hasUpdate::set);
        Loopers.idleUntil(() -> hasUpdate.get() != null, 10000);
        assertFalse(hasUpdate.get());

        // Raising the server's latest version to 2 turns the answer to true; the finally block
        // restores the default for later tests.
        System.setProperty("standin.latest." + FusionBackend.APP_ID, "2");
        try {
            hasUpdate.set(null);
            sdk.onCheckUpdate(activity, hasUpdate::set);
            Loopers.idleUntil(() -> hasUpdate.get() != null, 10000);
            assertTrue(hasUpdate.get());
        } finally {
            System.clearProperty("standin.latest." + FusionBackend.APP_ID);
        }
    }

    /**
     * Registers a bare package so the share popup finds the target app installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void screenshotShareHandsThePictureToTheChosenApp() throws Exception {
        install("com.tencent.mm");
        sdk.screenToShare(activity, "share your best score");

        // The tip text is read through LRSharePopWindow's static window field.
        assertEquals("share your best score", ((TextView) view(LRSharePopWindow.window.getContentView(), "tv_tip")).getText().toString());
        // Tapping the target icon starts an ACTION_SEND to that app's image share activity.
        view(latestPopup().getContentView(), "img_wx").performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri picture = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture goes as a content URI; the query proves the file exists and its size is
        // above zero.
        assertEquals("content", picture.getScheme());
        try (Cursor file = activity.getContentResolver().query(picture, null, null, null, null)) {
            assertTrue(file.moveToFirst() && file.getLong(file.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }

    @Test
    public void textShareHandsMessageAndLinkToTheChosenApp() {
        install("com.tencent.mobileqq");
        // The false flag picks the text share; message and link reach the target joined by one
        // space.
        sdk.screenToShare(activity, "join me", "https://game.example/invite", false);

        view(latestPopup().getContentView(), "img_qq").performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getComponent().getPackageName());
        assertEquals("join me https://game.example/invite", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
