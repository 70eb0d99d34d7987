/*
 * Builds the device description that OrderApi sends with every order request.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceParams {
    /**
     * This device's facts: brand, model, Android version and the app's package.
     */
    public static JSONObject getDeviceInfo(Context context) {
        // A new object is built on each call, so callers may change it freely.
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("sdk", Build.VERSION.SDK_INT);
            info.put("package", context.getPackageName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return info;
    }
}
