/*
 * Handles the server's reply to an order request. It reads the order id, an encrypted payment
 * order id and the user id, stores the user id through InnerBuyService, decrypts the payment id,
 * and starts Alipay for type 2 or WeChat Pay for type 1. The payment adapters hold this listener
 * to reach its callbacks, type and service once the SDK answers.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.Response;
import com.xiang.yun.common.base.services.IAliSdkService;
import com.xiang.yun.common.base.services.IWeChatService;
import com.xiang.yun.encode.AESUtils;

import org.json.JSONObject;

public class PayResponseListener implements Response.Listener<JSONObject> {

    public final InnerBuyService service;
    public final ErrorCallback errorCallback;
    public final int type;
    public final SuccessCallback successCallback;
    public final Activity activity;

    public PayResponseListener(InnerBuyService service, ErrorCallback errorCallback, int type, SuccessCallback successCallback, Activity activity) {
        this.service = service;
        this.errorCallback = errorCallback;
        this.type = type;
        this.successCallback = successCallback;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        if (jsonObject == null) {
            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            return;
        }
        String orderId = jsonObject.optString(StringDecoder.decode(""));
        String outerOrderId = jsonObject.optString(StringDecoder.decode(""));
        long userId = jsonObject.optLong(StringDecoder.decode(""));
        // Stored before decryption, so the user id persists even if no payment starts.
        service.persistUserId(userId);
        try {
            String innerOrderId = AESUtils.decrypt(outerOrderId);
            // Any other type starts no payment and calls neither callback; orderWithCommodity
            // passes only 1 or 2.
            if (2 == type) {
                ServiceLocator.get(IAliSdkService.class).pay(activity, innerOrderId, orderId, new AliPayCallbackAdapter(this, orderId));
            } else if (1 == type) {
                ServiceLocator.get(IWeChatService.class).pay(service.application, innerOrderId, new WeChatPayCallbackAdapter(this, orderId));
            }
        } catch (Exception e) {
            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
        }
    }

}
