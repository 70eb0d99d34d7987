package unnamed;

import com.xiang.yun.common.base.services.function.FunctionInnerBuy;

public class WeChatPayCallbackAdapter implements WeChatPayCallback {

    public final PayResponseListener outer;
    public final String orderId;

    public WeChatPayCallbackAdapter(PayResponseListener outer, String orderId) {
        this.outer = outer;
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
    public void onFailure(int errCode, String message) {
        TrackingUtils.trackPayFailure(errCode, message);
        outer.errorCallback.onError(new ApiError(errCode, message));
        outer.service.trackPayEvent(orderId, outer.type, errCode, message);
    }
}
