/*
 * Checks CrashHandler's two paths against the FusionBackend log. checkCrashInfo uploads a crash
 * text saved in LRAppPreference. The handler that init installs saves and uploads a crash thrown
 * on any thread. The log is shared by the whole run, so both tests first count its entries and
 * then wait for enough new uploads.
 */
package com.jalmezo.master.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalmezo.master.api.LRMasterBaseSDK;
import com.jalmezo.master.entity.LRMasterSDKConfigInfo;

import java.security.Permission;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.FusionBackend;
import standin.StandInServer;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    /**
     * A minimal SDK. Its channel name "demo" is what the second test expects to see as the
     * upload's referer.
     */
    private final LRMasterBaseSDK sdk = new LRMasterBaseSDK() {
        @Override public String getChannelName() { return "demo"; }
        @Override public boolean hadPlatformQuitUI() { return false; }
        @Override public String getPlatformVersion() { return "1.0.0"; }
        @Override public String[] getConfigKeys() { return new String[0]; }
        @Override public String getPayType() { return "1"; }
    };

    @Test
    public void eachSavedCrashIsUploadedWithItsOwnContent() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        int before = FusionBackend.received("qd.unionsdk.example", "/gapi/pushClickLog").size();
        LRAppPreference.getInstance(context).setCrashInfo("first crash");
        // Each call sends the text saved at that moment. Saving again before the second call
        // therefore gives two uploads with different content.
        CrashHandler.getInstance().checkCrashInfo(context, sdk);
        LRAppPreference.getInstance(context).setCrashInfo("second crash");
        CrashHandler.getInstance().checkCrashInfo(context, sdk);
        Loopers.idleUntil(() -> FusionBackend.received("qd.unionsdk.example", "/gapi/pushClickLog").size() >= before + 2, 10000);

        // the two uploads run at once, so either may arrive first
        Set<String> contents = new HashSet<>();
        // subList(before, before + 2) takes just this test's two uploads; with before = 3, that is
        // entries 3 and 4.
        for (FusionBackend.Request upload : FusionBackend.received("qd.unionsdk.example", "/gapi/pushClickLog").subList(before, before + 2)) {
            contents.add(upload.params.get("content"));
        }
        assertEquals(new HashSet<>(Arrays.asList("first crash", "second crash")), contents);
    }

    @Test
    public void uncaughtCrashIsSavedAndUploaded() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        int before = FusionBackend.received("qd.unionsdk.example", "/gapi/pushClickLog").size();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // init replaces the process-wide default handler. The test grabs the new handler and
        // restores the previous one at once, so no other thread in the run uses it.
        CrashHandler.getInstance().init(context, new LRMasterSDKConfigInfo(), sdk);
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(previous);

        // the handler ends the process 5 s after a crash: keep the crashed thread from doing so
        Thread crashed = new Thread(() -> {
            throw new IllegalStateException("boom in game thread");
        });
        crashed.setUncaughtExceptionHandler(installed);
        // checkPermission is left empty so this manager allows everything else. Only an exit from
        // the crashed thread is refused, which throws inside that thread instead of stopping the
        // JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) {
                if (Thread.currentThread() == crashed) throw new SecurityException("exit of the test JVM");
            }
        });
        crashed.start();
        // the saved crash is cleared once it has been sent
        Loopers.idleUntil(() -> FusionBackend.received("qd.unionsdk.example", "/gapi/pushClickLog").size() > before
                && "".equals(LRAppPreference.getInstance(context).getCrashInfo()), 10000);

        List<FusionBackend.Request> uploads = FusionBackend.received("qd.unionsdk.example", "/gapi/pushClickLog");
        // The test checks three uploaded fields: the type expected for an uncaught crash, the
        // SDK's channel name, and a content text holding the exception class and message.
        assertEquals("unknownCrash", uploads.get(before).params.get("type"));
        assertEquals("demo", uploads.get(before).params.get("referer"));
        assertTrue(uploads.get(before).params.get("content").contains("IllegalStateException: boom in game thread"));
    }
}
