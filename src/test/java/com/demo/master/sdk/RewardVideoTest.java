/*
 * Each test starts MainActivity once and waits for the backend's log line saying its init began.
 * Taps then idle the main looper, and toasts are read back in order from the shadow application,
 * so the assertions check the exact sequence of load and play results. The ad SDK's start is
 * reached by moving the main looper clock forward one second.
 */
package com.demo.master.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import testsupport.Loopers;

/**
 * The demo app's video buttons, from its start: after the init report, QcMasterAdApi starts the Sigmob
 * backend (LogicMasterSigmob), whose ad SDK takes a moment to start; an ad asked for before then fails.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    /**
     * Controller for the activity built in start(); tap finds views through it.
     */
    private ActivityController<MainActivity> app;

    @Before
    public void start() throws Exception {
        AppSession.sign(RuntimeEnvironment.getApplication());
        app = Robolectric.buildActivity(MainActivity.class).setup();
        // This log line shows the init report is done and the backend has begun starting, so the
        // first tap in each test lands before the ad SDK is ready.
        Loopers.idleUntil(() -> ShadowLog.getLogsForTag("SigmobMasterAd").stream()
                .anyMatch(l -> l.msg.equals("LogicSigmob start init")), 10000);
    }

    private void tap(int id) {
        app.get().findViewById(id).performClick();
        // Idles the main looper so the click's posted callbacks and toasts run before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void letTheAdSdkStart() {
        // One second of main-looper time is enough in these tests for the ad SDK to finish
        // starting; tasks due later stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> toasts() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // The shadow keeps each toast's text in a field named text, which is read here by
        // reflection.
        return shown.stream().map(t -> (String) ReflectionHelpers.getField(shadowOf(t), "text")).collect(Collectors.toList());
    }

    @Test
    public void loadFailsBeforeTheAdSdkHasStartedAndLoadsTheVideoAfter() {
        tap(R.id.btn_loadVideo);
        letTheAdSdkStart();
        tap(R.id.btn_loadVideo);
        assertEquals(Arrays.asList("视频加载失败", "视频加载成功"), toasts());
    }

    @Test
    public void showFailsWithNoAdAndPlaysALoadedAdInOrder() {
        tap(R.id.btn_loadVideo);
        tap(R.id.btn_showVideo);
        // Showing with nothing loaded still reports the play start before the failure.
        assertEquals(Arrays.asList("视频加载失败", "广告播放开始", "播放失败"), toasts());

        letTheAdSdkStart();
        tap(R.id.btn_loadVideo);
        // Only toasts after this point count, so the earlier failures do not shift the five
        // expected ones.
        int before = toasts().size();
        tap(R.id.btn_showVideo);
        assertEquals(Arrays.asList("广告播放开始", "视频播放开始", "激励视频奖励发放", "视频播放完毕", "广告关闭"),
                toasts().subList(before, before + 5));
    }
}
