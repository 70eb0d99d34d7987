/*
 * Pairs a full and a thumbnail LoadRequest and acts as a single request toward its own parent
 * coordinator. setRequests must run before begin, clear or any query, because those methods
 * dereference both fields. Only the full request's success or failure is passed upward.
 */
package unnamed;

import com.bumptech.glide.request.RequestCoordinator;

/**
 * Runs a thumbnail beside its full request: the thumbnail shows until the full one completes,
 * and is cleared then.
 */
public class ThumbnailCoordinator implements RequestCoordinator, LoadRequest {
    public final Object requestLock;
    public final RequestCoordinator parent;
    public LoadRequest full;
    public LoadRequest thumb;

    public ThumbnailCoordinator(Object requestLock, RequestCoordinator parent) {
        this.requestLock = requestLock;
        this.parent = parent;
    }

    public void setRequests(LoadRequest full, LoadRequest thumb) {
        this.full = full;
        this.thumb = thumb;
    }

    @Override
    public boolean canSetImage(LoadRequest request) {
        // The parent is asked about this coordinator rather than the child, so it sees one
        // request. A thumbnail result that arrives after the full one has completed is refused.
        return (parent == null || parent.canSetImage(this)) && (request == full || !full.isComplete());
    }

    @Override
    public boolean canNotifyFailure(LoadRequest request) {
        // Only the full request may report failure; a failing thumbnail is never passed on.
        return request == full && (parent == null || parent.canNotifyFailure(this));
    }

    @Override
    public void onRequestSuccess(LoadRequest request) {
        if (request == full) {
            // The thumbnail is cleared once the full image is in, before the parent hears of the
            // success.
            thumb.clear();
            if (parent != null) {
                parent.onRequestSuccess(this);
            }
        }
    }

    @Override
    public void onRequestFailed(LoadRequest request) {
        if (request == full && parent != null) {
            parent.onRequestFailed(this);
        }
    }

    @Override
    public void begin() {
        // The thumbnail starts first, and only when the full request is not already complete, so
        // restarting a finished pair skips it.
        if (!full.isComplete() && !thumb.isRunning()) {
            thumb.begin();
        }
        if (!full.isRunning()) {
            full.begin();
        }
    }

    @Override
    public void clear() {
        thumb.clear();
        full.clear();
    }

    @Override
    public boolean isRunning() {
        return full.isRunning();
    }

    @Override
    public boolean isComplete() {
        return full.isComplete();
    }

    @Override
    public boolean isEquivalentTo(LoadRequest other) {
        // Two coordinators are equivalent only when both halves match pairwise.
        return other instanceof ThumbnailCoordinator
                && full.isEquivalentTo(((ThumbnailCoordinator) other).full)
                && thumb.isEquivalentTo(((ThumbnailCoordinator) other).thumb);
    }
}
