/*
 * IPay implementation in which every method does nothing and isSupportMethod answers false, so a
 * subclass can override just the payment operations it actually supports.
 */
package com.zenranex.sdk.adapter;

import com.zenranex.sdk.abstraction.IPay;

import java.util.ArrayList;
import java.util.HashMap;

public class LJPayAdapter implements IPay {
    @Override
    public boolean isSupportMethod(String methodName) {
        // Answers false for any name, null included, so a caller that checks support first will
        // skip every payment call.
        return false;
    }

    @Override
    public void pay(HashMap<String, Object> params) {

    }

    @Override
    public void onMiddleOrderResult() {

    }

    @Override
    public void querySkuDetailsAsync(String requestType, String tag) {

    }

    @Override
    public void querySkus(String requestType, ArrayList<String> tagList) {

    }

    @Override
    public void queryMissingOrder(ArrayList<String> orders) {

    }
}
