/*
 * Forwards payment and SKU query calls to the pay plugin registered under IPay.PLUGIN_TYPE. init
 * loads the component; until then, or while it is null, pay and the query methods do nothing and
 * report nothing back. isSupportMethod asks PluginFactory directly, so it works even before init.
 */
package com.zenranex.sdk.plugin;

import com.zenranex.sdk.abstraction.IPay;
import com.zenranex.sdk.factory.PluginFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class LJPayAPI {

    private static LJPayAPI instance;

    public static LJPayAPI getInstance() {
        if (instance == null) {
            instance = new LJPayAPI();
        }
        return instance;
    }

    private IPay payComponent;

    public void init() {
        payComponent = (IPay) PluginFactory.getInstance().initPlugin(IPay.PLUGIN_TYPE);
    }

    public boolean isSupportMethod(String methodName){
       return PluginFactory.getInstance().isSupportMethod(IPay.PLUGIN_TYPE,methodName);
    }

    /**
     * productInfo is passed through unchanged, and none of its keys is read or checked here.
     */
    public void pay(HashMap<String, Object> productInfo) {
        if(payComponent != null){
            payComponent.pay(productInfo);
        }
    }

    public void querySkuDetailsAsync(String type, String skusItem) {
        if(payComponent != null){
            payComponent.querySkuDetailsAsync(type, skusItem);
        }
    }

    public void queryMissingOrder(ArrayList<String> array) {
        if(payComponent != null){
            payComponent.queryMissingOrder(array);
        }
    }

    public void querySkus(String type, ArrayList<String> skuCodeArray) {
        if (payComponent != null){
            payComponent.querySkus(type, skuCodeArray);
        }
    }
}
