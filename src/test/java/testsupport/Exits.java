/*
 * Swaps in a SecurityManager for one action that allows every permission but turns System.exit on
 * the calling thread into an Exit, which statusOf catches for its status; finally always puts the
 * previous manager back, also when the action throws something else.
 */
package testsupport;

import java.security.Permission;

/** Runs an action that ends the app through System.exit, and gives the status it asked for; the test JVM goes on. */
public final class Exits {
    private Exits() {}

    private static final class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            super("exit " + status);
            this.status = status;
        }
    }

    public static int statusOf(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        Thread caller = Thread.currentThread();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) {
                // Exits from other threads return normally here, so they still end the JVM.
                if (Thread.currentThread() == caller) throw new Exit(status);
            }
        });
        try {
            action.run();
        } catch (Exit e) {
            return e.status;
        } finally {
            System.setSecurityManager(previous);
        }
        throw new AssertionError("the app did not exit");
    }
}
