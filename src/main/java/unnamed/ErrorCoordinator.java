/*
 * Pairs a primary load with a fallback load under one parent. begin starts only the primary; when
 * the primary fails, the coordinator starts the error request instead of passing the failure up.
 * setRequests must be called before begin, clear or any query, since all of them read both
 * requests. The coordinator reports itself to the parent, not its children.
 */
package unnamed;

import com.bumptech.glide.request.RequestCoordinator;

/**
 * Runs the primary request, and the error request once the primary fails; only the error
 * request's failure is the failure of the whole.
 */
public class ErrorCoordinator implements RequestCoordinator, LoadRequest {
    public final Object requestLock;
    public final RequestCoordinator parent;
    public LoadRequest primary;
    public LoadRequest error;

    public ErrorCoordinator(Object requestLock, RequestCoordinator parent) {
        this.requestLock = requestLock;
        this.parent = parent;
    }

    public void setRequests(LoadRequest primary, LoadRequest error) {
        this.primary = primary;
        this.error = error;
    }

    @Override
    public boolean canSetImage(LoadRequest request) {
        // Either child may set the image; the parent decides for the coordinator as a whole.
        return parent == null || parent.canSetImage(this);
    }

    @Override
    public boolean canNotifyFailure(LoadRequest request) {
        // A primary failure stays silent so the fallback can still succeed. For example, if the
        // primary fails and the error request loads, the target never sees a failure.
        return request == error && (parent == null || parent.canNotifyFailure(this));
    }

    @Override
    public void onRequestSuccess(LoadRequest request) {
        if (parent != null) {
            parent.onRequestSuccess(this);
        }
    }

    @Override
    public void onRequestFailed(LoadRequest request) {
        if (request == primary) {
            // Skips begin if the error request is already running, so a repeated primary failure
            // starts it only once.
            if (!error.isRunning()) {
                error.begin();
            }
        } else if (parent != null) {
            // Any failure other than the primary's ends the whole and goes up as the
            // coordinator's.
            parent.onRequestFailed(this);
        }
    }

    @Override
    public void begin() {
        // The guard keeps a second begin from restarting a primary that is already running.
        if (!primary.isRunning()) {
            primary.begin();
        }
    }

    @Override
    public void clear() {
        primary.clear();
        error.clear();
    }

    @Override
    public boolean isRunning() {
        // Running while either child runs, and complete once either child completes.
        return primary.isRunning() || error.isRunning();
    }

    @Override
    public boolean isComplete() {
        return primary.isComplete() || error.isComplete();
    }

    @Override
    public boolean isEquivalentTo(LoadRequest other) {
        // Both children must match, primary to primary and error to error; a coordinator never
        // equals a plain request.
        return other instanceof ErrorCoordinator
                && primary.isEquivalentTo(((ErrorCoordinator) other).primary)
                && error.isEquivalentTo(((ErrorCoordinator) other).error);
    }
}
