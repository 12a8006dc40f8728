/*
 * Checks three things about NoticeDialog. An empty list still shows the dialog. Its web view's
 * link handler opens links in a new activity and appends the saved session token only for pages on
 * HttpUrl.URL_HTTP_BASE. Showing the dialog looks up the role, sending the saved account
 * unchanged.
 */
package com.sdk.taptapshare.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalmezo.master.utils.ResourceUtil;
import com.jalmezo.master.utils.SharedPreferenceUtil;
import com.sdk.taptapshare.NoticeInfo;
import com.sdk.taptapshare.net.HttpUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.FusionBackend;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private NoticeDialog showBoard() {
        NoticeDialog board = new NoticeDialog(activity, true);
        // One notice whose page lives under HttpUrl.URL_HTTP_BASE.
        board.show(Collections.singletonList(new NoticeInfo("Notice 1", HttpUrl.URL_HTTP_BASE + "/pages/notice-1")));
        return board;
    }

    @Test
    public void anEmptyNoticeListShowsTheBoard() {
        NoticeDialog board = new NoticeDialog(activity, true);
        board.show(new ArrayList<>());
        assertTrue(board.isShowing());
    }

    @Test
    public void theSessionTokenGoesOnlyToTheShareServersSurveyPages() {
        SharedPreferenceUtil.savePreference(activity, "user_token", "token-1");
        WebView page = (WebView) showBoard().findViewById(ResourceUtil.getId(activity, "wv_notice_content"));
        WebViewClient client = shadowOf(page).getWebViewClient();

        // A return of true means the web view does not load the link itself. Instead the link is
        // passed as the url extra of a newly started activity.
        assertTrue(client.shouldOverrideUrlLoading(page, HttpUrl.URL_HTTP_BASE + "/pages/survey-1"));
        // The token ends the url extra, following the other query parameters.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("&token=token-1"));

        // A page on another host is also opened in an activity, but its url is passed on unchanged
        // and carries no token.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://forms.example/survey-1"));
        assertEquals("https://forms.example/survey-1", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theRoleLookupSendsTheAccountAsItIs() throws Exception {
        SharedPreferenceUtil.savePreference(activity, "VipQrCode", HttpUrl.URL_HTTP_BASE + "/vip-qrcode.png");
        // The + and @ would change if sent unencoded in a form body; the server must see the
        // account exactly as saved.
        SharedPreferenceUtil.savePreference(activity, "user_account", "tom+game@example.com");
        int before = FusionBackend.received("sdk-api.example", "/v1/getRoleBase").size();
        showBoard();
        // Waits for the new lookup and its recorded response; before counts the earlier lookups in
        // the shared log.
        Loopers.idleUntil(() -> lookups().size() > before && lookups().get(before).response != null, 10000);
        assertEquals("tom+game@example.com", lookups().get(before).params.get("username"));
        assertEquals(1, new JSONObject(lookups().get(before).response).getInt("ret"));
    }

    private static List<FusionBackend.Request> lookups() {
        return FusionBackend.received("sdk-api.example", "/v1/getRoleBase");
    }
}
