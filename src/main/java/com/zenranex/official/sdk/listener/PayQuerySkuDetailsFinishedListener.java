/*
 * Receives the outcome of querySkus or querySkuDetailsAsync as a success flag and an untyped
 * result.
 */
package com.zenranex.official.sdk.listener;

public interface PayQuerySkuDetailsFinishedListener {

    /**
     * querySkus和querySkuDetailsAsync查询商品回调
     *
     * @param isSuccess
     * @param result
     */
    void onQuerySkuDetailsFinishedListener(Boolean isSuccess, Object result);
}
