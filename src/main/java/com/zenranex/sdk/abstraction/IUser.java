/*
 * Contract for an account plugin: standard or typed login and binding, account center, account
 * switching, toolbar display, logout, exit, real-name registration, anti-addiction queries and
 * submission of extra user data.
 */
package com.zenranex.sdk.abstraction;

import com.zenranex.sdk.common.UserExtraData;

public interface IUser extends IPlugin {
    int PLUGIN_TYPE = 1;

    void login();

    void loginCustom(String loginType);

    void bindCustom(String bindType);

    boolean showAccountCenter();

    void switchLogin();

    void showToolBar(int place);

    void hideToolBar();

    void logout();

    void exit();

    void realNameRegister();

    void queryAntiAddiction();

    void submitExtraData(UserExtraData userExtraData);
}
