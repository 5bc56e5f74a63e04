/*
 * Lazily created singleton in front of an optional MyCard payment component from PluginFactory;
 * init must run before any delegating call does anything. Payment and missing-order queries record
 * PluginAction.MYCARDPAY first, while onActivityResult only forwards.
 */
package com.zenranex.official.sdk.module;

import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.listener.IMyCardPayListener;

import java.util.HashMap;

public class LJMyCardPayPlugin {
    IMyCardPayListener myCardPayComponent;

    /**
     * Private here, unlike the public instance fields of the other plugin wrappers, so getInstance
     * is the only way to reach it.
     */
    private static LJMyCardPayPlugin instance;

    public static LJMyCardPayPlugin getInstance() {
        if (null == instance) {
            instance = new LJMyCardPayPlugin();

        }
        return instance;

    }

    /**
     * Overwrites any earlier component; the cast throws ClassCastException if the loaded object
     * has another type.
     */
    public void init() {
        myCardPayComponent = (IMyCardPayListener) PluginFactory.getInstance().initPlugin(IMyCardPayListener.PLUGIN_TYPE);
    }

    public Boolean isPlugin() {
        return null == myCardPayComponent ? false : true;
    }

    public void onMyCardPay(HashMap<String, Object> params) {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.MYCARDPAY);
            myCardPayComponent.onMyCardPay(params);
        }
    }

    /**
     * The callback goes to the component unchanged; when no component is loaded nothing happens
     * and the callback is never invoked here.
     */
    public void queryMissingOrder(LJZenranexPlugin.PayResultCallback callback) {
        if (isPlugin()) {
            Locojoyplatform.getInstance().setPluginAction(Locojoyplatform.PluginAction.MYCARDPAY);
            myCardPayComponent.queryMissingOrder(callback);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isPlugin()) {
            myCardPayComponent.onActivityResult(requestCode, resultCode, data);
        }
    }
}
