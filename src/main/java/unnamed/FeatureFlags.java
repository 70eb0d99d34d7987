/*
 * Static settings store. App.onCreate calls init once with the app id, channel and tracking flag,
 * and the getters read those values from then on. Before init they are null or false. account
 * exists from class load and init never replaces it.
 */
package unnamed;

import android.content.Context;

/**
 * The app's settings, given by the start.
 */
public final class FeatureFlags {
    public static Context context;
    public static String appId;
    public static String channel;
    public static boolean trackingEnabled;
    public static Account account = new Account();

    public static void init(Context context, String appId, String channel, boolean trackingEnabled) {
        FeatureFlags.context = context;
        FeatureFlags.appId = appId;
        FeatureFlags.channel = channel;
        FeatureFlags.trackingEnabled = trackingEnabled;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public static Account getAccount() {
        return account;
    }
}
