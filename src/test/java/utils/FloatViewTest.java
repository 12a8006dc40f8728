/*
 * Puts the float button on a TestActivity by giving the shadowed ActivityManager a task list with
 * that activity on top, creating the float view with a tap counter and showing it, then finding
 * its window among the window manager's views by context and type. touch sends each event straight
 * to the ball and idles the looper after it. The tests check that a drag gives no tap while a bare
 * down and up gives one, and that a later screen of the game gets a visible button after the first
 * is destroyed.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.demo.master.sdk.TestActivity;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The float button as a channel shows it on the game's screen. */
@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
    private final AtomicInteger taps = new AtomicInteger();

    /** Shows the float button on game (Android lists the caller's own task: the game on top); its window, or null. */
    private ViewGroup showFloat(Activity game) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = game.getComponentName();
        // Under Robolectric, setTasks replaces the list that getRunningTasks gives.
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        FloatView.getInstance(game).createFloatView(v -> taps.incrementAndGet());
        FloatView.getInstance(game).showFloat();
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Context.WINDOW_SERVICE));
        // The activity's own window has a base application type, so the type test leaves only the
        // float window; orElse(null) covers a window that was never added.
        return (ViewGroup) windows.getViews().stream().filter(v -> v.getContext() == game && ((WindowManager.LayoutParams) v.getLayoutParams()).type
                == WindowManager.LayoutParams.LAST_APPLICATION_WINDOW).findFirst().orElse(null);
    }

    private static void touch(View ball, int action) {
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0)); // the ball follows the finger
        // Idling after each event runs whatever the touch handling posted before the next event
        // comes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDragIsNoTapButATapIs() {
        // The ball is the first child of the float window's ViewGroup.
        View ball = showFloat(Robolectric.buildActivity(TestActivity.class).setup().get()).getChildAt(0);
        touch(ball, MotionEvent.ACTION_DOWN);
        for (int i = 0; i < 10; i++) {
            touch(ball, MotionEvent.ACTION_MOVE);
        }
        touch(ball, MotionEvent.ACTION_UP);
        assertEquals(0, taps.get());

        // A down followed straight by an up, with no move between them, must count as one tap.
        touch(ball, MotionEvent.ACTION_DOWN);
        touch(ball, MotionEvent.ACTION_UP);
        assertEquals(1, taps.get());
    }

    @Test
    public void aNewScreenOfTheGameGetsTheButton() {
        ActivityController<TestActivity> first = Robolectric.buildActivity(TestActivity.class).setup();
        showFloat(first.get());
        // Because the first screen is destroyed, the second showFloat must attach the button to
        // the new activity.
        first.pause().stop().destroy();
        ViewGroup button = showFloat(Robolectric.buildActivity(TestActivity.class).setup().get());
        assertNotNull(button);
        assertEquals(View.VISIBLE, button.getVisibility());
    }
}
