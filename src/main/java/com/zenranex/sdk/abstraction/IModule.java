/*
 * Contract for an auxiliary module: initialization, server-list and activation-code lookups that
 * report through callbacks, monitoring, customer-service and crash hooks, and pay-order and
 * verified-login requests driven by parameter maps.
 */
package com.zenranex.sdk.abstraction;

import com.zenranex.sdk.callback.ActivieCodeCallback;
import com.zenranex.sdk.callback.LJOrderResultCallback;
import com.zenranex.sdk.callback.ServerListCallback;

import java.util.HashMap;

public interface IModule {
    int PLUGIN_TYPE = 7;

    void onInit();

    void onServerList(ServerListCallback callback);

    void onActivationCode(ActivieCodeCallback callback);

    void onAppMonitor();

    void onCustomerServiceFunction();

    void onCrash();

    void onRequestPayOrder(HashMap<String, Object> params, LJOrderResultCallback callback);

    void onRequestVeriLogin(HashMap<String, Object> params, String loginType);
}
