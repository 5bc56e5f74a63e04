/*
 * Forwards game analytics events to an analytics plugin that PluginFactory loads by class name.
 * These cover account, server, role, level, currency, purchases, tasks, custom events and charges.
 * init must run first; until then, or if loading yields null, every forwarding method does
 * nothing. Each method also checks LJSdkDataApi's data_switch on every call, so events are dropped
 * whenever that switch is absent or not "1". The class keeps no event state and relays arguments
 * unchanged.
 */
package com.zenranex.sdk.plugin;

import android.app.Activity;

import com.zenranex.sdk.abstraction.IAnalytics;
import com.zenranex.sdk.factory.PluginFactory;

import java.util.HashMap;

public class LJAnalyticsAPI {

    private static LJAnalyticsAPI instance;

    /**
     * Set by init, and null if init was never called or the plugin could not be created; every
     * method checks for that null.
     */
    private IAnalytics analyticsComponent;

    public void init(){
        // The plugin is found by its class name string and cast to IAnalytics, so an object that
        // does not implement IAnalytics would throw ClassCastException here.
        analyticsComponent = (IAnalytics) PluginFactory
                .getInstance()
                .initPlugin("com.zenranex.boss.ZenranexBossApi");
        System.out.println("LJAnalyticsAPI");
    }

    public static LJAnalyticsAPI getInstance() {
        if (instance == null) {
            instance = new LJAnalyticsAPI();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void initAnalytics(final Activity activity) {
        // The switch is looked up on each call, not cached at init, so it follows whatever init
        // params LJSDK holds at that moment.
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()) {
            analyticsComponent.init(activity);
        }
    }

    /**
     * onResume时调用
     */
    public void onResume(Activity context) {
        // Resume and pause pass the same null and switch checks as the other events, so both are
        // skipped together when analytics is off.
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()){
            analyticsComponent.onResume(context);
        }

    }

    /**
     * onPause时调用
     */
    public void onPause(Activity context) {
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()){
            analyticsComponent.onPause(context);
        }

    }

    /**
     * 用户登录的时候调用此接口设置本次的account,这个Api只需要调用一次。
     * @param account 该字段为让数据分析人员判断哪些是同一帐号
     */
    public void setAccount(Activity context,  String account) {
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()){
            analyticsComponent.setAccount(context,  account);
        }

    }

    /**
     * 每次进入游戏时都需要调用， 并带上区号和角色信息
     * @param server 角色信息
     */
    public void setGameServer(Activity context,  String server) {
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()){
            analyticsComponent.setGameServer(context,  server);
        }

    }

    /**
     * 在角色登录的时候调用此接口
     *
     * @param user     角色Id
     * @param nickname 角色昵称
     */
    public void setUserId(Activity context,  String user, String nickname) {
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()){
            analyticsComponent.setUserId(context,  user, nickname);
        }
    }

    /**
     * 玩家在满足某级的时候调用此接口,对玩家在一轮游戏中的进度的记录
     *
     * @param level 玩家游戏在游戏中的level等级
     */
    public void setLevel(Activity context,  String level) {
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()){
            analyticsComponent.setLevel(context,  level);
        }

    }

    /**
     * 和level功能类似，对玩家在一轮游戏中VIP等级的记录
     *
     * @param vip 玩家游戏中的VIP等级
     */
    public void setVipLevel(Activity context,  String vip) {
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()){
            analyticsComponent.setVipLevel(context,  vip);
        }

    }

    /**
     * 在用户获得或者消耗虚拟货币的时候调用
     * @param value   虚拟货币的Id
     * @param summary 对此次操作的记录
     */
    public void setVirtualCurrencyAmount(Activity context,  String value, String summary) {
        // Both values are passed as strings, and nothing is parsed or validated here.
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()){
            analyticsComponent.setVirtualCurrencyAmount(context,  value, summary);
        }

    }

    /**
     * 用户在游戏中非线上充值,即用户用游戏币换取虚拟道具的时候
     * @param item  道具名称
     * @param value 消耗虚拟货币的数量
     * @param price 该道具的游戏币价格
     */
    public void onPurchase(Activity context,  String item, String value, String price) {
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()){
            analyticsComponent.onPurchase(context,  item, value, price);
        }

    }

    /**
     * 用户使用道具的时候调用
     *
     * @param item  道具名称
     * @param value 道具的数量
     * @param price 该道具的游戏币价格
     */
    public void onUse(Activity context,  String item, String value, String price) {
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()){
            analyticsComponent.onUse(context,  item, value, price);
        }

    }

    /**
     * 任务或活动开始的时候调用
     * @param event 任务或者活动的标签
     */
    public void onBegin(Activity context,  String event) {
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()){
            analyticsComponent.onBegin(context,  event);
        }

    }

    /**
     * 任务或者活动成功完成的时候调用
     * @param event 任务或者任务的标签
     */
    public void onCompleted(Activity context,  String event) {
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()){
            analyticsComponent.onCompleted(context,  event);
        }

    }

    /**
     * 在任务或者活动失败的时候调用
     * @param event 任务或者任务的标签
     */
    public void onFailed(Activity context,  String event, String reason) {
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()){
            analyticsComponent.onFailed(context,  event, reason);
        }

    }

    /**
     * 用户开启自定义事件
     *
     * @param eventId  自定义事件ID
     * @param paramMap 自定义事件的参数
     */
    public void onEvent(Activity activity, String eventId, HashMap<String, Object> paramMap) {
        // The plugin receives the same HashMap instance, so later changes the caller makes to the
        // map are visible to it.
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()){
            analyticsComponent.onEvent(activity, eventId, paramMap);
        }

    }

    /**
     * 充值请求,在用户的订单生成的时候调用
     */

    public void onChargeRequest(Activity activity, String orderId, String iapId,
                                String currencyAmount, String currencyType,
                                String virtualCurrencyAmount, String paymentType, String channelId) {
        // All seven order fields are strings passed by position, so this order must match
        // IAnalytics.onChargeRequest; swapping two String arguments would still compile.
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()){
            analyticsComponent.onChargeRequest(activity, orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType, channelId);
        }
    }

    /**
     * 充值成功
     */

    public void onChargeSuccess(Activity activity, String orderId) {
        if (analyticsComponent != null && LJSdkDataApi.getInstance().isDataSwitch()){
            analyticsComponent.onChargeSuccess(activity, orderId);
        }
    }
}
