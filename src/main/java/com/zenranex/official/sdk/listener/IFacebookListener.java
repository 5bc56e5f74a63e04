/*
 * Defines what a Facebook plugin implementation provides; LJFacebookPlugin loads it by PLUGIN_TYPE
 * and forwards login, bind, sharing, friend queries and activity results to it.
 */
package com.zenranex.official.sdk.listener;

import android.content.Intent;

import java.util.HashMap;

public interface IFacebookListener extends IPlugin {

    /**
     * Key that LJFacebookPlugin.init passes to PluginFactory.initPlugin; the object returned is
     * cast to this interface.
     */
    String PLUGIN_TYPE = "com.zenranex.sdk.facebook.Facebook";

    /**
     * FB登录
     */
    void login();

    /**
     * FB退出
     */
    void logout();

    /**
     * Facebook绑定
     */
    void bind();

    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);


    /**
     * FB分享链接
     */
    void shareFacebookLink(HashMap<String, Object> object);

    /**
     * FB分享游戏
     */
    void shareFacebookGame(HashMap<String, Object> object);

    /**
     * FB分享图片
     */
    void shareFacebookPhoto(HashMap<String, Object> object);

    /**
     * 获取个人信息
     */
    void getMyInfo();

    /**
     * 邀请好友列表
     */
    void getTaggableFriends();

    /**
     * FB好友数量
     */
    void getFriends(String id);

    /**
     * 受邀好友数量
     */
    void getMyInviteFriends(String id);

    /**
     * 邀请
     *
     * @param object
     */
    void inviteFriend(HashMap<String, Object> object);

    /**
     * Called by LJFacebookPlugin.unBind after it records the FACEBOOK plugin action.
     */
    void unBind();

    /**
     * LJFacebookPlugin only loads the component and does not call this.
     */
    void init();
}
