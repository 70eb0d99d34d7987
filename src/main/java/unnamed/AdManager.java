/*
 * Keeps a single process-wide instance. App fills its registry at start, and findEntry looks up a
 * source key, giving null when none is registered.
 */
package unnamed;

/**
 * Holds the registry of the ad platforms this build has.
 */
public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();
    public final PlatformRegistry registry = new PlatformRegistry();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public PlatformRegistry.Entry findEntry(String sourceKey) {
        return registry.find(sourceKey);
    }
}
