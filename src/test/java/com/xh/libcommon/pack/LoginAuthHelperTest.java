/*
 * Raises a one-click login failure on LoginViewModel and expects LoginAuthHelper to show the error
 * text as a toast. The path between them is asynchronous, so the test idles the main looper until
 * that toast appears or two seconds pass.
 */
package com.xh.libcommon.pack;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.xh.libcommon.global.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class LoginAuthHelperTest {

    /** A failed one-click login travels over the Bus to LoginAuthHelper, which shows the server's message. */
    @Test
    public void failedOneClickLoginIsShown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppGlobals.init((Application) activity.getApplicationContext());
        // The helper instance is created before the error is raised, so it is in place when the
        // failure is posted.
        LoginAuthHelper.getInstance();
        LoginViewModel model = new LoginViewModel();
        // ONE_KEY is set before onError, so the failure is the one-click kind.
        model.setLoginType(LoginType.ONE_KEY);
        model.onError("no carrier");
        Loopers.idleUntil(() -> "no carrier".equals(ShadowToast.getTextOfLatestToast()), 2000);
        assertEquals("no carrier", ShadowToast.getTextOfLatestToast());
    }
}
