/*
 * User adapter whose construction initializes LJSSDK from LJSDK's SDKParams; login, custom login,
 * custom bind and logout go to LJSSDK, while extra data and toolbar calls do nothing.
 */
package com.zenranex.haiwai;

import android.app.Activity;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.adapter.LJUserAdapter;
import com.zenranex.sdk.common.UserExtraData;

public class LJSUser extends LJUserAdapter {

  public LJSUser(Activity context) {
    LJSSDK.getInstance().initSDK(LJSDK.getInstance().getSDKParams());
  }

  @Override
  public void submitExtraData(UserExtraData extraData) { }

  @Override
  public void showToolBar(int place) { }

  @Override
  public void hideToolBar() { }

  @Override
  public void login() {
    LJSSDK.getInstance().login();
  }


  @Override
  public void loginCustom(String europeType) {
    // Typed login clears the third-party cache first, while login() calls the platform's default
    // login without clearing.
    LJSSDK.getInstance().login(europeType);
  }

  @Override
  public void logout() {
    LJSSDK.getInstance().logout();
  }

  @Override
  public void bindCustom(String europeType) {
    super.bindCustom(europeType);
    LJSSDK.getInstance().bind(europeType);
  }

}
