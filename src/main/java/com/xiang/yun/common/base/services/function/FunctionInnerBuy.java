/*
 * Declares the purchase contract and the small value types it passes around. Callers bind a phone
 * to the global user or fetch it, list commodities, place an order from an OrderConfig, and then
 * query its status by the order id in the OrderResult. Every answer arrives asynchronously through
 * a SuccessCallback and every failure through an ErrorCallback. getGlobalUser is the one call with
 * no error callback.
 */
package com.xiang.yun.common.base.services.function;

import android.app.Activity;

import org.json.JSONArray;

import unnamed.ErrorCallback;
import unnamed.SuccessCallback;

/**
 * In-app purchases: the global user, commodities, orders and their pay.
 */
public interface FunctionInnerBuy {
    void bindPhoneToGlobalUser(String phone, SuccessCallback<String> successCallback, ErrorCallback errorCallback);

    void getGlobalUser(SuccessCallback<GlobalUser> successCallback);

    void queryCommodityList(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    /**
     * Filters the list by commodity type; the overload above takes no type.
     */
    void queryCommodityList(String commodityType, SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    /**
     * The answer carries the order id and its paid flag as an OrderStatus.
     */
    void queryOrderStatus(String orderId, SuccessCallback<OrderStatus> successCallback, ErrorCallback errorCallback);

    void setUserId(String userId);

    void subscribeCommodityByAlipay(OrderConfig orderConfig, SuccessCallback<OrderResult> successCallback, ErrorCallback errorCallback);

    void orderWithCommodity(OrderConfig orderConfig, SuccessCallback<OrderResult> successCallback, ErrorCallback errorCallback);

    void orderWithCommodity(Activity activity, int type, OrderConfig orderConfig,
                            SuccessCallback<OrderResult> successCallback, ErrorCallback errorCallback);

    class OrderResult {
        public String orderId;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    class OrderConfig {
        public String commodityID;
        /**
         * Starts at one unit; set it before passing the config to order more.
         */
        public int commodityNum = 1;

        public OrderConfig(String commodityID) {
            this.commodityID = commodityID;
        }

        public String getCommodityID() {
            return commodityID;
        }

        public int getCommodityNum() {
            return commodityNum;
        }
    }

    class GlobalUser {
        /**
         * A numeric id, unlike the String id that setUserId takes.
         */
        public long userId;
        public String phone;

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * The server's answer on an order: its id and whether it is paid.
     */
    class OrderStatus {
        public String orderId;
        public boolean paid;
    }
}
