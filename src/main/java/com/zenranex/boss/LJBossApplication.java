/*
 * Application that Android or an SDK host can drive through IApplication. Each onProxy method
 * calls the matching framework callback, so both paths run the same code. On creation it reads
 * TD_APP_ID and TD_CHANNEL_ID from the LJSDK metadata bundle and starts TalkingData analytics with
 * them.
 */
package com.zenranex.boss;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.abstraction.IApplication;
import com.tendcloud.tenddata.TalkingDataGA;

public class LJBossApplication extends Application implements IApplication{

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("LJBossApplication--onCreate");
		
        //初始化tendcloud
		Bundle bundle=LJSDK.getInstance().getMetaData();
		String appId=bundle.getString("TD_APP_ID");
		String channelId=bundle.getString("TD_CHANNEL_ID");
		System.out.println("TD appId:"+appId+"     channelId:"+channelId);
		// This application is passed as the context. A missing metadata key reaches init as null.
		TalkingDataGA.init(this,appId, channelId);
	}
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		System.out.println("LJBossApplication--attachBaseContext");
	}

	@Override
	public void onProxyCreate() {
		// Reusing onCreate means the proxy path also calls super.onCreate and initialises
		// TalkingData.
		onCreate();
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		attachBaseContext(base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		System.out.println("LJBossApplication--onConfigurationChanged");
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		onConfigurationChanged(newConfig);
	}

}
