/*
 * Drives the float menu from a TestActivity game. Either the float view's button or a direct
 * UserInfoClickListener click opens the menu dialog. Taps find entries by their Chinese labels
 * through Views.withText. Process-wide state is reset around each test because the SDK, the
 * application counter and XhImp.xhImp outlive a single test.
 */
package com.lib.master.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.demo.master.sdk.TestActivity;
import com.jalmezo.master.entity.user.LRMasterGotUserInfo;
import com.jalmezo.master.entity.user.LRMasterPlatformSubUserInfo;
import com.jalmezo.master.enums.LRMasterGameAction;
import com.xh.libcommon.api.XhImp;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import testsupport.Views;
import utils.FloatView;
import utils.SharedPreferencesUtil;
import utils.TestDialog;

/** The float button's test menu (TestDialog): records, switch account, log out. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
    private TestActivity game;

    @Before
    public void start() {
        // count is static, so a value set by one test would leak into the next.
        LRMasterApplication.count = 0;
        LRMasterSDK.getInstance().switchCallback = null; // the SDK is one per process
        game = Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    @After
    public void end() {
        // Clears the overriding instance set by the log-out test so later tests do not reach it.
        XhImp.xhImp = null;
    }

    /** The menu as the float button's click opens it. */
    private Dialog openMenu() {
        // A null view is enough for the click to open the menu, which is then the newest dialog.
        new UserInfoClickListener(game, new LRMasterGotUserInfo()).onClick(null);
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog dialog, String text) {
        Views.withText(dialog.getWindow().getDecorView(), text).performClick();
    }

    /**
     * A role with a fixed name and zone; only the id differs between records.
     */
    private static LRMasterPlatformSubUserInfo role(String id) {
        LRMasterPlatformSubUserInfo.Builder role = new LRMasterPlatformSubUserInfo.Builder();
        role.setRoleId(id).setRoleName("hero").setZoneId("1").setZoneName("zone 1");
        return role.build();
    }

    @Test
    public void floatButtonOpensTheMenuWhoseRecordsShowEverySavedCall() {
        // Saves two calls, numbered 1 and 2. The records view must list both role ids and show the
        // second as 第2次 ("the 2nd call").
        SharedPreferencesUtil.saveDate(game, "submitUserInfo", 1, LRMasterGameAction.CREATE_ROLE, role("r1"));
        SharedPreferencesUtil.saveDate(game, "submitUserInfo", 2, LRMasterGameAction.ENTER_SERVER, role("r2"));
        LRMasterApplication.count = 2;
        // Android lists the caller's own task: the game on top
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = game.getComponentName();
        // Set before the float view is created and shown, so whatever it reads from the activity
        // manager finds the game on top.
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        FloatView.getInstance(game).createFloatView(new UserInfoClickListener(game, new LRMasterGotUserInfo()));
        FloatView.getInstance(game).showFloat();
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        // The float button is the window added with type LAST_APPLICATION_WINDOW; its first child
        // takes the click.
        ViewGroup button = (ViewGroup) windows.getViews().stream().filter(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type
                == WindowManager.LayoutParams.LAST_APPLICATION_WINDOW).findFirst().get();
        button.getChildAt(0).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof TestDialog);

        // Tapping 测试记录 ("test records") must close the menu and open a new dialog listing the
        // records.
        tap(menu, "测试记录");
        assertFalse(menu.isShowing());
        assertEquals(View.VISIBLE, button.getVisibility()); // shown again once the menu closes
        String records = Views.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(records, records.contains("roleId:r1") && records.contains("roleId:r2"));
        assertTrue(records, records.contains("action:CREATE_ROLE") && records.contains("调用次数:第2次"));
    }

    @Test
    public void switchNeedsTheGamesSwitchCallback() {
        Dialog menu = openMenu();
        // 切换账号 ("switch account") with no listener set must show a toast asking the game to call
        // setFloatViewSwitchAccountListener.
        tap(menu, "切换账号");
        assertFalse(menu.isShowing());
        assertEquals("请调用setFloatViewSwitchAccountListener接口", ShadowToast.getTextOfLatestToast());

        LRMasterSDK.getInstance().setFloatViewSwitchAccountListener(game, () -> { });
        tap(openMenu(), "切换账号");
        // Still one toast: once the listener is set, the second tap shows none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void logOutHandsTheExitToTheChannel() {
        AtomicBoolean exited = new AtomicBoolean();
        XhImp.xhImp = new XhImp() {
            // Records the call and still runs the normal exitGame.
            @Override public void exitGame() { exited.set(true); super.exitGame(); }
        };
        Dialog menu = openMenu();
        // 退出账号 ("log out") must close the menu and reach exitGame through the static XhImp
        // instance.
        tap(menu, "退出账号");
        assertFalse(menu.isShowing());
        assertTrue(exited.get());
    }
}
