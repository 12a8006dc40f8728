package com.xh.libcommon.xutils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;


import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.interfaces.CallBack;
import com.xh.libcommon.model.ProtocolConfig;
import com.xh.libcommon.view.ProtocolConfigViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class BaseViewModelTest {

    /** A request whose host is hidden fails, and the error reaches the caller's callback on the main thread. */
    @Test
    public void requestToHiddenHostReportsErrorOnMainThread() throws Exception {
        AppGlobals.init(RuntimeEnvironment.getApplication());
        final String[] error = new String[1];
        final Looper[] looper = new Looper[1];
        new ProtocolConfigViewModel().post(new CallBack<ProtocolConfig>() {
            @Override
            public void onSuccess(ProtocolConfig config) {
                throw new AssertionError("no host, no reply");
            }

            @Override
            public void onError(String msg) {
                error[0] = msg;
                looper[0] = Looper.myLooper();
            }
        });
        Loopers.idleUntil(() -> error[0] != null, 5000);
        assertNotNull(error[0]);
        assertSame(Looper.getMainLooper(), looper[0]);
    }
}
