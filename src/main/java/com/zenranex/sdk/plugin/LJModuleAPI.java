/*
 * Relays calls to an IModule plugin that PluginFactory creates from a class name in init. Crash
 * reporting, app monitoring, activation codes and the server list are each gated by their own
 * LJSdkDataApi switch (log, app, active and server). Customer service, onInit, pay-order and
 * login-verification requests need only the component to exist. Before init, or if loading yields
 * null, every call is skipped without notice, and any callback passed in is never invoked.
 */
package com.zenranex.sdk.plugin;

import com.zenranex.sdk.abstraction.IModule;
import com.zenranex.sdk.callback.ActivieCodeCallback;
import com.zenranex.sdk.callback.LJOrderResultCallback;
import com.zenranex.sdk.callback.ServerListCallback;
import com.zenranex.sdk.factory.PluginFactory;

import java.util.HashMap;

public class LJModuleAPI {
    private static LJModuleAPI instance;
    private IModule moduleComponent;
    public static LJModuleAPI getInstance() {
        if (instance == null) {
            instance = new LJModuleAPI();
        }
        return instance;
    }
    public void init() {
        moduleComponent = (IModule) PluginFactory.getInstance().initPlugin("com.zenranex.sdk.module.LJSModule");
    }

    public void onCrash(){
        // Crash forwarding depends on log_switch, not on a crash-specific switch.
        if(moduleComponent != null && LJSdkDataApi.getInstance().isLogSwitch()){
            moduleComponent.onCrash();
        }
    }

    public void onCustomerServiceFunction(){
        if(moduleComponent != null){
            moduleComponent.onCustomerServiceFunction();
        }
    }

    public void onAppMonitor(){
        if(moduleComponent != null && LJSdkDataApi.getInstance().isAppSwitch()){
            moduleComponent.onAppMonitor();
        }
    }

    public void onActivationCode(ActivieCodeCallback callback){
        if(moduleComponent != null && LJSdkDataApi.getInstance().isActiveSwitch()){
            moduleComponent.onActivationCode(callback);
        }
    }

    public void onServerList(ServerListCallback callback){
        // When the switch is off the callback is never called, so a caller waiting on it gets no
        // result.
        if(moduleComponent != null && LJSdkDataApi.getInstance().isServerSwitch()){
            moduleComponent.onServerList(callback);
        }
    }


    public void onInit(){
        if(moduleComponent != null){
            moduleComponent.onInit();
        }
    }

    public void onRequestPayOrder(HashMap<String, Object> map, LJOrderResultCallback listener) {
        if(moduleComponent != null){
            moduleComponent.onRequestPayOrder(map,listener);
        }
    }

    public void onRequestVeriLogin(HashMap<String, Object> map, String loginType) {
        if(moduleComponent != null){
            moduleComponent.onRequestVeriLogin(map,loginType);
        }
    }

}
