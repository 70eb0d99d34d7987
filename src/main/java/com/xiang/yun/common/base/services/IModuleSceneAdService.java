/*
 * Declares event tracking: a named event with its JSON parameters.
 */
package com.xiang.yun.common.base.services;

import org.json.JSONObject;

public interface IModuleSceneAdService {
    void trackEvent(String name, JSONObject params);
}
