/*
 * Checks that ShareUtils.shareMsg with no attachment starts a chooser wrapping a plain-text send
 * intent that carries the message.
 */
package com.jalmezo.master.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    @Test
    public void messageWithoutAttachmentGoesToTheChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The title is Chinese for "share to"; the null last argument means no attachment.
        ShareUtils.shareMsg(activity, "分享到", "subject", "hello", null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
