package unnamed;

import android.app.Application;

import com.xiang.yun.common.base.services.IWeChatService;

/**
 * Stand-in for the WeChat pay SDK, a billing service that is not rebuilt: every pay stays unpaid
 * (onFailure) unless a test sets pays.
 */
public class LocalWeChatPayService implements IWeChatService {
    public static final int NOT_PAID = -2;
    public boolean pays;

    @Override
    public void pay(Application application, String order, WeChatPayCallback callback) {
        if (pays) {
            callback.onSuccess();
        } else {
            callback.onFailure(NOT_PAID, "not paid");
        }
    }
}
