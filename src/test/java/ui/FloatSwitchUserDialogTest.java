/*
 * Before each test, shows the switch-account dialog over a started TestActivity and keeps its
 * decor view, where Views finds fields and buttons by what they show. The confirm test fills
 * account and password, clicks, waits for the dialog to close, then reads the latest /v2/union
 * exchange from FusionBackend. The switch test checks the callback, the closed dialog and a
 * CODE_USER_INVALID entry in the lifecycle record.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.demo.master.sdk.TestActivity;
import com.jalmezo.master.utils.TestUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.FusionBackend;
import testsupport.Loopers;
import testsupport.Views;

@RunWith(RobolectricTestRunner.class)
public class FloatSwitchUserDialogTest {
    /**
     * Set only by the callback passed to createSwitchDialog.
     */
    private final AtomicBoolean switched = new AtomicBoolean();
    private FloatSwitchUserDialog dialog;
    private View root;

    @Before
    public void show() {
        Activity game = Robolectric.buildActivity(TestActivity.class).setup().get();
        dialog = FloatSwitchUserDialog.createSwitchDialog(game, () -> switched.set(true));
        dialog.show();
        root = dialog.getWindow().getDecorView();
    }

    @Test
    public void confirmVerifiesTheAccountAtTheServerAndCloses() throws Exception {
        Views.withText(root, "请输入您的账号").setText("player-7");
        Views.withText(root, "请输入您的密码").setText("secret");
        Views.withText(root, "登录确认").performClick();
        // The dialog closes once the confirm has been handled, so the looper runs until then, for
        // up to 10 s.
        Loopers.idleUntil(() -> !dialog.isShowing(), 10000);
        List<FusionBackend.Request> union = FusionBackend.received("qd.unionsdk.example", "/v2/union");
        // The latest exchange on that path is taken; its extra parameter is a JSON string that
        // carries the account name.
        FusionBackend.Request last = union.get(union.size() - 1);
        assertEquals("player-7", new JSONObject(last.params.get("extra")).getString("name"));
        assertEquals(1, new JSONObject(last.response).getInt("ret"));
        assertFalse(switched.get());
    }

    @Test
    public void switchReportsTheSwitchAndCloses() {
        Views.withText(root, "模拟切换账号退出回到登录页").performClick();
        // Switch acts at once, so no idling comes before these checks.
        assertTrue(switched.get());
        assertFalse(dialog.isShowing());
        assertTrue(TestUtils.getInstance().getAllLifeCycle().contains("CODE_USER_INVALID"));
    }
}
