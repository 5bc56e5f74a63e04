/*
 * Defines the SDK's own account plugin: anonymous, token and third-party login, third-party
 * binding, and method checks through IPlugin.
 */
package com.zenranex.official.sdk.listener;

public interface IZenranexListener extends IPlugin{
    String PLUGIN_TYPE = "zenranex";

    /**
     * 快速匿名登录
     */
    void quickLogin();

    /**
     * 根据第三方返回的token进行登录
     *
     */
    void tokenLogin();

    /**
     * 第三方绑定
     */
    void thirdBind();

    /**
     * 第三方登录
     */
    void thirdLogin();



    void init();

}
