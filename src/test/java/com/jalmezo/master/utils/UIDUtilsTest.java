/*
 * Checks that UIDUtils returns the same uid and device id after the value cached under
 * SP_device_id is blanked, as happens when app data is cleared. setUp first signs the package and
 * withholds phone-state access.
 */
package com.jalmezo.master.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UIDUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // an installed APK is signed; Robolectric's package has no signature of its own
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[]{new Signature("0a0b0c0d")};
        // no phone state access (as for any app since Android 10): the device id is a random one
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
    }

    @Test
    public void uidIsKeptWhenTheAppDataIsCleared() {
        String uid = UIDUtils.getUid(app);
        // With the cached value blanked, an equal second result cannot simply come from that
        // cache.
        SharedPreferenceUtil.savePreference(app, "SP_device_id", "");

        assertEquals(uid, UIDUtils.getUid(app));
    }

    @Test
    public void deviceIdIsReadBackFromTheSdCardWhenTheAppDataIsCleared() {
        // Mounted external storage is the condition under which the id is expected to be read back
        // from the SD card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String deviceId = UIDUtils.getDeviceID(app);
        SharedPreferenceUtil.savePreference(app, "SP_device_id", "");

        assertEquals(deviceId, UIDUtils.getDeviceID(app));
    }
}
