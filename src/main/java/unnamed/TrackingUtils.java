/*
 * Logs payment outcomes at info level under one shared tag; nothing else is recorded or sent.
 */
package unnamed;

import android.util.Log;

public final class TrackingUtils {
    public static final String TAG = "pay";

    public static void trackPaySuccess(String orderId) {
        Log.i(TAG, "paid " + orderId);
    }

    public static void trackPayFailure(int code, String message) {
        Log.i(TAG, "pay failed " + code + " " + message);
    }
}
