/*
 * Defines what a Google plugin provides: several sign-in kinds, binding, billing queries, sharing
 * and sign-out. LJGooglePlugin loads it by PLUGIN_TYPE and routes calls here, usually after
 * recording a PluginAction. Unlike the Facebook interface it does not extend IPlugin, so it has no
 * isSupportMethod check.
 */
package com.zenranex.official.sdk.listener;

import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.module.LJZenranexPlugin;

import java.util.ArrayList;
import java.util.HashMap;

public interface IGoogleListener {

    /**
     * Key passed to PluginFactory.initPlugin by LJGooglePlugin.init.
     */
    String PLUGIN_TYPE = "com.zenranex.sdk.google.Google";

    /**
     * Google+登录
     */
    void googlePlusLogin();

    /**
     * Google游戏登录
     */
    void googleGameLogin();

    /**
     * google账号登录
     */
    void googleAccountLogin();

    /**
     * googlePay
     *
     * @param object
     */
    void googlePay(HashMap<String, Object> object);

    /**
     * Google+绑定
     */
    void googlePlusBind();

    /**
     * Google游戏绑定
     */
    void googleGameBind();

    /**
     * google账号绑定
     */
    void googleAccountBind();

    /**
     * Google Auth 账号绑定
     */
    void googleAuthBind();

    /**
     * Google Auth 账号登陆
     */
    void googleAuthLogin();

    /**
     * Google+分享链接
     */
    void googlePlusShareLink(HashMap<String, Object> object);

    /**
     * Google+分享照片
     */
    void googlePlusSharePhoto(HashMap<String, Object> object);

    /**
     * 获取查询
     */
    void querySkus(ArrayList<String> sku, PayQuerySkuDetailsFinishedListener listener);

    /**
     * 获取商品列表
     */
    void querySkuDetailsAsync(String productID,PayQuerySkuDetailsFinishedListener listener);

    /**
     * 获取漏单
     */
    void queryMissingOrder(ArrayList<String> mProductIDList ,LJZenranexPlugin.PayResultCallback mCallback);

    /**
     * google退出
     */
    void logout();

    /**
     * Initialization hook of the implementation; LJGooglePlugin itself does not call it.
     */
    void init();

    /**
     * unBind
     */
    void unBind();

    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(Locojoyplatform.PluginAction actionCode, int requestCode, int resultCode, Intent data);

    /**
     * Returns an untyped client object; LJGooglePlugin.getGoogleGameApiClient yields null instead
     * when no component is loaded, so callers must cast the result and check it for null.
     */
    public Object getGoogleGameApiClient();
}
