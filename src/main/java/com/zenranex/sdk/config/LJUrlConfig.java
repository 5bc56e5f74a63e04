/*
 * Builds the SDK's service URLs at call time, so each reflects current configuration: the app,
 * active, server-list and general URLs come from base values held by LJSdkDataApi, some with fixed
 * path suffixes appended.
 */
package com.zenranex.sdk.config;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.utils.AppUtils;
import com.zenranex.sdk.utils.SDKParams;

public class LJUrlConfig {

    /**
     * The cfg's "crash_url", else the fixed address.
     */
    public static String getCrashUrl() {
        SDKParams params = LJSDK.getInstance().getSDKParams();
        // The null check lets the fallback apply when no SDK params are loaded, and contains()
        // avoids reading an absent key.
        if (params != null && params.contains("crash_url")) {
            return params.getString("crash_url");
        }
        return "http://203.0.113.10:81/api/bugReport";
    }

    public static String getAppUrl() {
        return LJSdkDataApi.getInstance().getAppDataUrl();
    }

    public static String getIsActiveUrl() {
        String baseUrl = LJSdkDataApi.getInstance().getActiveUrl();
        // The suffix supplies its own leading slash, so the active base must not end with one or
        // the result gets a double slash.
        return baseUrl + "/IsActive.ashx";
    }

    public static String getSubmitActiveUrl() {
        String baseUrl = LJSdkDataApi.getInstance().getActiveUrl();
        return baseUrl + "/ActiveCode/Active.ashx";
    }

    public static String getServerListUrl() {
        String baseUrl = LJSdkDataApi.getInstance().getServerListUrl();
        String gameid = LJSdkDataApi.getInstance().getGameID();
        String version = AppUtils.getVersionName(LJSDK.getInstance().getContext());
        String channel = LJSdkDataApi.getInstance().getChannelNumber();
        // The base is joined with no separator, so it must end in a slash; e.g. a base ending in
        // /list/, game id 12, version name 1.0.3 and channel 5 give .../list/12/1.0.3/5.
        return baseUrl + gameid + "/" + version + "/" + channel;
    }

    public static String getUrl() {
        return LJSdkDataApi.getInstance().getUrl();
    }

}
