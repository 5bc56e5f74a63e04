/*
 * Forwards the application's attach, create and configuration-change events to the LJSDK singleton
 * after calling super, logging each step; Android calls attachBaseContext before onCreate.
 */
package com.zenranex.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.zenranex.sdk.utils.JoySdkLogger;

/**
 * 
 * @Description sdk的Application，将生命周期转发给LJSDK
 */
public class LJApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		LJSDK.getInstance().onAppCreate(this);
		JoySdkLogger.d("LJ--onCreate");
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The SDK loads its config and builds its proxy listeners here, from the base context that
		// super has just attached.
		LJSDK.getInstance().onAppAttachBaseContext(this, base);
		JoySdkLogger.d("LJ--attachBaseContext");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LJSDK.getInstance().onAppConfigurationChanged(this, newConfig);
		JoySdkLogger.d("LJ--onConfigurationChanged");
	}
	
}
