/*
 * Defines what a MyCard payment plugin provides: starting a payment, recovering missing orders
 * through a PayResultCallback, and receiving activity results. LJMyCardPayPlugin loads it by
 * PLUGIN_TYPE.
 */
package com.zenranex.official.sdk.listener;

import android.content.Intent;

import com.zenranex.official.sdk.module.LJZenranexPlugin;

import java.util.HashMap;

public interface IMyCardPayListener {
    /**
     * Key passed to PluginFactory.initPlugin by LJMyCardPayPlugin.init.
     */
    String PLUGIN_TYPE = "com.zenranex.sdk.mycard.LJMyCardPay";

    /**
     * myCardPay
     *
     * @param object
     */
    void onMyCardPay(HashMap<String, Object> object);

    /**
     * 漏单查询
     */
    void queryMissingOrder(LJZenranexPlugin.PayResultCallback callback);

    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void init();

}
