package com.zenranex.sdk.module.appmonitor;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.config.LJUrlConfig;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.http.ResponseHandler;
import com.zenranex.sdk.module.handler.LJModuleRequestFactory;
import com.zenranex.sdk.utils.JoySdkLogger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用监控: posts the apps installed on the device to the app info url.
 */
public class AppMonitorHandler {
    private static AppMonitorHandler instance;

    public static AppMonitorHandler getInstance() {
        if (instance == null) {
            instance = new AppMonitorHandler();
        }
        return instance;
    }

    public void request() {
        JSONArray apps = new JSONArray();
        try {
            PackageManager pm = LJSDK.getInstance().getContext().getPackageManager();
            for (PackageInfo info : pm.getInstalledPackages(0)) {
                JSONObject app = new JSONObject();
                app.put("packageName", info.packageName);
                app.put("versionName", info.versionName);
                apps.put(app);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequest httpRequest = LJModuleRequestFactory.createAppRequest(LJUrlConfig.getAppUrl(), apps.toString());
        httpRequest.setResponseHandler(new ResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                JoySdkLogger.d("appInfo:" + content);
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                JoySdkLogger.e("appInfo error:" + error);
            }
        });
        httpRequest.start(LJSDK.getInstance().getHttpEngine());
    }
}
