package androidx.lifecycle;

/**
 * Stand-in for androidx.lifecycle's Lifecycle, which no registry here serves: only the events
 * that the served utilcode names, so that its ActivityUtils runs.
 */
public abstract class Lifecycle {
    /**
     * Unlike androidx's Lifecycle.Event, this enum has no ON_ANY.
     */
    public enum Event {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY
    }
}
