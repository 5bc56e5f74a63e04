/*
 * Contract for an analytics plugin that takes the current Activity on every call: setup and
 * resume/pause, player attributes such as account, level, server and VIP level, task begin,
 * complete and fail events, custom key-value events, item use and purchase, currency balance, and
 * a charge request and a charge success that both carry an order id.
 */
package com.zenranex.sdk.abstraction;

import android.app.Activity;

import java.util.HashMap;

public interface IAnalytics extends IPlugin {
    /**
     * Type code 5 separates analytics plugins from the other plugin kinds declared here (user 1,
     * pay 2, share 4).
     */
    int PLUGIN_TYPE = 5;

    void init(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void setAccount(Activity activity, String account);

    void setLevel(Activity activity, String level);

    void setUserId(Activity activity, String userId, String customEvent);

    void setGameServer(Activity activity, String serverId);

    void setVipLevel(Activity activity, String vipLevel);

    void onBegin(Activity activity, String taskId);

    void onCompleted(Activity activity, String taskId);

    void onFailed(Activity activity, String taskId, String reason);

    void onEvent(Activity activity, String taskId, HashMap<String, Object> kv);

    void onUse(Activity activity, String itemId, String num, String price);

    void onPurchase(Activity activity, String itemId, String num, String price);

    void setVirtualCurrencyAmount(Activity activity, String currencyAmount, String currencyType);

    void onChargeRequest(Activity activity, String orderId, String iapId, String currencyAmount, String currencyType, String paymentType, String location,
                       String channel);

    void onChargeSuccess(Activity activity, String orderId);

}
