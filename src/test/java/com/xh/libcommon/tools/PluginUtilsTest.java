/*
 * Checks that XhImp.getInstance().getOAID() returns the same value as DeviceUtil.getAndroidId()
 * when Robolectric's device gives no valid OAID. AppGlobals is initialised with the test
 * application before either call.
 */
package com.xh.libcommon.tools;

import static org.junit.Assert.assertEquals;



import com.xh.libcommon.api.XhImp;
import com.xh.libcommon.global.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginUtilsTest {

    /** With no valid OAID from the device, getOAID answers the Android id. */
    @Test
    public void getOaidFallsBackToAndroidId() {
        AppGlobals.init(RuntimeEnvironment.getApplication());
        assertEquals(DeviceUtil.getAndroidId(), XhImp.getInstance().getOAID());
    }
}
