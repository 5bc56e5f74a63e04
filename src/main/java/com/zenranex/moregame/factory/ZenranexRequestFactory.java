/*
 * Builds the signed POST requests sent to LJUrl.getUrl(). Each public create method fills a
 * JSONObject with a "method" code and its own fields, then hands it to getCreate. getCreate adds
 * version, device, imei and uid, serialises the object, and packs it with appid and an MD5 sign
 * into the parameter table given to createRequest. Every path reads MoreGameSDK.getInstance(), so
 * that singleton must already hold the app key, app id and activity before any request is built.
 */
package com.zenranex.moregame.factory;

import android.app.Activity;

import com.zenranex.moregame.ZenranexMoreGameProvider;
import com.zenranex.moregame.MoreGameSDK;
import com.zenranex.moregame.config.LJUrl;
import com.zenranex.sdk.http.BaseRequestFactory;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.moregame.utils.AppUtils;
import com.zenranex.sdk.utils.SysUtils;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求包
 * 
 */
public class ZenranexRequestFactory extends BaseRequestFactory {

	// 版本号
	private static String APP_VER = "1000";
	
	/**
	 * Adds to the caller's JSONObject in place, then returns the form parameters. If anything
	 * throws, the exception is printed and the table holds only the entries put before the
	 * failure, possibly none.
	 */
	private static Hashtable<String, Object> getCreate(JSONObject data){
		String gamekey = MoreGameSDK.getInstance().getAppkey();
		String gameid = MoreGameSDK.getInstance().getAppId();
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		try {
			data.put("version", APP_VER);
			data.put("device", AppUtils.getMacAddress(MoreGameSDK.getInstance().getActivity()));
			data.put("imei", AppUtils.getIMEI(MoreGameSDK.getInstance().getActivity()));
			data.put("uid", getUID(MoreGameSDK.getInstance().getActivity()));
			
			// Hashtable rejects null values, so a null app id throws here and the table is
			// returned without appid, data or sign.
			params.put("appid", gameid);
			params.put("data", data.toString());
			// The sign is the MD5 of app key, app id and the same JSON text sent as data; with key
			// "k" and id "7" the hashed text is "k7" followed by that JSON, so data must not
			// change after this point.
			params.put("sign", SysUtils.getMD5(gamekey + gameid + data.toString()));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}
	
	/**
	 * Returns the UID stored through the provider; when none is stored, it takes the device id and
	 * stores it so later requests send the same value.
	 */
	private static String getUID(Activity activity) {
		String uid = ZenranexMoreGameProvider.getAndroidUID(activity);
		if (uid == null) {
			uid = AppUtils.getDeviceId(activity);
			ZenranexMoreGameProvider.setLocalAndroidUID(activity, uid);
		}
		return uid;
	}
	
	
	public static HttpRequest createPrepare(String locale,String size,String orient) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("method", "2000");
			obj.put("os", "a");
			// org.json drops a key whose put value is null, so a null locale, size or orient
			// leaves that key out rather than throwing.
			obj.put("locale", locale);
			obj.put("size", size);
			obj.put("orient", orient);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJUrl.getUrl(), "POST",
				getCreate(obj), null);
	}
	
	// 获取广告
	public static HttpRequest createGetAdvertList(String locale,String size,String orient) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("method", "2001");
			obj.put("os", "a");
			obj.put("locale", locale);
			obj.put("size", size);
			obj.put("orient", orient);
			// Channel comes from the SDK singleton at call time, not from the arguments.
			obj.put("channel", MoreGameSDK.getInstance().getChannel());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJUrl.getUrl(), "POST",
				getCreate(obj), null);
	}
	
	// 点击广告
	public static HttpRequest createOnClick(String locale,String size,String adid) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("method", "2002");
			
			obj.put("id", adid);
			obj.put("channel", MoreGameSDK.getInstance().getChannel());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJUrl.getUrl(), "POST",
				getCreate(obj), null);
	}
	
	
	
	
	// 游戏初始化
	public static HttpRequest createOnInitialize(String userid) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("method", "2003");
			obj.put("account", userid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJUrl.getUrl(), "POST",
				getCreate(obj), null);
	}
	
	// 获取任务
	public static HttpRequest createGetTaskList(String userid, String locale, String size, String orient) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("method", "2004");
			
			obj.put("os", "a");
			obj.put("locale", locale);
			obj.put("size", size);
			obj.put("orient", orient);
			obj.put("account", userid);
			
			obj.put("channel", MoreGameSDK.getInstance().getChannel());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJUrl.getUrl(), "POST",
				getCreate(obj), null);
	}
	
	// 获取是否有未领取奖励的任务
		public static HttpRequest createHasTask(String locale, String userid, String size, String orient) {
			JSONObject obj = new JSONObject();
			try {
				// Code 2008 is declared before 2005. This signature also takes locale before
				// userid, the reverse of createGetTaskList, so callers must pass arguments in this
				// order.
				obj.put("method", "2008");
				
				obj.put("os", "a");
				obj.put("locale", locale);
				obj.put("size", size);
				obj.put("orient", orient);
				obj.put("account", userid);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return createRequest(LJUrl.getUrl(), "POST",
					getCreate(obj), null);
		}
	
	// 开始任务
	public static HttpRequest createStartTaskList(String userid, String locale, String taskid) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("method", "2005");
			
			obj.put("locale", locale);
			obj.put("account", userid);
			obj.put("id", taskid);
			obj.put("channel", MoreGameSDK.getInstance().getChannel());
			// server is read from the SDK singleton alongside channel; this is the only request
			// that sends it.
			obj.put("server", MoreGameSDK.getInstance().getServer());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJUrl.getUrl(), "POST",
				getCreate(obj), null);
	}
	
	// 查询是否完成任务
	public static HttpRequest createQueryReward(String userid, String locale, JSONArray array) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("method", "2006");
			
			obj.put("locale", locale);
			obj.put("account", userid);
			// The array is nested as a JSON value, so the serialised data carries "ids" as a list,
			// not a string.
			obj.put("ids", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJUrl.getUrl(), "POST",
				getCreate(obj), null);
	}
	
	// 领取奖励
	public static HttpRequest createReceiveReward(String userid, String locale, String taskid) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("method", "2007");
			
			obj.put("locale", locale);
			obj.put("account", userid);
			// Sends the same account, locale and id fields as starting a task, without channel or
			// server.
			obj.put("id", taskid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return createRequest(LJUrl.getUrl(), "POST",
				getCreate(obj), null);
	}
}
