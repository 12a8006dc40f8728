/*
 * Polls on the test thread until a deadline: each round runs the main looper's queued work, tests
 * the condition, then sleeps 10 ms.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.robolectric.shadows.ShadowLog;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs the main looper until work done on other threads has posted its result. */
public final class Loopers {
    private Loopers() {}

    public static void idleUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        while (true) {
            // Idling before the test lets results that background threads posted be handled first.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met on the last round still passes.
            if (System.nanoTime() > deadline) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Waits until the init report that the app's start sent is answered and handled, so that the answer
     * lands in the test that asked for it and not in the next one.
     */
    public static void awaitInitReport() throws InterruptedException {
        // Only the tag "tag" and the message prefix are matched, for up to 10 s.
        idleUntil(() -> ShadowLog.getLogsForTag("tag").stream().anyMatch(l -> l.msg.startsWith("rhsdk初始化")), 10000);
    }
}
