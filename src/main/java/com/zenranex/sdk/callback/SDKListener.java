/*
 * Listener for SDK events: init result, login and bind results with their type strings, account
 * switching with or without info, logout, and pay results with an integer type code.
 */
package com.zenranex.sdk.callback;

public interface SDKListener {
    void onInitResult(Boolean success, Object info);

    void onLoginResult(Object info, String subChanel);

    void onSwitchAccount();

    void onSwitchAccount(Object info);

    void onLogout();

    void onPayResult(Boolean pay, int type, Object info);

    void onBindResult(Object info, String bindType);
}
