/*
 * Starts a WeChat login and delivers its outcome to Unity. login builds one shared IWXAPI through
 * GetApi, then either fails at once when WeChat is absent or sends an auth request.
 * WXEntryActivity broadcasts the answer to the receiver registered in GetApi. loginFinish turns
 * each outcome into JSON for Unity.
 */
package com.cyrinix.g6p.flight.wxapi;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.cyrinix.MainActivity;
import com.cyrinix.utils.Result;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class Wechat {
	public static final String COMMAND_SENDAUTH = "cyrinix.COMMAND_SENDAUTH";
	
	public static IWXAPI api;
	public static String APP_ID="";
	
	public static void d(String tag, String msg) {
		Log.i(tag,msg);
	}
	public static void d(String tag, String msg, Throwable ex) {
		Log.i(tag,msg, ex);
	}
	
	static WXEntryReceiver receiver;
	
	public static void login(String appid) {
		Wechat.d("Unity","wechat login");
		Wechat.GetApi(appid);
		if(api.isWXAppInstalled() == false)
		{
			// Error -3 goes straight to Unity without contacting the SDK.
			Wechat.loginFinish(-3, null, "没有安装微信");
		}else
		{
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "cyrinix_g6";
			api.sendReq(req);
		}
	}
	
	static IWXAPI GetApi (String app_id) {
		APP_ID = app_id;
		// Only the first call creates the API and registers the receiver; later calls update
		// APP_ID and return the existing instance.
		if(api == null) {
			api = WXAPIFactory.createWXAPI(MainActivity.mainActivity, app_id, true);
			api.registerApp(app_id);
			// receives the auth result broadcast by WXEntryActivity
			receiver = new WXEntryReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Wechat.COMMAND_SENDAUTH);
			// The export flag constant exists from API 33; marking the receiver not exported stops
			// other apps from sending to it.
			if(Build.VERSION.SDK_INT >= 33) {
				MainActivity.mainActivity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				MainActivity.mainActivity.registerReceiver(receiver, filter);
			}
		}
		return api;
	}
	
	public static boolean isWXAppInstalled(String appid) {
		return Wechat.GetApi(appid).isWXAppInstalled();
	}
	
	public static void loginFinish(int errCode, String code, String errorMessage) {
		Result r;
		if(errCode == 0) {
			r = new Result();
			r.put("code", code);
		}else {
			r = new Result(errCode, errorMessage);
		}
    	// For example, loginFinish(-3, null, msg) sends
    	// {"success":false,"errorCode":-3,"errorMessage":msg,"method":"wechatlogin"} to
    	// NativeCallback on NativeObject.
    	r.put("method", "wechatlogin");
    	UnityPlayer.UnitySendMessage("NativeObject", "NativeCallback", r.toString());
	}
}
