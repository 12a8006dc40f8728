package com.xh.libcommon.pack;

import static org.junit.Assert.assertEquals;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Loopers;

@RunWith(RobolectricTestRunner.class)
public class BaseAnimatorTest {

    /** The login dialog's show animation starts and tells its listener when it ends. */
    @Test
    public void startedAnimationReportsStartAndEnd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        List<String> events = new ArrayList<>();
        new ScaleBounceAnimator().setAnimationListener(new BaseAnimator.AnimationListener() {
            public void onAnimationStart(Animator animation) { events.add("start"); }
            public void onAnimationEnd(Animator animation) { events.add("end"); }
            public void onAnimationCancel(Animator animation) { events.add("cancel"); }
            public void onAnimationRepeat(Animator animation) { events.add("repeat"); }
        }).start(view);
        Loopers.idleUntil(() -> events.contains("end"), 3000);
        assertEquals(List.of("start", "end"), events);
    }
}
