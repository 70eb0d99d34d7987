/*
 * Declares the pay service for subscribing an order under an app id and for paying one from an
 * activity, with the outcome reported through a callback.
 */
package com.xiang.yun.common.base.services;

import android.app.Activity;

import unnamed.AliPayCallback;

public interface IAliSdkService {
    void subscribe(String appId, String order);

    void pay(Activity activity, String order, String orderId, AliPayCallback callback);
}
