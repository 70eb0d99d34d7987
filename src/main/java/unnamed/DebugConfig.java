/*
 * Holds a global debug flag, which is false until something sets it.
 */
package unnamed;

public final class DebugConfig {
    public static boolean debug;

    public static boolean isDebug() {
        return debug;
    }
}
