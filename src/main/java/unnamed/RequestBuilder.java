/*
 * Builds image load requests fluently: the load methods record the model, option methods change
 * settings, and into or intoImageView turn the settings into a request tree and attach it to a
 * target. When auto-clone is enabled, each mutator works on a clone and leaves this builder
 * unchanged; otherwise it changes this builder and returns selfOrThrowIfLocked.
 * buildRequestRecursive puts an ErrorCoordinator around the main request when an error builder
 * exists, and buildThumbnailRequest puts a ThumbnailCoordinator around it when a thumbnail builder
 * or size multiplier exists; otherwise a single request is built. intoTarget keeps an equivalent
 * previous request on the target instead of replacing it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestCoordinator;
import com.bumptech.glide.request.SingleRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public class RequestBuilder<TranscodeType> extends BaseOptions<RequestBuilder<TranscodeType>> implements Cloneable {
    /**
     * Preset that combines DATA disk caching, LOW priority and skipping the memory cache.
     */
    public static final LoadOptions DEFAULT_REQUEST_OPTIONS = new LoadOptions()
            .diskCacheStrategy(CacheStrategy.DATA)
            .priority(Priority.LOW)
            .skipMemoryCache(true);
    public final Context context;
    public final LoadManager requestManager;
    public final Class<TranscodeType> transcodeClass;
    public final ImageLoader glide;
    public final LoaderContext glideContext;
    /**
     * Builder whose own request tree serves as the thumbnail; buildThumbnailRequest gives it
     * precedence over thumbSizeMultiplier.
     */
    @Nullable
    public RequestBuilder<TranscodeType> thumbnailBuilder;
    @Nullable
    public List<LoadListener<TranscodeType>> requestListeners;
    /**
     * Set by sizeMultiplier to a value from 0 to 1; with no thumbnail builder, a second request
     * with options scaled by this value becomes the thumbnail.
     */
    @Nullable
    public Float thumbSizeMultiplier;
    @Nullable
    public Object model;
    @NonNull
    public TransitionConfig<?, ? super TranscodeType> transitionOptions;
    /**
     * Set by loadGeneric even for a null model, so intoTarget accepts null models and rejects only
     * builders on which no load call was made.
     */
    public boolean isModelSet;
    /**
     * Cleared by transition(); while it is true, a parent using this builder as its thumbnail
     * passes its own transition options down instead.
     */
    public boolean useDefaultTransition = true;
    @Nullable
    public RequestBuilder<TranscodeType> errorBuilder;
    /**
     * True only while this builder's thumbnail tree is being built; finding it already true means
     * the thumbnail chain leads back to this builder, and building throws.
     */
    public boolean isThumbnailBuilding;

    @SuppressLint("CheckResult")
    public RequestBuilder(
            @NonNull ImageLoader glide,
            LoadManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context
    ) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.context = context;

        // The transition options, listeners and options all come from the request manager at
        // construction, so each new builder starts from the manager's defaults.
        transitionOptions = requestManager.getDefaultTransitionOptions(transcodeClass);
        glideContext = glide.getLoaderContext();

        addDefaultRequestListeners(requestManager.getDefaultRequestListeners());
        apply(requestManager.getDefaultRequestOptions());
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> apply(@NonNull BaseOptions<?> requestOptions) {
        Checks.checkNotNull(requestOptions);
        return super.apply(requestOptions);
    }


    @NonNull
    public LoadTarget<TranscodeType> preload(int width, int height) {
        return into(PreloadingTarget.obtain(requestManager, width, height));
    }

    @NonNull
    public LoadTarget<TranscodeType> preload() {
        return preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Raises the priority one step for thumbnails and caps it at IMMEDIATE: LOW gives NORMAL,
     * NORMAL gives HIGH, and HIGH or IMMEDIATE give IMMEDIATE.
     */
    @NonNull
    public final Priority getNextPriority(@NonNull Priority currentPriority) {
        switch (currentPriority) {
            case LOW:
                return Priority.NORMAL;
            case NORMAL:
                return Priority.HIGH;
            case HIGH:
            case IMMEDIATE:
                return Priority.IMMEDIATE;
            default:
                throw new IllegalArgumentException("unknown priority: " + getPriority());
        }
    }

    /**
     * Adds the context's theme and a signature obtained from the context to the given builder;
     * loadResource passes its result through here.
     */
    public final RequestBuilder<TranscodeType> applyDefaults(RequestBuilder<TranscodeType> previous) {
        return previous
                .theme(context.getTheme())
                .signature(ResourceSignature.obtain(context));
    }

    /**
     * Compares the inherited options and every field except context, requestManager, glide,
     * glideContext and isThumbnailBuilding; hashCode mixes exactly the same fields, so builders
     * that are equal also hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof RequestBuilder<?>) {
            RequestBuilder<?> other = (RequestBuilder<?>) o;
            return super.equals(other)
                    && Objects.equals(transcodeClass, other.transcodeClass)
                    && transitionOptions.equals(other.transitionOptions)
                    && Objects.equals(model, other.model)
                    && Objects.equals(requestListeners, other.requestListeners)
                    && Objects.equals(thumbnailBuilder, other.thumbnailBuilder)
                    && Objects.equals(errorBuilder, other.errorBuilder)
                    && Objects.equals(thumbSizeMultiplier, other.thumbSizeMultiplier)
                    && useDefaultTransition == other.useDefaultTransition
                    && isModelSet == other.isModelSet;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = LoadUtil.hashObject(transcodeClass, result);
        result = LoadUtil.hashObject(transitionOptions, result);
        result = LoadUtil.hashObject(model, result);
        result = LoadUtil.hashObject(requestListeners, result);
        result = LoadUtil.hashObject(thumbnailBuilder, result);
        result = LoadUtil.hashObject(errorBuilder, result);
        result = LoadUtil.hashObject(thumbSizeMultiplier, result);
        result = LoadUtil.hashBoolean(useDefaultTransition, result);
        result = LoadUtil.hashBoolean(isModelSet, result);
        return result;
    }

    @Deprecated
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // With auto-clone on, the copy receives the change and this builder is left as it was.
        if (isAutoCloneEnabled()) {
            return clone().sizeMultiplier(sizeMultiplier);
        }
        // Both bounds are inclusive: 0 and 1 pass, while -0.1 or 1.5 throw.
        if (sizeMultiplier < 0f || sizeMultiplier > 1f) {
            throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
        }
        this.thumbSizeMultiplier = sizeMultiplier;
        return selfOrThrowIfLocked();
    }

    @NonNull
    public final RequestBuilder<TranscodeType> loadGeneric(@Nullable Object model) {
        if (isAutoCloneEnabled()) {
            return clone().loadGeneric(model);
        }
        this.model = model;
        isModelSet = true;
        return selfOrThrowIfLocked();
    }

    @Override
    @CheckResult
    public RequestBuilder<TranscodeType> clone() {
        // After super.clone, the transition options, the listener list and the nested thumbnail
        // and error builders are replaced with copies, so the clone has its own list and nested
        // builders (which are cloned through this same method).
        RequestBuilder<TranscodeType> result = super.clone();
        result.transitionOptions = result.transitionOptions.clone();
        if (result.requestListeners != null) {
            result.requestListeners = new ArrayList<>(result.requestListeners);
        }
        if (result.thumbnailBuilder != null) {
            result.thumbnailBuilder = result.thumbnailBuilder.clone();
        }
        if (result.errorBuilder != null) {
            result.errorBuilder = result.errorBuilder.clone();
        }
        return result;
    }

    /**
     * Starts the recursive build with a fresh Object that every coordinator and request in the
     * tree receives first, taking priority and override size from the options passed in, which may
     * be the clone made in intoImageView.
     */
    public final LoadRequest obtainRequest(LoadTarget<TranscodeType> target, @Nullable LoadListener<TranscodeType> targetListener, BaseOptions<?> options, Executor callbackExecutor) {
        return buildRequestRecursive(new Object(), target, targetListener, null, transitionOptions, options.getPriority(), options.getOverrideWidth(), options.getOverrideHeight(), options, callbackExecutor);
    }

    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable String string) {
        return loadGeneric(string);
    }

    @SuppressLint("CheckResult")
    public final void addDefaultRequestListeners(List<LoadListener<Object>> requestListeners) {
        // Unchecked cast: listeners typed for Object are registered as listeners of this builder's
        // result type.
        for (LoadListener<Object> listener : requestListeners) {
            addListener((LoadListener<TranscodeType>) listener);
        }
    }

    public final LoadRequest buildRequest(Object target, LoadTarget<TranscodeType> loadTarget, LoadListener<TranscodeType> targetListener, BaseOptions<?> requestOptions, RequestCoordinator requestCoordinator, TransitionConfig<?, ? super TranscodeType> transitionOptions, Priority priority, int overrideWidth, int overrideHeight, Executor callbackExecutor) {
        // Leaf of the tree: one SingleRequest with this builder's model, class and listeners, plus
        // the options, size, priority, coordinator and transition factory passed in and the loader
        // context's engine.
        return SingleRequest.obtain(context, glideContext, target, model, transcodeClass, requestOptions, overrideWidth, overrideHeight, priority, loadTarget, targetListener, requestListeners, requestCoordinator, glideContext.getEngine(), transitionOptions.getTransitionFactory(), callbackExecutor);
    }

    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> loadObject(@Nullable Object object) {
        return loadGeneric(object);
    }

    /**
     * Has three cases. With a thumbnail builder, a ThumbnailCoordinator pairs the full request
     * with the thumbnail builder's own recursively built tree. With only a size multiplier, the
     * pair is the full request and a scaled-down copy of it. Otherwise it returns a single request
     * under the parent coordinator.
     */
    public final LoadRequest buildThumbnailRequest(Object target, LoadTarget<TranscodeType> loadTarget, LoadListener<TranscodeType> targetListener, @Nullable RequestCoordinator parentCoordinator, TransitionConfig<?, ? super TranscodeType> transitionOptions, Priority priority, int overrideWidth, int overrideHeight, BaseOptions<?> requestOptions, Executor callbackExecutor) {
        if (thumbnailBuilder != null) {
            if (isThumbnailBuilding) {
                throw new IllegalStateException(
                        "You cannot use a request as both the main request and a thumbnail, "
                                + "consider using clone() on the request(s) passed to thumbnail()");
            }
            // The thumbnail keeps the parent's transition unless transition() was called on the
            // thumbnail builder.
            TransitionConfig<?, ? super TranscodeType> thumbTransitionOptions =
                    thumbnailBuilder.useDefaultTransition
                            ? transitionOptions
                            : thumbnailBuilder.transitionOptions;

            // With no explicit priority the thumbnail runs one step above the main request, e.g. a
            // NORMAL main request gives a HIGH thumbnail.
            Priority thumbPriority = thumbnailBuilder.isPrioritySet()
                    ? thumbnailBuilder.getPriority() : getNextPriority(priority);

            int thumbOverrideWidth = thumbnailBuilder.getOverrideWidth();
            int thumbOverrideHeight = thumbnailBuilder.getOverrideHeight();
            // If LoadUtil finds the main override size valid but the thumbnail builder has no
            // valid override, the thumbnail takes the main options' override width and height.
            if (LoadUtil.isValidDimensions(overrideWidth, overrideHeight) && !thumbnailBuilder.isValidOverride()) {
                thumbOverrideWidth = requestOptions.getOverrideWidth();
                thumbOverrideHeight = requestOptions.getOverrideHeight();
            }

            ThumbnailCoordinator thumbCoordinator =
                    new ThumbnailCoordinator(target, parentCoordinator);
            LoadRequest fullRequest = buildRequest(target, loadTarget, targetListener, requestOptions, thumbCoordinator, transitionOptions, priority, overrideWidth, overrideHeight, callbackExecutor);
            // This flag brackets the nested build, so a thumbnail chain that loops back to this
            // builder reaches the check above.
            isThumbnailBuilding = true;
            LoadRequest thumbRequest =
                    thumbnailBuilder.buildRequestRecursive(
                            target,
                            loadTarget,
                            targetListener,
                            thumbCoordinator,
                            thumbTransitionOptions,
                            thumbPriority,
                            thumbOverrideWidth,
                            thumbOverrideHeight,
                            thumbnailBuilder,
                            callbackExecutor);
            isThumbnailBuilding = false;
            // The coordinator is returned in place of the full request, so callers handle the pair
            // as a single request.
            thumbCoordinator.setRequests(fullRequest, thumbRequest);
            return thumbCoordinator;
        } else if (thumbSizeMultiplier != null) {
            ThumbnailCoordinator coordinator =
                    new ThumbnailCoordinator(target, parentCoordinator);
            LoadRequest fullRequest = buildRequest(target, loadTarget, targetListener, requestOptions, coordinator, transitionOptions, priority, overrideWidth, overrideHeight, callbackExecutor);
            // This thumbnail uses a clone of the options scaled by the multiplier, the same
            // transition and target, and a priority one step higher.
            LoadRequest thumbnailRequest = buildRequest(target, loadTarget, targetListener, requestOptions.clone()
                            .withSizeMultiplier(thumbSizeMultiplier),
                    coordinator, transitionOptions, getNextPriority(priority), overrideWidth, overrideHeight, callbackExecutor);
            coordinator.setRequests(fullRequest, thumbnailRequest);
            return coordinator;
        } else {
            return buildRequest(target, loadTarget, targetListener, requestOptions, parentCoordinator, transitionOptions, priority, overrideWidth, overrideHeight, callbackExecutor);
        }
    }

    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> setRequestListener(@Nullable LoadListener<TranscodeType> requestListener) {
        if (isAutoCloneEnabled()) {
            return clone().setRequestListener(requestListener);
        }
        // Clearing the list first makes this a replacement; a null argument leaves
        // requestListeners null, so no listeners remain.
        requestListeners = null;
        return addListener(requestListener);
    }

    public final boolean canApplyTransition(BaseOptions<?> requestOptions, LoadRequest previous) {
        // True only when memory caching is off and the previous request has completed; in that
        // case intoTarget replaces the previous request instead of reusing it.
        return !requestOptions.isMemoryCacheable() && previous.isComplete();
    }

    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> loadResource(@DrawableRes @RawRes @Nullable Integer resourceId) {
        return applyDefaults(loadGeneric(resourceId));
    }

    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> transition(@NonNull TransitionConfig<?, ? super TranscodeType> transitionOptions) {
        if (isAutoCloneEnabled()) {
            return clone().transition(transitionOptions);
        }
        this.transitionOptions = Checks.checkNotNull(transitionOptions);
        useDefaultTransition = false;
        return selfOrThrowIfLocked();
    }

    /**
     * Recursion runs through the thumbnail and error builders, each building its own tree. With an
     * error builder, the main tree (including any thumbnail pair) is built under a new
     * ErrorCoordinator, the error builder's tree is then built under the same coordinator with its
     * own transition, priority and options, and the coordinator is returned.
     */
    public final LoadRequest buildRequestRecursive(Object target, LoadTarget<TranscodeType> loadTarget, @Nullable LoadListener<TranscodeType> targetListener, @Nullable RequestCoordinator parentCoordinator, TransitionConfig<?, ? super TranscodeType> transitionOptions, Priority priority, int overrideWidth, int overrideHeight, BaseOptions<?> requestOptions, Executor callbackExecutor) {

        ErrorCoordinator errorRequestCoordinator = null;
        RequestCoordinator coordinator = parentCoordinator;
        if (errorBuilder != null) {
            errorRequestCoordinator = new ErrorCoordinator(target, parentCoordinator);
            coordinator = errorRequestCoordinator;
        }

        LoadRequest mainRequest =
                buildThumbnailRequest(
                        target, loadTarget, targetListener, coordinator, transitionOptions, priority, overrideWidth, overrideHeight, requestOptions, callbackExecutor);

        if (errorRequestCoordinator == null) {
            return mainRequest;
        }

        int errorOverrideWidth = errorBuilder.getOverrideWidth();
        int errorOverrideHeight = errorBuilder.getOverrideHeight();
        // Same size fallback as for thumbnails: a valid main override size is used unless the
        // error builder has a valid override of its own.
        if (LoadUtil.isValidDimensions(overrideWidth, overrideHeight) && !errorBuilder.isValidOverride()) {
            errorOverrideWidth = requestOptions.getOverrideWidth();
            errorOverrideHeight = requestOptions.getOverrideHeight();
        }

        LoadRequest errorRequest = errorBuilder.buildRequestRecursive(target, loadTarget, targetListener, errorRequestCoordinator, errorBuilder.transitionOptions, errorBuilder.getPriority(), errorOverrideWidth, errorOverrideHeight, errorBuilder, callbackExecutor);
        errorRequestCoordinator.setRequests(mainRequest, errorRequest);
        return errorRequestCoordinator;
    }

    @NonNull
    public <Y extends LoadTarget<TranscodeType>> Y into(@NonNull Y target) {
        return into(target, null, MainExecutors.mainThreadExecutor());
    }

    @NonNull
    public <Y extends LoadTarget<TranscodeType>> Y into(@NonNull Y target, @Nullable LoadListener<TranscodeType> targetListener, Executor callbackExecutor) {
        return intoTarget(target, targetListener, this, callbackExecutor);
    }

    public final <Y extends LoadTarget<TranscodeType>> Y intoTarget(@NonNull Y target, @Nullable LoadListener<TranscodeType> targetListener, BaseOptions<?> options, Executor callbackExecutor) {
        Checks.checkNotNull(target);
        if (!isModelSet) {
            throw new IllegalArgumentException("You must call #load() before calling #into()");
        }

        LoadRequest request = obtainRequest(target, targetListener, options, callbackExecutor);

        LoadRequest previous = target.getRequest();
        // An equivalent request already on the target is kept unless a transition applies; it is
        // restarted only if it is not running, and the newly built request is discarded.
        if (request.isEquivalentTo(previous) && !canApplyTransition(options, previous)) {
            if (!Checks.checkNotNull(previous).isRunning()) {
                previous.begin();
            }
            return target;
        }

        // The target's old request is cleared through the manager first, then the new request is
        // stored on the target and handed to the manager to track.
        requestManager.clear(target);
        target.setRequest(request);
        requestManager.track(target, request);
        return target;
    }

    @NonNull
    public ViewLoadTarget<ImageView, TranscodeType> intoImageView(@NonNull ImageView view) {
        LoadUtil.assertMainThread();
        Checks.checkNotNull(view);

        RequestBuilder<TranscodeType> requestOptions = this;
        // Scale-type options go onto a clone, and only when no transformation is set and
        // transformations are allowed, so this builder's own options stay unchanged.
        if (!isTransformationSet() && isTransformationAllowed() && view.getScaleType() != null) {
            switch (view.getScaleType()) {
                case CENTER_CROP:
                    requestOptions = requestOptions.clone().optionalCenterCrop();
                    break;
                case CENTER_INSIDE:
                    requestOptions = requestOptions.clone().optionalCenterInside();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    requestOptions = requestOptions.clone().optionalFitCenter();
                    break;
                // FIT_XY uses center-inside, the same as CENTER_INSIDE.
                case FIT_XY:
                    requestOptions = requestOptions.clone().optionalCenterInside();
                    break;
                case CENTER:
                case MATRIX:
                default:
                    // Do nothing.
            }
        }

        // Passes the clone (or this builder) to intoTarget as the options, with a target that the
        // loader context builds for the view and transcode class.
        return intoTarget(
                glideContext.buildImageViewTarget(view, transcodeClass), /*targetListener=*/ null, requestOptions, MainExecutors.mainThreadExecutor());
    }

    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> addListener(@Nullable LoadListener<TranscodeType> requestListener) {
        if (isAutoCloneEnabled()) {
            return clone().addListener(requestListener);
        }

        // Null listeners are ignored and the list is created on the first real listener, so
        // requestListeners stays null until one is added.
        if (requestListener != null) {
            if (requestListeners == null) {
                requestListeners = new ArrayList<>();
            }
            requestListeners.add(requestListener);
        }
        return selfOrThrowIfLocked();
    }

}
