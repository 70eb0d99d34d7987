/*
 * Carries a failed call's code and message to an ErrorCallback.
 */
package unnamed;

import com.android.volley.VolleyError;

public class ApiError {
    public final int code;
    public final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The HTTP status where the server answered, else -1, with the error's text.
     */
    public static ApiError from(VolleyError error) {
        // Without a server response the code is -1; a 404 answer gives 404.
        int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
        return new ApiError(code, String.valueOf(error));
    }
}
