/*
 * Fronts the user plugin for login, account switching, toolbar, logout, exit, real-name and
 * anti-addiction calls. It also keeps the channel login result in SPUtils storage.
 * setChannelResult stores the result's string form under channelResult, and getUserId, getToken
 * and getSession parse that string as JSON on each call to read accountid, token or session.
 * login, loginCustom and switchLogin record the login kind in LJSdkDataApi after calling the
 * plugin. Until init loads the component, plugin calls are skipped.
 */
package com.zenranex.sdk.plugin;

import com.zenranex.sdk.abstraction.IUser;
import com.zenranex.sdk.common.UserExtraData;
import com.zenranex.sdk.factory.PluginFactory;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SPUtils;

import org.json.JSONObject;

public class LJUserAPI {
    private IUser userComponent;
    /**
     * Set by loginCustom even when there is no component, so getCustomData returns the last value
     * passed in.
     */
    private String customData;

    public void init() {
        userComponent = (IUser) PluginFactory.getInstance().initPlugin(IUser.PLUGIN_TYPE);
    }

    public static LJUserAPI getInstance() {
        if (instance == null) {
            instance = new LJUserAPI();
        }
        return instance;

    }

    private static LJUserAPI instance;

    public String getUserId() {
        String userId=null;
        try {
            // Any failure, such as no stored result, invalid JSON or a missing accountid, is
            // swallowed and null is returned. For example, a stored {"token":"t"} gives null here
            // but "t" from getToken.
            JSONObject json=new JSONObject(getChannelResult());
            userId=json.getString("accountid");
        }catch (Exception e){

        }
        return userId;
    }

    public String getToken() {
        String token=null;
        try {
            JSONObject json=new JSONObject(getChannelResult());
            token=json.getString("token");
        }catch (Exception e){

        }
        return token;
    }

    public void setPlatformid(String platformid) {
        SPUtils.saveString("platformid",platformid);
    }


    public String getPlatformid() {
       return SPUtils.getString("platformid");
    }

    public String getChannelResult() {
        return SPUtils.getString("channelResult");
    }

    public void setChannelResult(Object result) {
        try {
            // A null result throws NullPointerException in toString, which is caught and only
            // logged, so the previously stored value stays in place.
            SPUtils.saveString("channelResult",result.toString());
        }catch (Exception e){
            JoySdkLogger.e("渠道登录后的uid和token数据json解析错误");
        }

    }

    public String getSession() {
        String session = null;
        try {
            JSONObject json=new JSONObject(getChannelResult());
            session=json.getString("session");
        }catch (Exception e){

        }
        return session;
    }

    public boolean isSupportMethod(String methodName){
        return PluginFactory.getInstance().isSupportMethod(IUser.PLUGIN_TYPE,methodName);
    }

    public String getCustomData() {
        return customData;
    }

    public void login() {
        if (userComponent == null) {
            System.out.println("login --- userComponent==null");
        } else {
            userComponent.login();
            // The type is recorded only when the component exists; with no component, the earlier
            // login type stays unchanged.
            LJSdkDataApi.getInstance().setLoginOrSwithType(LJSdkDataApi.LOGIN_TYPE);
        }
    }

    public void bindCustom(String bindData) {
        if (userComponent != null) {
            userComponent.bindCustom(bindData);
        }
    }

    public void loginCustom(String customData) {
        this.customData = customData;
        if (userComponent == null) {
            System.out.println("loginCustom --- userComponent==null");
        } else {
            userComponent.loginCustom(customData);
            LJSdkDataApi.getInstance().setLoginOrSwithType(LJSdkDataApi.LOGIN_TYPE);
        }
    }
    public void switchLogin(){
        if(userComponent != null){
            userComponent.switchLogin();
            // Marks the session as switched, so getLoginOrSwithType then returns "swith".
            LJSdkDataApi.getInstance().setLoginOrSwithType(LJSdkDataApi.SWITCH_TYPE);
        }
    }

    public void showToolBar(int place){
        if(userComponent != null){
            userComponent.showToolBar(place);
        }
    }
    public void hideToolBar() {
        if(userComponent != null){
            userComponent.hideToolBar();
        }
    }

    public void logout() {
        if(userComponent != null){
            userComponent.logout();
        }
    }

    public void exit() {
        if(userComponent != null){
            userComponent.exit();
        }
    }


    public void realNameRegister() {
        if(userComponent != null){
            userComponent.realNameRegister();
        }
    }

    public void queryAntiAddiction() {
        if(userComponent != null){
            userComponent.queryAntiAddiction();
        }
    }

    public void submitExtraData(UserExtraData userExtraData) {
        if(userComponent != null){
            userComponent.submitExtraData(userExtraData);
        }
    }

}
