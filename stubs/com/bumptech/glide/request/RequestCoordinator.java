package com.bumptech.glide.request;

import unnamed.LoadRequest;

/**
 * Stand-in for Glide's RequestCoordinator, whose served form takes Glide's own request type,
 * written from this project's callers: what a request asks of the coordinator above it.
 */
public interface RequestCoordinator {
    boolean canSetImage(LoadRequest request);

    boolean canNotifyFailure(LoadRequest request);

    void onRequestSuccess(LoadRequest request);

    void onRequestFailed(LoadRequest request);
}
