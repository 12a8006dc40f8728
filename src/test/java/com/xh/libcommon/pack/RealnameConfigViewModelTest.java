/*
 * Checks the last step of a login: RealnameConfigViewModel gets a real-name answer with code 200
 * and enter_game true, and the login then ends at the listener set on SdkManager. The token and
 * user id that the listener receives are the ones placed beforehand on SdkManager's loginBean and
 * userInfo, so the expected event is "tok-7/42". Every outcome appends to the same list, so a
 * failure or cancel would show up as a wrong or extra event.
 */
package com.xh.libcommon.pack;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.xh.libcommon.global.AppGlobals;
import com.xh.libcommon.listener.ILoginListener;
import com.xh.libcommon.model.UserInfo;
import com.xh.sdk.bean.LoginBean;
import com.xh.sdk.bean.RealnameConfigBean;
import com.xh.sdk.bean.Uinfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class RealnameConfigViewModelTest {

    /** A real-name answer that lets the user play ends the login at the game's listener with token and user id. */
    @Test
    public void answerLettingUserPlayEndsLogin() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppGlobals.init((Application) activity.getApplicationContext());
        SdkManager sdk = SdkManager.getInstance();
        // The activity, loginBean and userInfo are all set on the shared SdkManager before the
        // answer is delivered, because the expected event is built from that state.
        sdk.setActivity(activity);
        sdk.loginBean = new LoginBean();
        sdk.loginBean.data = new LoginBean.DataBean();
        sdk.loginBean.data.access_token = "tok-7";
        sdk.userInfo = new Uinfo();
        sdk.userInfo.uid = "42";
        List<String> events = new ArrayList<>();
        sdk.setLoginListener(new ILoginListener() {
            public void onLoginSuccess(UserInfo user) { events.add(user.getToken() + "/" + user.getUid()); }
            public void onLoginFailed(String msg) { events.add("failed"); }
            public void onLoginCancel() { events.add("cancel"); }
        });
        RealnameConfigBean answer = new RealnameConfigBean();
        answer.setCode(200);
        answer.data = new RealnameConfigBean.DataBean();
        answer.data.enter_game = true;
        new RealnameConfigViewModel().onSuccess(answer);
        // Waits up to two seconds for the first event; the equality below then requires exactly
        // that one event at that moment.
        Loopers.idleUntil(() -> !events.isEmpty(), 2000);
        assertEquals(List.of("tok-7/42"), events);
    }
}
