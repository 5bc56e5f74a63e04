/*
 * Receives login outcomes as a success flag, an error code and an untyped result.
 */
package com.zenranex.official.sdk.listener;

public interface LoginResultCallback {

    /**
     * 运营侧登陆回调
     */
    void loginResult(Boolean isLogin, int errorCode, Object result);
}
