package unnamed;

import android.app.Activity;

import com.xiang.yun.common.base.services.IAliSdkService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Alipay SDK, a billing service that is not rebuilt: every pay stays unpaid
 * (onFailure) unless a test sets pays; subscriptions are only kept.
 */
public class LocalAliPayService implements IAliSdkService {
    public static final int NOT_PAID = -2;
    public boolean pays;
    public final List<String> subscriptions = new ArrayList<>();

    @Override
    public void subscribe(String appId, String order) {
        subscriptions.add(appId + ":" + order);
    }

    @Override
    public void pay(Activity activity, String order, String orderId, AliPayCallback callback) {
        if (pays) {
            callback.onSuccess();
        } else {
            callback.onFailure(NOT_PAID, "not paid");
        }
    }
}
