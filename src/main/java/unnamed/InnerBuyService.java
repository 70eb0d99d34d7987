/*
 * Implements the in-app purchase functions on top of OrderApi: binding a phone number, resolving a
 * global user, listing commodities and order history, querying order status, and placing Alipay or
 * WeChat Pay orders. Every request is asynchronous. It takes a Volley success listener that parses
 * the JSON reply and a Volley error listener that turns failures into ApiError, and results reach
 * the caller only through the supplied callbacks. The numeric user id, phone, last refresh time
 * and device key live both in fields and in an MMKV store; they are read in the constructor and
 * rewritten as replies arrive. The text userId used by order, subscription and history requests
 * starts null and is set only through setUserId.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.xiang.yun.common.base.services.IAliSdkService;
import com.xiang.yun.common.base.services.IModuleSceneAdService;
import com.xiang.yun.common.base.services.function.FunctionInnerBuy;
import com.xiang.yun.encode.AESUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyService implements FunctionInnerBuy {

    /**
     * Used for the permission check, device info and WeChat Pay; PayResponseListener reads it
     * directly.
     */
    public Application application;

    /**
     * Store name opened by clearCache and persistUserId.
     */
    public static final String SESSION_STORE = StringDecoder.decode("");

    public static final String KEY_PHONE = StringDecoder.decode("");
    public static final String KEY_USER_ID = StringDecoder.decode("");
    public static final String KEY_REFRESH_TIME = StringDecoder.decode("");
    public static final String KEY_DEVICE_KEY = StringDecoder.decode("");

    /**
     * Numeric user id from the server; a value above 0 makes getGlobalUser answer from the cache
     * without a request.
     */
    public long cachedUserId;
    /**
     * Caller-supplied user id sent with order, subscription and history requests; it is kept apart
     * from cachedUserId and is never persisted.
     */
    public String userId;
    public String phone;
    /**
     * Milliseconds of the last successful global-user fetch; 0 means none recorded.
     */
    public long lastRefreshTime;
    /**
     * Key the cached user was stored under, built by buildDeviceKey; a different current key makes
     * getGlobalUser drop the cache.
     */
    public String deviceKey;

    public OrderApi orderApi;

    /**
     * Loads the cached session once; later changes are written back by the reply handlers and
     * persistUserId, not by re-reading the store.
     */
    public InnerBuyService(Application application) {
        this.application = application;
        orderApi = new OrderApi(application);
        MMKV store = MmkvStore.open(StringDecoder.decode(""));
        cachedUserId = store.decodeLong(StringDecoder.decode(""), 0);
        lastRefreshTime = store.decodeLong(StringDecoder.decode(""));
        phone = store.decodeString(StringDecoder.decode(""), "");
        deviceKey = store.decodeString(StringDecoder.decode(""));
    }

    /**
     * Binds a phone number at most once: a phone already held locally succeeds only when it
     * matches (code 2 otherwise), and only a user with no phone reaches the server.
     */
    @Override
    public void bindPhoneToGlobalUser(final String phone, final SuccessCallback<String> successCallback, final ErrorCallback errorCallback) {
        if (TextUtils.isEmpty(phone)) {
            // Only this empty-phone path checks for a null errorCallback; later paths call both
            // callbacks directly.
            if (errorCallback != null) {
                errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            }
            return;
        }
        if (!TextUtils.isEmpty(this.phone)) {
            if (this.phone.equals(phone)) {
                successCallback.onSuccess(StringDecoder.decode(""));
            } else {
                errorCallback.onError(new ApiError(2, StringDecoder.decode("")));
            }
            return;
        }
        orderApi.requestBindPhone(phone, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                int status = jsonObject.optInt(StringDecoder.decode(""));
                // Status 1 binds and stores the phone, 2 and 3 become errors with the same code,
                // and any other value fails with code 0, including a missing field, which optInt
                // reads as 0.
                switch (status) {
                    case 1: {
                        InnerBuyService.this.phone = phone;
                        MMKV store = MmkvStore.open(StringDecoder.decode(""));
                        store.encode(StringDecoder.decode(""), phone);
                        successCallback.onSuccess(StringDecoder.decode(""));
                        break;
                    }
                    case 2: {
                        errorCallback.onError(new ApiError(2, StringDecoder.decode("")));
                        break;
                    }
                    case 3: {
                        errorCallback.onError(new ApiError(3, StringDecoder.decode("")));
                        break;
                    }
                    default: {
                        errorCallback.onError(new ApiError(0, StringDecoder.decode("")));
                        break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures are reported as code 500 with Volley's message, which can be
                // null.
                errorCallback.onError(new ApiError(500, volleyError.getMessage()));
            }
        });
    }

    /**
     * Answers with a GlobalUser in one of three ways: from the cached id, from cached fields while
     * the last refresh has not expired, or from a server fetch. It never calls an error callback;
     * a failed fetch yields id 0 and an empty phone.
     */
    @Override
    public void getGlobalUser(final SuccessCallback<GlobalUser> successCallback) {
        // The cached user belongs to another device key: drop it
        if (!TextUtils.isEmpty(deviceKey)) {
            // This check runs only when a key was stored, so a session that never stored one keeps
            // its cached values.
            String deviceKey = buildDeviceKey();
            if (!deviceKey.equals(this.deviceKey)) {
                // The store and the fields are reset together to keep memory and disk in step; the
                // new key reaches the store only through a later fetch or persistUserId.
                clearCache();
                this.deviceKey = deviceKey;
                cachedUserId = 0;
                phone = "";
                lastRefreshTime = 0;
            }
        }
        if (cachedUserId > 0) {
            GlobalUser globalUser = new GlobalUser();
            globalUser.setUserId(cachedUserId);
            globalUser.setPhone(phone);
            successCallback.onSuccess(globalUser);
            return;
        }
        // Reached only with cachedUserId at 0 or below, so an unexpired refresh returns that id as
        // is. For example, a fetch that returned id 0 is not repeated until TimeUtils.isExpired
        // reports the interval has passed.
        if (lastRefreshTime > 0) {
            final long currentTimeMillis = System.currentTimeMillis();
            if (!TimeUtils.isExpired(currentTimeMillis, lastRefreshTime)) {
                GlobalUser globalUser = new GlobalUser();
                globalUser.setUserId(cachedUserId);
                globalUser.setPhone(phone);
                successCallback.onSuccess(globalUser);
                return;
            }
        }
        orderApi.requestGlobalUser(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                String phone = jsonObject.optString(StringDecoder.decode(""));
                long userId = jsonObject.optLong(StringDecoder.decode(""));
                // A phone equal to this fixed string is normalized to an empty phone.
                if (StringDecoder.decode("").equals(phone)) {
                    phone = "";
                }
                GlobalUser globalUser = new GlobalUser();
                globalUser.setUserId(userId);
                globalUser.setPhone(phone);

                // Fields and store are both updated before the callback runs, so a nested
                // getGlobalUser call from the callback is served from the cache.
                cachedUserId = userId;
                InnerBuyService.this.phone = phone;
                lastRefreshTime = System.currentTimeMillis();

                MMKV store = MmkvStore.open(StringDecoder.decode(""));
                store.encode(StringDecoder.decode(""), userId);
                store.encode(StringDecoder.decode(""), phone);
                store.encode(StringDecoder.decode(""), lastRefreshTime);
                // The current device key is saved alongside the user so that a later key change
                // invalidates this entry.
                store.encode(StringDecoder.decode(""), buildDeviceKey());
                successCallback.onSuccess(globalUser);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                GlobalUser globalUser = new GlobalUser();
                globalUser.setUserId(0);
                globalUser.setPhone("");
                successCallback.onSuccess(globalUser);
            }
        });
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void queryCommodityList(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        queryCommodityList(null, successCallback, errorCallback);
    }

    @Override
    public void queryCommodityList(String commodityType, final SuccessCallback<JSONArray> successCallback, final ErrorCallback errorCallback) {
        orderApi.requestCommodityList(commodityType, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(""));
                // A reply without the array field fails with code -1 instead of yielding an empty
                // list.
                if (array != null) {
                    successCallback.onSuccess(array);
                } else {
                    errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                errorCallback.onError(ApiError.from(volleyError));
            }
        });
    }

    public void queryOrderHistoryList(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        // Sends the caller-set userId, which is null until setUserId has run.
        orderApi.requestOrderHistory(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(""));
                if (array != null) {
                    successCallback.onSuccess(array);
                } else {
                    errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                errorCallback.onError(ApiError.from(volleyError));
            }
        });
    }

    @Override
    public void queryOrderStatus(String orderId, final SuccessCallback<OrderStatus> successCallback, final ErrorCallback errorCallback) {
        orderApi.requestOrderStatus(orderId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The reply is converted through its text form so fastjson can bind it to
                // OrderStatus.
                OrderStatus orderStatus = JSON.parseObject(jsonObject.toString(), OrderStatus.class);
                if (orderStatus != null) {
                    successCallback.onSuccess(orderStatus);
                } else {
                    errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                errorCallback.onError(ApiError.from(volleyError));
            }
        });
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Starts an Alipay subscription. It checks a permission, requests an order with pay type 2,
     * stores the returned user id, decrypts the payment order id and hands it to the Alipay
     * service. Success is reported right after subscribe is called, with the plain order id.
     */
    @Override
    public void subscribeCommodityByAlipay(OrderConfig orderConfig, final SuccessCallback<OrderResult> successCallback, final ErrorCallback errorCallback) {
        if (!PermissionUtils.hasPermission(application, StringDecoder.decode(""))) {
            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            return;
        }
        orderApi.requestSubscribe(userId,
                orderConfig.getCommodityID(), 2,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject == null) {
                            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                            return;
                        }
                        String outerOrderId = jsonObject.optString(StringDecoder.decode(""));
                        String orderId = jsonObject.optString(StringDecoder.decode(""));
                        long userId = jsonObject.optLong(StringDecoder.decode(""));
                        // The user id is stored before decryption, so it is kept even when the
                        // Alipay step fails.
                        persistUserId(userId);
                        try {
                            String innerOrderId = AESUtils.decrypt(outerOrderId);
                            ServiceLocator.get(IAliSdkService.class).subscribe(FeatureFlags.getAppId(), innerOrderId);
                            OrderResult orderResult = new OrderResult();
                            orderResult.setOrderId(orderId);
                            successCallback.onSuccess(orderResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        errorCallback.onError(ApiError.from(volleyError));
                    }
                });
    }

    /**
     * Uses the topmost activity and pay type 1.
     */
    @Override
    public void orderWithCommodity(OrderConfig orderConfig, final SuccessCallback<OrderResult> successCallback, final ErrorCallback errorCallback) {
        orderWithCommodity(ActivityUtils.getTopActivity(), 1, orderConfig, successCallback, errorCallback);
    }

    /**
     * Validates the pay type, requests the order, and leaves the payment start to
     * PayResponseListener. That listener receives the mapped type, so WeChat Pay runs for types 0
     * and 1 and Alipay for type 2.
     */
    @Override
    public void orderWithCommodity(Activity activity, int type, OrderConfig orderConfig,
                                   final SuccessCallback<OrderResult> successCallback,
                                   final ErrorCallback errorCallback) {
        if (type != 0 &&
                type != 1 &&
                type != 2) {
            errorCallback.onError(new ApiError(-1, StringDecoder.decode("")));
            return;
        }
        // Type 0 falls back to type 1
        if (type == 0) {
            type = 1;
        }
        orderApi.requestOrder(userId,
                orderConfig.getCommodityID(),
                orderConfig.getCommodityNum(),
                type,
                new PayResponseListener(this, errorCallback, type, successCallback, activity),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        errorCallback.onError(ApiError.from(volleyError));
                    }
                });
    }

    /**
     * Builds event parameters from the order id, type, code and message. A JSONException is only
     * printed, and the event is still sent with whatever keys were added. The payment adapters
     * call this with 200 on success.
     */
    public final void trackPayEvent(String orderId, int type, int errorCode, String errorMessage) {
        JSONObject eventParams = new JSONObject();
        try {
            eventParams.put(StringDecoder.decode(""), orderId);
            eventParams.put(StringDecoder.decode(""), type);
            eventParams.put(StringDecoder.decode(""), errorCode);
            eventParams.put(StringDecoder.decode(""), errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceLocator.get(IModuleSceneAdService.class).trackEvent(StringDecoder.decode(""), eventParams);
    }

    /**
     * Wipes every key in SESSION_STORE; getGlobalUser resets the matching fields itself.
     */
    public final void clearCache() {
        MMKV store = MmkvStore.open(SESSION_STORE);
        store.clearAll();
    }

    /**
     * Updates the numeric user id and re-stamps the device key, leaving phone and refresh time
     * unchanged.
     */
    public final void persistUserId(long userId) {
        cachedUserId = userId;
        MMKV store = MmkvStore.open(SESSION_STORE);
        store.encode(KEY_USER_ID, userId);
        store.encode(KEY_DEVICE_KEY, buildDeviceKey());
    }

    /**
     * Concatenates one device-info value, the channel and the account token, so a change in any of
     * them yields a different key and makes getGlobalUser drop the cached user.
     */
    public final String buildDeviceKey() {
        JSONObject deviceInfo = DeviceParams.getDeviceInfo(application);
        return deviceInfo.optString(StringDecoder.decode("")) + FeatureFlags.getChannel() + FeatureFlags.getAccount().getToken();
    }
}
