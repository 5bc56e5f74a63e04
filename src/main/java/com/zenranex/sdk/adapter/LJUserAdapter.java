/*
 * IUser implementation in which every void method is empty and both boolean methods return false,
 * so a subclass can override only the account operations it provides and inherit harmless defaults
 * for the rest.
 */
package com.zenranex.sdk.adapter;

import com.zenranex.sdk.abstraction.IUser;
import com.zenranex.sdk.common.UserExtraData;

public class LJUserAdapter implements IUser {
    @Override
    public void login() {

    }

    @Override
    public void loginCustom(String loginType) {

    }

    @Override
    public boolean showAccountCenter() {
        // Returns false without showing anything, so a caller relying on the result sees that no
        // account center appeared.
        return false;
    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void showToolBar(int place) {

    }

    @Override
    public void hideToolBar() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Answers false for every method name until a subclass overrides it.
        return false;
    }

    @Override
    public void bindCustom(String bindType) {

    }
}
