package testsupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import standin.StandInServer;

/**
 * Starts the stand-in server in Robolectric's sandbox before it creates the manifest's Application,
 * so that the base addresses the code reads once (server.&lt;host&gt;) point at it from the start.
 * Registered in META-INF/services.
 */
public final class StandInPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        StandInServer.start();
    }
}
