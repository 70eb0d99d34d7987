/*
 * Adapts ThreadUtils.runOnMainThread to an Executor; each call returns a new one.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class MainExecutors {
    public static Executor mainThreadExecutor() {
        return ThreadUtils::runOnMainThread;
    }
}
