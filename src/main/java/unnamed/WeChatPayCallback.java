/*
 * Receives a payment's outcome: success carries no data, and failure carries a code and a message.
 */
package unnamed;

public interface WeChatPayCallback {
    void onSuccess();

    void onFailure(int errCode, String message);
}
