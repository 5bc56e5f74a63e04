/*
 * Receives a single flag saying whether logout succeeded.
 */
package com.zenranex.official.sdk.listener;

public interface LogoutResultCallback {

    /**
     * 登出回调
     */
    void onLogoutResult(Boolean isLogout);
}
