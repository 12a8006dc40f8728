/*
 * Robolectric calls this plugin each time it sets up a test's application state, and it does two
 * things in order: it starts StandInServer, then it empties a static preference cache.
 */
package testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import com.xh.libcommon.pack.SpHelper;

import standin.StandInServer;

/**
 * Starts the stand-in server in Robolectric's sandbox before it creates the manifest's Application,
 * so that the base addresses the code reads once (server.&lt;host&gt;) point at it from the start.
 * Each test gets a new Application with empty preferences, so the channel SDK's cached preference
 * files of the last test are dropped. Registered in META-INF/services.
 */
public final class StandInPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        StandInServer.start();
        SpHelper.CACHE.clear();
    }
}
