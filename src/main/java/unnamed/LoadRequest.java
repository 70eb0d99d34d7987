/*
 * Declares the lifecycle that coordinators and managers drive: begin, clear, and the state
 * queries.
 */
package unnamed;

/**
 * One load into a target.
 */
public interface LoadRequest {
    void begin();

    void clear();

    boolean isRunning();

    boolean isComplete();

    /**
     * True when other loads the same model the same way.
     */
    boolean isEquivalentTo(LoadRequest other);
}
