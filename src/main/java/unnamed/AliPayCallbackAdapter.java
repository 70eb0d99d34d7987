package unnamed;

import com.xiang.yun.common.base.services.function.FunctionInnerBuy;

public class AliPayCallbackAdapter implements AliPayCallback {
    public final PayResponseListener outer;
    public final String orderId;

    public AliPayCallbackAdapter(PayResponseListener listener, String orderId) {
        this.outer = listener;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess() {
        TrackingUtils.trackPaySuccess(orderId);
        FunctionInnerBuy.OrderResult orderResult = new FunctionInnerBuy.OrderResult();
        orderResult.setOrderId(orderId);
        outer.successCallback.onSuccess(orderResult);
        outer.service.trackPayEvent(orderId, outer.type, 200, "");
    }

    @Override
    public void onFailure(int errorCode, String message) {
        TrackingUtils.trackPayFailure(errorCode, message);
        outer.errorCallback.onError(new ApiError(errorCode, message));
        outer.service.trackPayEvent(orderId, outer.type, errorCode, message);
    }
}
