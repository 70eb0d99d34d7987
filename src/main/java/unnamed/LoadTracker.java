/*
 * Implements RequestTracker with no members of its own.
 */
package unnamed;

public class LoadTracker implements RequestTracker {
}
