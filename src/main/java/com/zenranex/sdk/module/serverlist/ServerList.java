/*
 * Fetches the server list over HTTP and reports the outcome to a ServerListCallback. init posts
 * createServerListRequest to the main thread through LJSDK. The request comes from
 * LJModuleRequestFactory and gets a handler whose success, failure and bad-connection branches
 * each call onServerList once. It is then started on LJSDK's HTTP engine. One lazily created
 * instance is shared by all callers.
 */
package com.zenranex.sdk.module.serverlist;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.callback.ServerListCallback;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.http.ResponseHandler;
import com.zenranex.sdk.module.handler.LJModuleRequestFactory;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SDKParams;

public class ServerList {
    private static ServerList instance;

    public static ServerList getInstance(){
        if(instance == null)
            instance = new ServerList();
        return instance;
    }

    private ServerList(){
        // The constructor reads LJSDK's SDK params, so LJSDK must already be usable before the
        // first getInstance call.
        parseSDKParams(LJSDK.getInstance().getSDKParams());
    }

    private void parseSDKParams(SDKParams params){
    }

    public void init(final ServerListCallback callback) {
        // The request is created and started on the main thread, not on the caller's thread.
        LJSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                createServerListRequest(callback);
            }
        });
    }

    public void createServerListRequest(final ServerListCallback callback) {
        HttpRequest httpRequest = LJModuleRequestFactory.createServerList();
        httpRequest.setResponseHandler(new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                JoySdkLogger.d("start .........");
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                JoySdkLogger.d(content + "");
                // Success passes true together with the response object, unchanged.
                callback.onServerList(true, content);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                JoySdkLogger.e("error:" + error.toString());
                // A failure passes false with the Exception itself, while onBadConnected passes
                // false with a fixed message string, so the callback's second argument may be
                // either type.
                callback.onServerList(false, error);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                JoySdkLogger.e("onBadConnected:");
                callback.onServerList(false, "Unable to connect to network");
            }
        });
        httpRequest.start(LJSDK.getInstance().getHttpEngine());
    }
}
