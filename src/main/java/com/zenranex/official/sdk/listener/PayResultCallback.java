/*
 * Receives a payment outcome as a success flag, the order id and an untyped result; this is a
 * different type from LJZenranexPlugin.PayResultCallback, which the Google and MyCard
 * missing-order queries take.
 */
package com.zenranex.official.sdk.listener;

/**
 * @Description: 运营侧支付通知接口
 */

public interface PayResultCallback {
    void onPay(Boolean isPay, String orderId , Object result);
}
