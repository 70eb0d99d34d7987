/*
 * Sends user, commodity and order requests to the order server over one Volley queue created with
 * the client. Each request method names a path and its own fields. post merges these into a body
 * with the device info, app id, channel and account token. Answers and errors go to the Volley
 * listeners the caller passes in.
 */
package unnamed;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.test.rommatch.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order server's client: each call is a JSON POST to the server at the order_server_url
 * setting, with this device, app and account in its body.
 */
public class OrderApi {
    public final Application application;
    public final RequestQueue queue;
    public final String baseUrl;

    public OrderApi(Application application) {
        this.application = application;
        // One queue serves the client's whole life, and every post adds to it.
        queue = Volley.newRequestQueue(application);
        // Paths are appended with no separator, so this setting needs a trailing slash for a path
        // such as user/global to form a correct URL.
        baseUrl = application.getString(R.string.order_server_url);
    }

    public void requestBindPhone(String phone, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("user/bindPhone", listener, errorListener, "phone", phone);
    }

    public void requestGlobalUser(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("user/global", listener, errorListener);
    }

    public void requestCommodityList(String commodityType, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("commodity/list", listener, errorListener, "type", commodityType);
    }

    public void requestOrderHistory(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("order/history", listener, errorListener, "userId", userId);
    }

    public void requestOrderStatus(String orderId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("order/status", listener, errorListener, "orderId", orderId);
    }

    public void requestSubscribe(String userId, String commodityId, int payType, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // payType goes as a number, and a subscription sends no quantity.
        post("order/subscribe", listener, errorListener, "userId", userId, "commodityId", commodityId, "payType", payType);
    }

    public void requestOrder(String userId, String commodityId, int commodityNum, int payType, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // num carries the ordered quantity, next to the commodity and pay type.
        post("order/create", listener, errorListener, "userId", userId, "commodityId", commodityId, "num", commodityNum, "payType", payType);
    }

    /**
     * Sends the named values (name, value, name, value, ...) with the common ones.
     */
    public void post(String path, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Object... namesAndValues) {
        JSONObject body = new JSONObject();
        try {
            // The common fields go in first, so a named value with the same name replaces one;
            // passing token, for example, overrides the account token.
            body.put("device", DeviceParams.getDeviceInfo(application));
            body.put("appId", FeatureFlags.getAppId());
            body.put("channel", FeatureFlags.getChannel());
            // A null token makes JSONObject.put remove the key, so the body then has no token
            // field.
            body.put("token", FeatureFlags.getAccount().getToken());
            // Steps by two over name/value pairs. An odd count throws
            // ArrayIndexOutOfBoundsException, and a name that is not a String throws
            // ClassCastException.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                body.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // Rethrown unchecked, because put fails only on a null name or a non-finite number.
            throw new IllegalStateException(e);
        }
        // The full URL is baseUrl followed by the path; for example, order/status is appended to
        // the configured base.
        JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST, baseUrl + path, body, listener, errorListener);
        // Caching is turned off, so every call reaches the server.
        request.setShouldCache(false);
        queue.add(request);
    }
}
