/*
 * Relays an Alipay payment outcome to the callbacks held by a PayResponseListener. It first calls
 * TrackingUtils, then the caller's callback, then the service's pay event, using code 200 for
 * success or the SDK's own code for failure.
 */
package unnamed;

import com.xiang.yun.common.base.services.function.FunctionInnerBuy;

public class AliPayCallbackAdapter implements AliPayCallback {
    public final PayResponseListener listener;
    public final String orderId;

    public AliPayCallbackAdapter(PayResponseListener listener, String orderId) {
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess() {
        TrackingUtils.trackPaySuccess(orderId);
        FunctionInnerBuy.OrderResult orderResult = new FunctionInnerBuy.OrderResult();
        orderResult.setOrderId(orderId);
        listener.successCallback.onSuccess(orderResult);
        listener.service.trackPayEvent(orderId, listener.type, 200, "");
    }

    @Override
    public void onFailure(int errorCode, String message) {
        TrackingUtils.trackPayFailure(errorCode, message);
        // The ApiError keeps the SDK's code and message, so callers see the payment SDK's codes
        // unchanged.
        listener.errorCallback.onError(new ApiError(errorCode, message));
        listener.service.trackPayEvent(orderId, listener.type, errorCode, message);
    }
}
