/*
 * Polls the reference, idling the main looper every 5 ms so that posted callbacks can run, and
 * returns whatever is there when it stops, null if nothing came.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs the main looper until a result arrives from another thread, for ten seconds at most.
 */
public final class Waits {
    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One last idle runs any main-thread work queued alongside the result before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return result.get();
    }
}
