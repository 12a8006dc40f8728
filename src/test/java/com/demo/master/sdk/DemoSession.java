/*
 * Gives Launcher a JUnit entry point: its one test method hands the launcher activity class to
 * AppSession.run, so a person drives the app instead of assertions.
 */
package com.demo.master.sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The demo app for a person (run by Launcher; not a test): MyApplication from the manifest, then the launcher SplashActivity, which leads to MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoSession {
    @Test
    public void run() throws Exception {
        AppSession.run(SplashActivity.class, null);
    }
}
