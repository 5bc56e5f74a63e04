package com.cyrinix;

import android.content.Intent;
import android.os.Bundle;

import com.cyrinix.g6.photo.TakeCustomizeHeader;
import com.zenranex.listener.LJListener;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.plugin.LJAnalyticsAPI;

import java.util.HashMap;

/**
 * MainActivity that also drives the Zenranex SDK through its lifecycle.
 */
public class LJActivity extends MainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first so mainActivity is set before it is handed to the SDK and
		// ADLogic.
		super.onCreate(savedInstanceState);
		LJSDK.getInstance().setSDKListener(LJListener.getListener());
		LJSDK.getInstance().init(mainActivity);
		ADLogic.setActivity(mainActivity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The photo helper sees every result first and acts only on its own request codes; the SDK
		// sees the result after the base class.
		TakeCustomizeHeader
				.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		LJSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LJSDK.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		LJSDK.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		LJSDK.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LJSDK.getInstance().onDestroy();
	}
	
	/**
	 * Analytics setAccount is posted to the main thread; the other static helpers call on the
	 * caller's thread.
	 */
	public static void setAccount(final String actId){
		LJSDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				LJAnalyticsAPI.getInstance().setAccount(
						mainActivity, actId);
			}
		});
	}
	public static void setAccountName(String accountId ,String accountName){
		LJAnalyticsAPI.getInstance().setUserId(mainActivity, accountId,
				accountName);
	}
	public static void setGameServer(String server){
		LJAnalyticsAPI.getInstance().setGameServer(mainActivity,server);
	}
	public static void beginMission(String mid){
		LJAnalyticsAPI.getInstance().onBegin(mainActivity, mid);
	}
	public static void endMission(String mid){
		LJAnalyticsAPI.getInstance().onCompleted(mainActivity, mid);
	}
	/**
	 * Sends a single key/value pair as the event's parameter map.
	 */
	public static void onEvent(String event,String key,String value){
		HashMap<String , Object> map = new HashMap();
		map.put(key,value);
		LJAnalyticsAPI.getInstance().onEvent(mainActivity,event,map);
	}
}
