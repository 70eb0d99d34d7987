package unnamed;

/**
 * Tracks the loaders of an ad request.
 */
public interface RequestTracker {
}
