/*
 * Contract for a payment plugin: start a payment from a parameter map, handle an intermediate
 * order result, and query SKU details, SKU lists and missing orders.
 */
package com.zenranex.sdk.abstraction;

import java.util.ArrayList;
import java.util.HashMap;

public interface IPay extends IPlugin {
    int PLUGIN_TYPE = 2;

    void pay(HashMap<String, Object> params);

    void onMiddleOrderResult();

    void querySkuDetailsAsync(String requestType, String tag);

    void querySkus(String requestType, ArrayList<String> tagList);

    void queryMissingOrder(ArrayList<String> orders);
}
