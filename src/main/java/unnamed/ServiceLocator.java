/*
 * Keeps a static map from a requested class to its instance. A second register for the same class
 * replaces the first, and get gives null for a class never registered.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The services of the app, each under the type its callers ask for.
 */
public final class ServiceLocator {
    public static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    public static <T> T get(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
