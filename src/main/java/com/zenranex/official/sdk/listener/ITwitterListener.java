package com.zenranex.official.sdk.listener;

import android.content.Intent;

import java.util.HashMap;

/**
 * Contract for a Twitter plugin that is loaded by its class name.
 */
public interface ITwitterListener {

    /**
     * Class name passed to PluginFactory to load the implementation.
     */
    String PLUGIN_TYPE = "com.zenranex.sdk.twitter.LJTwitter";

    /**
     * twitter登录
     */
    void login();

    /**
     * twitter退出
     */
    void logout();

    /**
     * bind
     */
    void bind();

    /**
     * 分享消息
     *
     * @param object
     */
    void shared(HashMap<String, Object> object);

    /**
     * Prepares the plugin before any other method on it is called.
     */
    void init();

    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);


}
