/*
 * Forwards share and message requests to the share plugin that init loads under
 * IShare.PLUGIN_TYPE. Each call first goes through isPlugin, which logs whether the component
 * exists. A missing plugin therefore leaves an error log instead of doing nothing silently.
 */
package com.zenranex.sdk.plugin;

import com.zenranex.sdk.abstraction.IShare;
import com.zenranex.sdk.factory.PluginFactory;
import com.zenranex.sdk.utils.JoySdkLogger;

import java.util.HashMap;

public class LJSharedAPI {
    private static LJSharedAPI instance;

    public static LJSharedAPI getInstance() {
        if (instance == null) {
            instance = new LJSharedAPI();
        }
        return instance;
    }

    private IShare shareComponent;
    public void init() {
        shareComponent = (IShare) PluginFactory.getInstance().initPlugin(IShare.PLUGIN_TYPE);
    }

    /**
     * Asks PluginFactory directly and does not need init.
     */
    public boolean isSupportMethod(String methodName){
        return PluginFactory.getInstance().isSupportMethod(IShare.PLUGIN_TYPE,methodName);
    }

    public Boolean isPlugin(){
        Boolean isPlugin = true;
        if(shareComponent == null){
            isPlugin = false;
            JoySdkLogger.e("shareComponent不存在,映射失效");
        }else{
            JoySdkLogger.d("shareComponent存在");
        }
        return isPlugin;
    }

    public void share(HashMap<String,Object> params){
        if (isPlugin()) {
            shareComponent.share(params);
        }
    }

    public void getMsg(HashMap<String,Object> paramMap){
        if (isPlugin()) {
            shareComponent.getMsg(paramMap);
        }
    }

}
