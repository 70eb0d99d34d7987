/*
 * Begins a request as soon as it is tracked. On clear, it stops the target's request and detaches
 * it. New builders take their default options and listeners from here, along with a fresh
 * transition config.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and clears the loads of its targets, and gives new builders their defaults.
 */
public class LoadManager {
    public final List<LoadListener<Object>> defaultRequestListeners = new ArrayList<>();
    public LoadOptions defaultRequestOptions = new LoadOptions();

    public <T> TransitionConfig<?, T> getDefaultTransitionOptions(Class<T> transcodeClass) {
        return new TransitionConfig<Object, T>();
    }

    public List<LoadListener<Object>> getDefaultRequestListeners() {
        return defaultRequestListeners;
    }

    public LoadOptions getDefaultRequestOptions() {
        return defaultRequestOptions;
    }

    public void track(LoadTarget<?> target, LoadRequest request) {
        // Starts the request at once; the target is not recorded.
        request.begin();
    }

    public void clear(LoadTarget<?> target) {
        LoadRequest request = target.getRequest();
        // With no request there is nothing to clear, so a second clear does nothing.
        if (request != null) {
            request.clear();
            // Detaching means a later clear finds null and stops there.
            target.setRequest(null);
        }
    }
}
