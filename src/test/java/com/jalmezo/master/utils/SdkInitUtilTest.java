/*
 * Checks the report that SdkInitUtil.init sends. With the package signed and the manifest's own
 * secret, the callback gets success. With a wrong secret, the server answers ret 0 and the
 * callback gets fail exactly once. setUp starts the server and gives the test package a signature
 * before each test.
 */
package com.jalmezo.master.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;

import com.jalmezo.master.callback.LRMasterInitCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class SdkInitUtilTest {
    private Activity activity;
    /**
     * Results collected by the shared callback. The list is fresh per test because JUnit creates a
     * new instance for each test method.
     */
    private final List<String> results = new ArrayList<>();
    private final LRMasterInitCallBack callBack = new LRMasterInitCallBack() {
        @Override public void onInitSuccess() { results.add("success"); }
        @Override public void onInitFail() { results.add("fail"); }
    };

    @Before
    public void setUp() {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // an installed APK is signed; Robolectric's package has no signature of its own
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[]{new Signature("0a0b0c0d")};
    }

    @Test
    public void initReportSucceedsWhenTheServerAccepts() throws Exception {
        SdkInitUtil.init(activity, "demo", "2.0", callBack);
        Loopers.idleUntil(() -> !results.isEmpty(), 10000);

        assertEquals(List.of("success"), results);
    }

    @Test
    public void initReportFailsOnceWhenTheServerRefuses() throws Exception {
        // signed with another secret than the server knows: the server answers ret 0
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("QC_APPGAME_SECRET", "not-the-secret");
        // init runs after the metadata change, so the report it sends uses the wrong secret.
        SdkInitUtil.init(activity, "demo", "2.0", callBack);
        Loopers.idleUntil(() -> !results.isEmpty(), 10000);
        // After the first fail, a short sleep and a final main-looper idle let any repeated
        // callback arrive, so the single-entry assertion catches a duplicate.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(List.of("fail"), results);
    }
}
