/*
 * Default behaviour for both SDK interfaces; a channel subclass supplies only its name, version,
 * config keys, pay type and quit UI flag. Start-up runs in order: initApplication stores the
 * config and sets up crash handling, then initSDK (or initGameActivity) stores the activity that
 * the lifecycle hooks, ad calls and destroySDK later use. Login and payment here only keep the
 * caller's callback in loginCallBack and payCallBack. The server round trips for login
 * verification and pay orders go through onGotUserInfo and onGotOrderInfo. Notices, update checks,
 * sharing, role reports and ads are handed to helper utilities and dialogs.
 */
package com.jalmezo.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.jalmezo.master.ad.QcMasterAdApi;
import com.jalmezo.master.callback.LRMasterCallBack;
import com.jalmezo.master.callback.LRMasterHttpCallBack;
import com.jalmezo.master.callback.LRMasterInitCallBack;
import com.jalmezo.master.callback.LRMasterQuitCallBack;
import com.jalmezo.master.callback.LRMasterSwitchAccountCallback;
import com.jalmezo.master.callback.LRMasterUpdateCallback;
import com.jalmezo.master.callback.LRVideoCallBack;
import com.jalmezo.master.entity.LRMasterConfig;
import com.jalmezo.master.entity.LRMasterMemberInfo;
import com.jalmezo.master.entity.LRMasterSDKConfigInfo;
import com.jalmezo.master.entity.pay.LRMasterCpPayInfo;
import com.jalmezo.master.entity.pay.LRMasterGotPayInfo;
import com.jalmezo.master.entity.pay.LRMasterPayChannel;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;
import com.jalmezo.master.entity.user.LRMasterLoginChannel;
import com.jalmezo.master.entity.user.LRMasterPlatformSubUserInfo;
import com.jalmezo.master.enums.LRMasterGameAction;
import com.jalmezo.master.http.LRMasterGotPayOrderTask;
import com.jalmezo.master.http.LRMasterGotUserTask;
import com.jalmezo.master.utils.BroadCastUtils;
import com.jalmezo.master.utils.ConfigUtil;
import com.jalmezo.master.utils.CrashHandler;
import com.jalmezo.master.utils.RoleInfoSubmitUtils;
import com.jalmezo.master.utils.SdkInitUtil;
import com.jalmezo.master.utils.ShareUtils;
import com.jalmezo.master.utils.SharedPreferenceUtil;
import com.jalmezo.master.utils.UIUtil;
import com.jalmezo.master.utils.UpdateUtil;
import com.jalmezo.master.widget.LRMasterInitFailDialog;
import com.jalmezo.master.widget.LRMasterShowPrivacyDialog;
import com.jalmezo.master.widget.LRMasterWebviewDialog;
import com.jalmezo.master.widget.LRSharePopWindow;
import com.sdk.taptapshare.NoticeInfo;
import com.sdk.taptapshare.dialog.NoticeDialog;
import com.sdk.taptapshare.net.HttpUrl;
import com.sdk.taptapshare.net.QcHttpAsyTask;
import com.sdk.taptapshare.net.QcHttpCallBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of a channel's SDK. A channel names itself through the abstract members; the server calls
 * (init report, login verification, pay order, role report), the ads, the web page, notice, update
 * and share dialogs are done here, and the callbacks of login and pay are kept for the channel to
 * answer. The remaining platform hooks do nothing by default.
 */
public abstract class LRMasterBaseSDK implements LRMasterApi.MasterJYAPI, LRMasterApi.LRMasterPlatformAPI {
    protected static Object[] objects = new Object[0];
    /**
     * Set by initSDK and initGameActivity. onResume, onPause, onDestroy and destroySDK use it
     * instead of their context argument, so one of those two must run first.
     */
    protected Activity mActivity;
    /**
     * Stored by login, and so also by autoLogin; this class never invokes it, so the answer has to
     * come from subclass code.
     */
    protected LRMasterCallBack<LRMasterGotUserInfo> loginCallBack;
    /**
     * Stored by doPayBySDK and, like loginCallBack, never invoked in this class.
     */
    protected LRMasterCallBack<Bundle> payCallBack;
    /**
     * Set by initApplication and null until then; getMasterConfig returns it as stored.
     */
    private LRMasterConfig masterConfig;

    public LRMasterConfig getMasterConfig() {
        return masterConfig;
    }

    /**
     * Passed to SdkInitUtil.init together with getPlatformVersion when initSDK reports the start.
     */
    public abstract String getChannelName();

    /**
     * When true, quit shows nothing and leaves the exit UI to the platform.
     */
    public abstract boolean hadPlatformQuitUI();

    public abstract String getPlatformVersion();

    /**
     * Handed to ConfigUtil.loadConfig in initApplication; the loaded config goes to the crash
     * handler.
     */
    public abstract String[] getConfigKeys();

    public abstract String getPayType();

    /**
     * Verifies a channel login with the server. Callers pass the channel name and SDK version as
     * platformId and platformToken; extraParams is the channel's login data.
     */
    @Override
    public void onGotUserInfo(Context context, String platformId, String platformToken, Map<String, String> extraParams, LRMasterCallBack<LRMasterGotUserInfo> lrmasterResultCallBack) {
        // The channel values and the extra map are bundled into one request object, and the login
        // task reports straight to the given callback.
        LRMasterLoginChannel loginChannel = new LRMasterLoginChannel(context, platformId, platformToken, extraParams);
        LRMasterGotUserTask.newInstance(context).doRequest(loginChannel, lrmasterResultCallBack);
    }

    /**
     * Creates a pay order on the server. Callers pass the channel name, SDK version and pay type as
     * uid, payCode and gameOrderNo.
     */
    @Override
    public void onGotOrderInfo(Context context, String uid, String payCode, String gameOrderNo, LRMasterCpPayInfo lrMasterCpPayInfo, Map<String, Object> extendParams, LRMasterCallBack<LRMasterGotPayInfo> lrmasterResultCallBack) {
        LRMasterPayChannel payChannel = new LRMasterPayChannel(context, uid, payCode, gameOrderNo, lrMasterCpPayInfo, extendParams);
        // A new task is made for each call; the result goes to the caller's callback and nothing
        // is kept here.
        LRMasterGotPayOrderTask.newInstance(context).doRequest(payChannel, lrmasterResultCallBack);
    }

    /**
     * Yuan to fen: "6.99" gives 699.
     */
    @Override
    public int convertAmount(String price) {
        // movePointRight scales exactly, then intValue drops any fraction, so "6.999" gives 699. A
        // null price throws NullPointerException and a non-numeric one throws
        // NumberFormatException. Amounts beyond the int range wrap around.
        return new BigDecimal(price).movePointRight(2).intValue();
    }

    @Override
    public void initApplication(Context context, LRMasterConfig lrMasterConfig) {
        // Stored first, so it is set even if the loading below throws.
        masterConfig = lrMasterConfig;
        LRMasterSDKConfigInfo configInfo = ConfigUtil.loadConfig(context, getConfigKeys());
        // init takes the loaded config and this SDK, and checkCrashInfo then runs on the same
        // singleton.
        CrashHandler.getInstance().init(context, configInfo, this);
        CrashHandler.getInstance().checkCrashInfo(context, this);
    }

    /**
     * Reports the start to the server; when that fails, the init failure dialog (whose button ends
     * the app) shows before the caller is told.
     */
    @Override
    public void initSDK(Activity activity, LRMasterInitCallBack lrmasterInitCallBack) {
        // Stored before the request, so the lifecycle hooks and destroySDK have an activity even
        // when init fails.
        mActivity = activity;
        // The caller's callback is wrapped so that a failure can show the dialog first; success
        // passes straight through.
        SdkInitUtil.init(activity, getChannelName(), getPlatformVersion(), new LRMasterInitCallBack() {
            @Override
            public void onInitSuccess() {
                lrmasterInitCallBack.onInitSuccess();
            }

            @Override
            public void onInitFail() {
                new LRMasterInitFailDialog(activity, "初始化失败").show();
                lrmasterInitCallBack.onInitFail();
            }
        });
    }

    @Override
    public void initGameActivity(Activity activity) {
        // The only other place that sets mActivity. Later lifecycle, ad and destroySDK calls move
        // to this activity.
        mActivity = activity;
    }

    @Override
    public void autoLogin(Context context, LRMasterCallBack<LRMasterGotUserInfo> callBack) {
        // Delegates to login, so a subclass that overrides login also changes autoLogin unless it
        // overrides both.
        login(context, callBack);
    }

    /**
     * Shows the page in the SDK's web page dialog.
     */
    @Override
    public void goToWeb(Activity activity, String url) {
        // The dialog uses the activity passed in, not mActivity.
        new LRMasterWebviewDialog(activity, url).show();
    }

    @Override
    public void doPayBySDK(Context context, LRMasterCpPayInfo cpPayInfo, LRMasterCallBack<Bundle> payCallBack) {
        // Only the callback is kept and cpPayInfo is not read. Without an override no payment
        // starts, and a second call replaces the earlier callback.
        this.payCallBack = payCallBack;
    }

    @Override
    public void submitUserInfo(Context context, LRMasterGameAction lrMasterGameAction, LRMasterPlatformSubUserInfo userInfo) {
        RoleInfoSubmitUtils.reportRoleInfo(context, lrMasterGameAction, userInfo);
    }

    @Override
    public void loadRewardVideoAd(Activity activity, String placementId, LRVideoCallBack callBack) {
        // Load and show both pass an empty string as the third argument.
        QcMasterAdApi.loadRewardVideoAd(activity, placementId, "", callBack);
    }

    @Override
    public void showRewardVideoAd(Activity activity, String placementId, LRVideoCallBack callBack) {
        QcMasterAdApi.showRewardVideoAd(activity, placementId, "", callBack);
    }

    @Override
    public void destroySDK(Context context) {
        // Tears down with mActivity, not the context argument; mActivity is null if neither
        // initSDK nor initGameActivity has run.
        BroadCastUtils.destoryBroadcast(mActivity);
    }

    /**
     * Asks the update server for a newer apk of this app; hasUpdate is true when it names one.
     */
    @Override
    public void onCheckUpdate(Activity activity, LRMasterUpdateCallback updateCallback) {
        // The app id is read from ConfigUtil on every check.
        UpdateUtil.checkUpdate(activity, ConfigUtil.getAppgameAppId(activity), new LRMasterHttpCallBack() {
            @Override
            public void onResponse(String apkUrl) {
                // Only whether a URL came back is passed on; the URL itself is dropped here.
                updateCallback.checkFinish(apkUrl != null);
            }

            // On cancel checkFinish is not called, so the caller gets no answer.
            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void login(Context context, LRMasterCallBack<LRMasterGotUserInfo> loginCallBack) {
        // Replaces any earlier callback, so a second login before the first is answered drops the
        // first.
        this.loginCallBack = loginCallBack;
    }

    /**
     * Shows the user agreement (the page whose address the privacy consent step saved).
     */
    @Override
    public void showPreLoginNoticeDialog(Activity activity) {
        new LRMasterShowPrivacyDialog(activity).show();
    }

    /**
     * Fetches the share server's game config and shows its notices on the notice board.
     */
    @Override
    public void callNoticeDialog(Activity activity) {
        // The app id is appended as the only query parameter, without encoding.
        String url = HttpUrl.URL_GET_CONFIG_DATA + "?app_id=" + ConfigUtil.getAppgameAppId(activity);
        QcHttpAsyTask.newInstance().doGET(url, null, new QcHttpCallBack() {
            @Override
            public void onResponse(String response) {
                // Parsing also saves the group key and the QR picture, even when the notice list
                // turns out empty.
                List<NoticeInfo> notices = noticesOf(activity, response);
                // An empty list, whether from a failed answer or from having no notices, shows
                // nothing.
                if (!notices.isEmpty()) {
                    new NoticeDialog(activity, true).show(notices);
                }
            }

            // A cancelled request shows nothing and saves nothing.
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The notices of a game config answer. Its QQ group key and VIP QR picture are kept in the
     * preferences, where the notice board reads them.
     */
    private static List<NoticeInfo> noticesOf(Context context, String response) {
        // Returned even on failure, so callers get an empty or partial list, never null.
        List<NoticeInfo> notices = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            // Any other ret gives an empty list and leaves the preferences untouched.
            if (json.getInt("ret") == 1) {
                JSONObject content = json.getJSONObject("content");
                // Saved before the notice array is read, so they are stored even if the array is
                // missing or malformed.
                SharedPreferenceUtil.savePreference(context, "qq_group_num", content.optString("qq_group_num"));
                SharedPreferenceUtil.savePreference(context, "VipQrCode", content.optString("VipQrCode"));
                JSONArray list = content.getJSONArray("notice");
                for (int i = 0; i < list.length(); i++) {
                    // A notice without title or url throws and ends the loop, and the notices
                    // already added are kept. Example: a notice array of [{title:A,url:u}] gives
                    // one NoticeInfo(A, u).
                    notices.add(new NoticeInfo(list.getJSONObject(i).getString("title"), list.getJSONObject(i).getString("url")));
                }
            }
        } catch (JSONException e) {
            // Parse errors are only logged; the caller then sees whatever was collected so far.
            Log.e("tag", "notice config: " + e);
        }
        return notices;
    }

    @Override
    public void logout(Context context, LRMasterCallBack<String> logoutCallBack) {
    }

    @Override
    public void quit(Context context, LRMasterQuitCallBack quitCallBack) {
        // With a platform quit UI this method does nothing, and quitCallBack is not called here.
        if (!hadPlatformQuitUI()) {
            UIUtil.showDefaultQuit(context, quitCallBack);
        }
    }

    /**
     * Shares msg and url as text with the app chosen in the share sheet.
     */
    @Override
    public void screenToShare(Activity activity, String msg, String url, boolean istitde) {
        // The two are joined with one space: msg "Play" and url "u" give the text "Play u".
        ShareUtils.ydShareText(activity, msg + " " + url);
    }

    /**
     * Shares a screenshot of the activity with the app chosen in the share sheet; msg is shown at
     * the top meanwhile.
     */
    @Override
    public void screenToShare(Activity activity, String msg) {
        View screen = activity.getWindow().getDecorView();
        // The size comes from the decor view, so it must already be laid out; a zero width or
        // height makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The screen is drawn before the popup opens, so the message popup is not in the capture.
        screen.draw(new Canvas(bitmap));
        LRSharePopWindow.show(activity, msg);
        ShareUtils.ydShareImage(activity, bitmap);
    }

    @Override
    public LRMasterMemberInfo onGetMemberInfo(Context context) {
        // There is no member info at this level; callers must handle null.
        return null;
    }

    @Override
    public void openTapTapReview() {
    }

    @Override
    public void openTaptapMoment() {
    }

    @Override
    public void setFloatViewSwitchAccountListener(Context context, LRMasterSwitchAccountCallback listener) {
    }

    @Override
    public void onLoginVerifyResponse(Activity activity, String token) {
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onResume(Context context) {
        // Ads follow the stored activity, not the context argument; onPause and onDestroy do the
        // same.
        QcMasterAdApi.onResume(mActivity);
    }

    @Override
    public void onPause(Context context) {
        QcMasterAdApi.onPause(mActivity);
    }

    @Override
    public void onStop(Context context) {
    }

    @Override
    public void onRestart(Context context) {
    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
    }

    @Override
    public void onDestroy(Context context) {
        QcMasterAdApi.onDestroy(mActivity);
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void submitGiftCode(Context context, String activityCode) {
    }
}
