/*
 * Gets the resource on success or the exception on failure, each with the requested model.
 */
package unnamed;

/**
 * Hears how a load of a model ends.
 */
public interface LoadListener<R> {
    void onResourceReady(R resource, Object model);

    void onLoadFailed(Exception e, Object model);
}
