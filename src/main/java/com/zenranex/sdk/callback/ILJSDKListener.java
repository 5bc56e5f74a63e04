/*
 * SDKListener implementation whose methods all do nothing, so a caller can override only the
 * events it handles; it also adds share and get-message result hooks that SDKListener itself does
 * not declare.
 */
package com.zenranex.sdk.callback;

public class ILJSDKListener implements SDKListener {
    @Override
    public void onInitResult(Boolean success, Object info) {

    }

    @Override
    public void onLoginResult(Object info, String subChanel) {

    }

    @Override
    public void onSwitchAccount() {

    }

    @Override
    public void onSwitchAccount(Object info) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onPayResult(Boolean pay, int type, Object info) {

    }

    @Override
    public void onBindResult(Object info, String bindType) {

    }

    public void onShare(Boolean isShare, String type, Object info) {
    }
    public void onGetMsg(Boolean isGetMsg, String type, Object info) {
    }
}
