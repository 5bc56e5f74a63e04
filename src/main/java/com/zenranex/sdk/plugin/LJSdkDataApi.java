/*
 * Reads configuration for other SDK classes from two LJSDK parameter sets. Developer settings
 * (test flag, channel, game id and key, versions, URL) come from getSDKParams, captured once when
 * the singleton is built. Service URLs and feature switches come from getSdkInitParams, fetched on
 * every call. Each string getter returns "" when its set is null or lacks the key, and a switch is
 * on only for the value "1". The class also records whether LJUserAPI last did a normal login or
 * an account switch.
 */
package com.zenranex.sdk.plugin;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.utils.SDKParams;

public class LJSdkDataApi {
    public static final String LOGIN_TYPE = "login";
    /**
     * The value "swith" is what getLoginOrSwithType returns after switchLogin, so compare against
     * this constant rather than a retyped word.
     */
    public static final String SWITCH_TYPE = "swith";

    private static LJSdkDataApi instance;

    /**
     * Captured in the constructor, so a later change to LJSDK's SDK params is not seen here.
     */
    private SDKParams developInfo;

    public static LJSdkDataApi getInstance() {
        if (instance == null) {
            instance = new LJSdkDataApi();
        }
        return instance;
    }

    /**
     * Stays null until LJUserAPI sets it on login or on an account switch.
     */
    private String mLoginOrSwithType;
    private LJSdkDataApi(){
        developInfo = LJSDK.getInstance().getSDKParams();
    }

    /**
     * Defaults to true when the params are missing or lack isTest. Once the key exists, only the
     * exact string "true" gives true, so "TRUE" or "1" give false.
     */
    public Boolean isTest(){
        Boolean isTest = true;
        if (developInfo != null && developInfo.contains("isTest")) {
            String isTestString = developInfo.getString("isTest");
            if("true".equals(isTestString)){
                isTest = true;
            }else{
                isTest = false;
            }
        }
        return isTest;
    }

    public String getChannelNumber(){
        String channelNumber = "";
        if(developInfo != null && developInfo.contains("channel_number")){
            channelNumber = developInfo.getString("channel_number");
        }
        return channelNumber;
    }

    public String getChannelName(){
        String channelName = "";
        if(developInfo != null && developInfo.contains("channel_name")){
            channelName = developInfo.getString("channel_name");
        }
        return channelName;
    }

    public String getGameID(){
        String gameId = "";
        if(developInfo != null && developInfo.contains("ld_game_id")){
            gameId = developInfo.getString("ld_game_id");
        }
        return gameId;
    }

    public String getGameKey(){
        String gameKey = "";
        if(developInfo != null && developInfo.contains("ld_game_key")){
            gameKey = developInfo.getString("ld_game_key");
        }
        return gameKey;
    }

    public String getSDKVersionCode(){
        String sdkVer = "";
        if(developInfo != null && developInfo.contains("SDK_VERSION")){
            sdkVer = developInfo.getString("SDK_VERSION");
        }
        return sdkVer;
    }


    public String getAppversion(){
        String appversion = "";
        if(developInfo != null && developInfo.contains("appversion")){
            appversion = developInfo.getString("appversion");
        }
        return appversion;
    }


    public String getUrl(){
        String url = "";
        if(developInfo != null && developInfo.contains("URL")){
            url = developInfo.getString("URL");
        }
        return url;
    }

    public Boolean isDataSwitch(){
        return getSwitch("data_switch");
    }

    public Boolean isAppSwitch(){
        return getSwitch("app_switch");
    }

    public Boolean isLogSwitch(){
        return getSwitch("log_switch");
    }

    public Boolean isServerSwitch(){
        return getSwitch("server_switch");
    }

    public Boolean isActiveSwitch(){
       return getSwitch("active_switch");
    }


    public String getActiveUrl(){
        // Like the other init-param getters, this returns "" while LJSDK's init params are null or
        // lack the key.
        SDKParams sdkInitParams = LJSDK.getInstance().getSdkInitParams();
        String activeUrl = "";
        if(sdkInitParams != null && sdkInitParams.contains("active_url")){
            activeUrl = sdkInitParams.getString("active_url");
        }
        return activeUrl;
    }


    public String getActiveApiUrl(){
        SDKParams sdkInitParams = LJSDK.getInstance().getSdkInitParams();
        String activeApiUrl = "";
        if(sdkInitParams != null && sdkInitParams.contains("active_api_url")){
            activeApiUrl = sdkInitParams.getString("active_api_url");
        }
        return activeApiUrl;
    }

    public String getActiveApiVersion(){
        SDKParams sdkInitParams = LJSDK.getInstance().getSdkInitParams();
        String activeApiVersion = "";
        if(sdkInitParams != null && sdkInitParams.contains("active_api_version")){
            activeApiVersion = sdkInitParams.getString("active_api_version");
        }
        return activeApiVersion;
    }


    public String getLogUrl(){
        SDKParams sdkInitParams = LJSDK.getInstance().getSdkInitParams();
        String url = "";
        if(sdkInitParams != null && sdkInitParams.contains("log_url")){
            url = sdkInitParams.getString("log_url");
        }
        return url;
    }

    public String getServerListUrl(){
        SDKParams sdkInitParams = LJSDK.getInstance().getSdkInitParams();
        String url = "";
        if(sdkInitParams != null && sdkInitParams.contains("server_url")){
            url = sdkInitParams.getString("server_url");
        }
        return url;
    }

    public String getAppDataUrl(){
        SDKParams sdkInitParams = LJSDK.getInstance().getSdkInitParams();
        String url = "";
        if(sdkInitParams != null && sdkInitParams.contains("data_url")){
            url = sdkInitParams.getString("data_url");
        }
        return url;
    }

    public void setLoginOrSwithType(String loginOrSwithType){
        mLoginOrSwithType = loginOrSwithType;
    }

    public String getLoginOrSwithType(){
        return mLoginOrSwithType;
    }

    /**
     * A present key returns at once: "1" gives true, while "0" or "true" give false, with nothing
     * printed. A missing key prints its value and then the failure message. A null param set
     * throws inside the try; the exception is ignored, only the failure message prints, and the
     * result is false.
     */
    private Boolean getSwitch(String key){
        SDKParams sdkInitParams = LJSDK.getInstance().getSdkInitParams();
        try {
            if (sdkInitParams != null && sdkInitParams.contains(key)) {
                return "1".equals(sdkInitParams.getString(key));
            }else{
                System.out.println("getSwitch:" + sdkInitParams.getString(key));
            }
        }catch (Exception ignored){

        }
        System.out.println("初始化列表失败:"+key);
        return false;
    }
}
