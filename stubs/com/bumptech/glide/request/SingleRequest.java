package com.bumptech.glide.request;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.Engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import unnamed.BaseOptions;
import unnamed.LoadListener;
import unnamed.LoadRequest;
import unnamed.LoaderContext;
import unnamed.LoadTarget;

/**
 * Stand-in for Glide's SingleRequest, the renderer, whose served form takes Glide's own target and
 * listener types: one load of a model through the Engine, run on the callback executor, its
 * resource or failure handed to the listeners and, where the coordinator allows, to the target.
 * No transition is played: the resource shows at once.
 */
public final class SingleRequest<R> implements LoadRequest {
    public enum Status { PENDING, RUNNING, COMPLETE, FAILED, CLEARED }

    public Context context;
    public Object model;
    public Class<R> transcodeClass;
    public BaseOptions<?> options;
    public int overrideWidth;
    public int overrideHeight;
    public Priority priority;
    public LoadTarget<R> target;
    public final List<LoadListener<R>> listeners = new ArrayList<>();
    public RequestCoordinator coordinator;
    public Engine engine;
    public Executor callbackExecutor;
    public Status status = Status.PENDING;
    public R resource;

    /**
     * Here requestLock, loaderContext and transitionFactory are ignored, whereas Glide's request
     * guards its state with the lock and plays a transition from the factory.
     */
    public static <R> SingleRequest<R> obtain(Context context, LoaderContext loaderContext, Object requestLock, Object model,
                                              Class<R> transcodeClass, BaseOptions<?> options, int overrideWidth, int overrideHeight,
                                              Priority priority, LoadTarget<R> target, LoadListener<R> targetListener,
                                              List<LoadListener<R>> requestListeners, RequestCoordinator coordinator, Engine engine,
                                              Object transitionFactory, Executor callbackExecutor) {
        SingleRequest<R> request = new SingleRequest<>();
        request.context = context;
        request.model = model;
        request.transcodeClass = transcodeClass;
        request.options = options;
        request.overrideWidth = overrideWidth;
        request.overrideHeight = overrideHeight;
        request.priority = priority;
        request.target = target;
        if (requestListeners != null) {
            request.listeners.addAll(requestListeners);
        }
        if (targetListener != null) {
            request.listeners.add(targetListener);
        }
        request.coordinator = coordinator;
        request.engine = engine;
        request.callbackExecutor = callbackExecutor;
        return request;
    }

    @Override
    public void begin() {
        if (status == Status.COMPLETE) {
            onResourceReady(resource);
        } else if (status != Status.RUNNING) {
            status = Status.RUNNING;
            callbackExecutor.execute(this::load);
        }
    }

    public void load() {
        if (status != Status.RUNNING) {
            return;
        }
        R loaded;
        try {
            loaded = engine.load(context, model, transcodeClass, options);
        } catch (Exception e) {
            status = Status.FAILED;
            for (LoadListener<R> listener : listeners) {
                listener.onLoadFailed(e, model);
            }
            if (coordinator == null || coordinator.canNotifyFailure(this)) {
                target.onLoadFailed();
            }
            if (coordinator != null) {
                coordinator.onRequestFailed(this);
            }
            return;
        }
        onResourceReady(loaded);
    }

    public void onResourceReady(R loaded) {
        status = Status.COMPLETE;
        resource = loaded;
        for (LoadListener<R> listener : listeners) {
            listener.onResourceReady(loaded, model);
        }
        if (coordinator == null || coordinator.canSetImage(this)) {
            target.onResourceReady(loaded);
        }
        if (coordinator != null) {
            coordinator.onRequestSuccess(this);
        }
    }

    @Override
    public void clear() {
        status = Status.CLEARED;
        resource = null;
    }

    @Override
    public boolean isRunning() {
        return status == Status.RUNNING;
    }

    @Override
    public boolean isComplete() {
        return status == Status.COMPLETE;
    }

    @Override
    public boolean isEquivalentTo(LoadRequest other) {
        if (!(other instanceof SingleRequest)) {
            return false;
        }
        SingleRequest<?> that = (SingleRequest<?>) other;
        return Objects.equals(model, that.model)
                && transcodeClass.equals(that.transcodeClass)
                && options.equals(that.options)
                && priority == that.priority
                && overrideWidth == that.overrideWidth
                && overrideHeight == that.overrideHeight
                && listeners.size() == that.listeners.size();
    }
}
