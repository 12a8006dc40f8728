package com.jalmezo.master.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalmezo.master.api.LRMasterBaseSDK;
import com.jalmezo.master.entity.LRMasterSDKConfigInfo;

import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.FusionBackend;
import standin.StandInServer;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtCrashIsSavedAndUploaded() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        LRMasterBaseSDK sdk = new LRMasterBaseSDK() {
            @Override public String getChannelName() { return "demo"; }
            @Override public boolean hadPlatformQuitUI() { return false; }
            @Override public String getPlatformVersion() { return "1.0.0"; }
            @Override public String[] getConfigKeys() { return new String[0]; }
            @Override public String getPayType() { return "1"; }
        };
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler.getInstance().init(context, new LRMasterSDKConfigInfo(), sdk);
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(previous);

        // the handler ends the process 5 s after a crash: keep the crashed thread from doing so
        Thread crashed = new Thread(() -> {
            throw new IllegalStateException("boom in game thread");
        });
        crashed.setUncaughtExceptionHandler(installed);
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) {
                if (Thread.currentThread() == crashed) throw new SecurityException("exit of the test JVM");
            }
        });
        crashed.start();
        // the saved crash is cleared once it has been sent
        Loopers.idleUntil(() -> !FusionBackend.received("qd.unionsdk.example", "/gapi/pushClickLog").isEmpty()
                && "".equals(LRAppPreference.getInstance(context).getCrashInfo()), 10000);

        List<FusionBackend.Request> uploads = FusionBackend.received("qd.unionsdk.example", "/gapi/pushClickLog");
        assertEquals("unknownCrash", uploads.get(0).params.get("type"));
        assertEquals("demo", uploads.get(0).params.get("referer"));
        assertTrue(uploads.get(0).params.get("content").contains("IllegalStateException: boom in game thread"));
    }
}
