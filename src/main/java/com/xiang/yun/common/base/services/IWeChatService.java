/*
 * Declares paying an order within the application, with the outcome reported through a callback.
 */
package com.xiang.yun.common.base.services;

import android.app.Application;

import unnamed.WeChatPayCallback;

public interface IWeChatService {
    void pay(Application application, String order, WeChatPayCallback callback);
}
