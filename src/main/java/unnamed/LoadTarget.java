/*
 * LoadManager.clear reads and resets the stored request through getRequest and setRequest.
 */
package unnamed;

/**
 * Where a load ends: it keeps its request and is handed the resource or the failure.
 */
public interface LoadTarget<R> {
    LoadRequest getRequest();

    void setRequest(LoadRequest request);

    void onResourceReady(R resource);

    void onLoadFailed();
}
