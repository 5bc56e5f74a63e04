package com.cyrinix;

import android.app.Activity;

import com.zenranex.moregame.MoreGameSDK;
import com.zenranex.moregame.callback.AdverListCallback;
import com.zenranex.moregame.utils.AppUtils;
import com.zenranex.moregame.view.DialogMoreGameGetTask;
import com.zenranex.moregame.view.OnCloseDialogListener;
import com.zenranex.moregame.view.OnTaskSuccess;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static bridge between the game and the more-game SDK; setActivity must run before initMoreGame
 * or showMoreGame, which read _activity.
 */
public class ADLogic {
	static Activity _activity;
	static boolean _isInitMoreGame = false;
	public static void setActivity(Activity act){
		_activity = act;
	}
	public static void initVideoAD(){
	}
	public static void showVideoAD(){
	}
	/**
	 * The flag is set before init is called, so a second call never re-inits, even if the first
	 * init failed.
	 */
	public static void initMoreGame(){
		if(!_isInitMoreGame){
			_isInitMoreGame = true;
			String gameid = LJSdkDataApi.getInstance().getGameID();
			String gamekey = LJSdkDataApi.getInstance().getGameKey();
			MoreGameSDK.getInstance().init(_activity, gamekey, gameid, AppUtils.getCurrentLanguage(), false);
			System.out.println("MoreGame 初始化完成");
		}
	}
	public static void regMoreGame(String userId){
		System.out.println("MoreGame regMoreGame:"+userId);
	    // Login mode passed to the more-game SDK; it stays 0 here.
	    int mode = 0;
		MoreGameSDK.getInstance().login(userId, mode,new AdverListCallback() {
			@Override
			public void onAdverList(Boolean isAdverList, String data) {
				System.out.println("MoreGame onAdverList: isAdverList="+isAdverList + ",json"+data);
				// The game is told only when the reply parses and holds a non-empty "reward"
				// array; a parse error is printed and the game gets no message.
				if(isAdverList){
					try {
						JSONObject jo = new JSONObject(data);
						JSONArray ja =jo.optJSONArray("reward");
						if(ja != null && ja.length() > 0)
							UnityPlayer.UnitySendMessage("NativeObject","NativeIdCallback","MoreGameCallback");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
    }
	public static void showMoreGame(){
		// The dialog is built and shown on the UI thread, so this can be called from any thread.
		_activity.runOnUiThread(new Runnable(){
			public void run() {
				DialogMoreGameGetTask mDialogMoreGameGetTask = DialogMoreGameGetTask.getInstance(_activity);
				mDialogMoreGameGetTask.setOnTaskSuccess(new OnTaskSuccess() {
					@Override
					public void doTask(MoreGameSDK.MODE mode, Boolean isAdverList, String json) {
						System.out.println("MoreGame doTask: mode="+mode+",isAdverList="+isAdverList + ",json"+json);
						// Only mode C with a true flag reaches the game; other modes are only
						// logged.
						if(mode == MoreGameSDK.MODE.C && isAdverList)
							UnityPlayer.UnitySendMessage("NativeObject","NativeIdCallback","MoreGameCallback");
					}
					
				});
				mDialogMoreGameGetTask.setOnCloseDialogListener(new OnCloseDialogListener() {
					@Override
					public void close() {
						System.out.println("MoreGame OnCloseDialogListener");
					}
				});
				mDialogMoreGameGetTask.show();
			}
			
		});
		
	}
}
