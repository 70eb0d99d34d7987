/*
 * Reports a pay outcome: success, or an error code with a message.
 */
package unnamed;

public interface AliPayCallback {
    void onSuccess();

    void onFailure(int errorCode, String message);
}
