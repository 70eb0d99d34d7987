/*
 * A target whose only work on success is to clear its request through the manager, posted to the
 * main thread. Failures are ignored, and width and height are kept for the caller.
 */
package unnamed;

/**
 * Loads without showing, so that the resource is ready for later; clears itself through its
 * manager once loaded.
 */
public class PreloadingTarget<Z> implements LoadTarget<Z> {
    public final LoadManager manager;
    public final int width;
    public final int height;
    public LoadRequest request;

    public PreloadingTarget(LoadManager manager, int width, int height) {
        this.manager = manager;
        this.width = width;
        this.height = height;
    }

    /**
     * Always returns a new instance; nothing is pooled.
     */
    public static <Z> PreloadingTarget<Z> obtain(LoadManager manager, int width, int height) {
        return new PreloadingTarget<>(manager, width, height);
    }

    @Override
    public LoadRequest getRequest() {
        return request;
    }

    @Override
    public void setRequest(LoadRequest request) {
        this.request = request;
    }

    @Override
    public void onResourceReady(Z resource) {
        // The clear is posted rather than run here, so it happens after this callback returns. The
        // manager then clears the request and sets it to null.
        MainExecutors.mainThreadExecutor().execute(() -> manager.clear(this));
    }

    @Override
    public void onLoadFailed() {
    }
}
