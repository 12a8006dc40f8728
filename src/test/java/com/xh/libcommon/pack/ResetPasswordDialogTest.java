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

    /** The reset answer MobileCodeViewModel posts reaches the reset dialog, which shows the server's refusal. */
    @Test
    public void refusedResetIsShownByDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppGlobals.init((Application) activity.getApplicationContext());
        ResetPasswordDialog dialog = new ResetPasswordDialog(activity);
        Bus.getDefault().register(dialog); // as its setupContent does; the layout name is hidden
        try {
            BaseBean answer = new BaseBean();
            answer.setCode(500);
            answer.setMsg("wrong code");
            new MobileCodeViewModel().onSuccess(answer);
            Loopers.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 2000);
            assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        } finally {
            Bus.getDefault().unregister(dialog);
        }
    }
}
