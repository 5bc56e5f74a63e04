/*
 * Receives bind outcomes as a success flag, an error code and an untyped result.
 */
package com.zenranex.official.sdk.listener;

public interface BindResultCallback {

    /**
     * 运营侧绑定回调
     */
    void bindResult(Boolean isBind, int errorCode, Object result);
}
