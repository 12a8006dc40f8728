/*
 * Checks that both outcomes of ResetPasswordViewModel, a server answer with code 500 and a network
 * error, reach a ResetPasswordDialog registered on the Bus and are shown as a toast with the
 * message. The shared helper builds the activity and the dialog, registers the dialog, runs the
 * given answer and returns the toast text.
 */
package com.xh.libcommon.pack;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.xbus.Bus;
import com.xh.sdk.bean.BaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordDialogTest {

    /** The reset answer ResetPasswordViewModel posts reaches the reset dialog, which shows the server's refusal. */
    @Test
    public void refusedResetIsShownByDialog() throws Exception {
        BaseBean answer = new BaseBean();
        answer.setCode(500);
        answer.setMsg("wrong code");
        // A code of 500 with "wrong code" is a refusal, and the toast must carry the server's
        // message unchanged.
        assertEquals("wrong code", toastOfDialogAfter(() -> new ResetPasswordViewModel().onSuccess(answer)));
    }

    /** A reset request that fails on the network reaches the reset dialog too, which shows the error. */
    @Test
    public void failedResetIsShownByDialog() throws Exception {
        assertEquals("timeout", toastOfDialogAfter(() -> new ResetPasswordViewModel().onError("timeout")));
    }

    private static CharSequence toastOfDialogAfter(Runnable answer) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppGlobals.init((Application) activity.getApplicationContext());
        ResetPasswordDialog dialog = new ResetPasswordDialog(activity);
        // Registering the dialog directly makes it a Bus receiver without showing it.
        Bus.getDefault().register(dialog); // as its setupContent does; the layout name is hidden
        try {
            answer.run();
            // Any toast ends the wait, so the text returned is the latest toast at that moment;
            // the wait gives up after two seconds.
            Loopers.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 2000);
            return ShadowToast.getTextOfLatestToast();
        } finally {
            // Unregistering in finally keeps this dialog from receiving answers that later tests
            // post on the shared default Bus.
            Bus.getDefault().unregister(dialog);
        }
    }
}
