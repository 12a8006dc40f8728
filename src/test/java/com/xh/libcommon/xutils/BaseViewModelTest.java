/*
 * Checks that post and get on a BehaviorReportingViewModel with a null callback end without
 * throwing. Nothing is asserted; the test passes if half a second of main-looper idling lets both
 * failures run their course without an exception.
 */
package com.xh.libcommon.xutils;

import android.app.Application;

import com.xh.libcommon.global.AppGlobals;
import com.xh.media.toutiao.tools.BehaviorReportingViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class BaseViewModelTest {

    /** A failed request of a post or get made without a callback ends quietly. */
    @Test
    public void failedRequestWithoutCallbackEndsQuietly() throws Exception {
        AppGlobals.init((Application) RuntimeEnvironment.getApplication());
        new BehaviorReportingViewModel().post(null);
        new BehaviorReportingViewModel().get(null);
        // 500,000,000 ns is 0.5 s. The condition turns true only after that, well inside the 2000
        // ms limit.
        long end = System.nanoTime() + 500_000_000L;
        Loopers.idleUntil(() -> System.nanoTime() > end, 2000);
    }
}
