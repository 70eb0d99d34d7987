/*
 * Holds image-load options as a self-typed builder. Each setter returns this through
 * selfOrThrowIfLocked, which throws once the options are locked. apply merges another options
 * object field by field, and clone gives an unlocked copy with auto-clone off. equals and hashCode
 * compare the option values but not the locked or auto-clone flags.
 */
package unnamed;

import android.content.res.Resources;

import com.bumptech.glide.Priority;

import java.util.Objects;

/**
 * Options of an image load. A null option is one not set: apply copies only the set ones.
 */
@SuppressWarnings("unchecked")
public abstract class BaseOptions<T extends BaseOptions<T>> implements Cloneable {
    public Priority priority;
    public CacheStrategy diskCacheStrategy;
    public Boolean skipMemoryCache;
    public Float sizeMultiplier;
    public Resources.Theme theme;
    public Key signature;
    /**
     * The optional transformation: centerCrop, centerInside or fitCenter.
     */
    public String transformation;
    /**
     * -1 marks no override; isValidOverride rejects it, so apply never copies an unset size.
     */
    public int overrideWidth = -1;
    public int overrideHeight = -1;
    /**
     * apply does not copy this flag, but equals and hashCode include it.
     */
    public boolean transformationAllowed = true;
    /**
     * clone resets this flag and locked, so a copy can always be edited.
     */
    public boolean autoCloneEnabled;
    public boolean locked;

    /**
     * Copies only the values set on other; a null field or an invalid override leaves ours in
     * place. For example, other with priority HIGH and no size changes our priority only and keeps
     * our 100x100 override.
     */
    public T apply(BaseOptions<?> other) {
        if (other.priority != null) {
            priority = other.priority;
        }
        if (other.diskCacheStrategy != null) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        if (other.skipMemoryCache != null) {
            skipMemoryCache = other.skipMemoryCache;
        }
        if (other.sizeMultiplier != null) {
            sizeMultiplier = other.sizeMultiplier;
        }
        if (other.theme != null) {
            theme = other.theme;
        }
        if (other.signature != null) {
            signature = other.signature;
        }
        if (other.transformation != null) {
            transformation = other.transformation;
        }
        // Width and height move together: an override of 200x-1 on other is invalid, so both of
        // ours stay.
        if (other.isValidOverride()) {
            overrideWidth = other.overrideWidth;
            overrideHeight = other.overrideHeight;
        }
        // Throws when locked; otherwise returns this, typed as T for chaining.
        return selfOrThrowIfLocked();
    }

    public boolean isAutoCloneEnabled() {
        return autoCloneEnabled;
    }

    /**
     * The unchecked cast holds only while T is the concrete subclass itself, as with LoadOptions.
     */
    public T selfOrThrowIfLocked() {
        if (locked) {
            throw new IllegalStateException("You cannot modify locked options, consider clone()");
        }
        return (T) this;
    }

    @Override
    public T clone() {
        try {
            // Object.clone makes a shallow copy, so the theme and signature objects are shared
            // with the original.
            BaseOptions<?> result = (BaseOptions<?>) super.clone();
            result.locked = false;
            result.autoCloneEnabled = false;
            return (T) result;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public Priority getPriority() {
        // An unset priority reads as NORMAL; isPrioritySet tells the two cases apart.
        return priority != null ? priority : Priority.NORMAL;
    }

    public boolean isPrioritySet() {
        return priority != null;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public boolean isValidOverride() {
        return LoadUtil.isValidDimensions(overrideWidth, overrideHeight);
    }

    public boolean isMemoryCacheable() {
        // Unset and false both mean cacheable; only an explicit true skips the memory cache.
        return skipMemoryCache == null || !skipMemoryCache;
    }

    public boolean isTransformationSet() {
        return transformation != null;
    }

    public boolean isTransformationAllowed() {
        return transformationAllowed;
    }

    public T withSizeMultiplier(float sizeMultiplier) {
        // The value is boxed into a Float, so the multiplier counts as set from here on.
        this.sizeMultiplier = sizeMultiplier;
        return selfOrThrowIfLocked();
    }

    public T optionalCenterCrop() {
        // Replaces any transformation chosen before, since only one is kept.
        transformation = "centerCrop";
        return selfOrThrowIfLocked();
    }

    public T optionalCenterInside() {
        transformation = "centerInside";
        return selfOrThrowIfLocked();
    }

    public T optionalFitCenter() {
        transformation = "fitCenter";
        return selfOrThrowIfLocked();
    }

    public T theme(Resources.Theme theme) {
        this.theme = theme;
        return selfOrThrowIfLocked();
    }

    public T signature(Key signature) {
        this.signature = signature;
        return selfOrThrowIfLocked();
    }

    public T diskCacheStrategy(CacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return selfOrThrowIfLocked();
    }

    public T priority(Priority priority) {
        this.priority = priority;
        return selfOrThrowIfLocked();
    }

    public T skipMemoryCache(boolean skip) {
        // The value is boxed, so after this call the option counts as set even when false, and
        // apply will copy it.
        skipMemoryCache = skip;
        return selfOrThrowIfLocked();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BaseOptions)) {
            return false;
        }
        BaseOptions<?> other = (BaseOptions<?>) o;
        // Priority and strategy are enums compared by identity. The boxed and object fields use
        // Objects.equals, so two unset values match.
        return priority == other.priority
                && diskCacheStrategy == other.diskCacheStrategy
                && Objects.equals(skipMemoryCache, other.skipMemoryCache)
                && Objects.equals(sizeMultiplier, other.sizeMultiplier)
                && Objects.equals(theme, other.theme)
                && Objects.equals(signature, other.signature)
                && Objects.equals(transformation, other.transformation)
                && overrideWidth == other.overrideWidth
                && overrideHeight == other.overrideHeight
                && transformationAllowed == other.transformationAllowed;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal options always have equal hashes.
        return Objects.hash(priority, diskCacheStrategy, skipMemoryCache, sizeMultiplier, theme, signature,
                transformation, overrideWidth, overrideHeight, transformationAllowed);
    }
}
