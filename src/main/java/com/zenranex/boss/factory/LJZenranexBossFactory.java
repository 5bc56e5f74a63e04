/*
 * Builds signed POST requests that report game analytics to a caller-supplied URL: device details
 * at startup, session resume and pause, account, server, role, level, VIP, currency, charges,
 * purchases, item use, missions and custom events. Each public method fills a JSONObject with the
 * shared version, a numeric method code and its own fields. It then hands the object to getCreate,
 * which wraps the serialized JSON with the app id and an MD5 signature before createRequest builds
 * the request. Every method except createInit also adds the sid read through SPUtils under
 * SPKeys.SID at call time.
 */
package com.zenranex.boss.factory;

import android.app.Activity;
import android.util.Log;

import com.zenranex.boss.common.SPKeys;
import com.zenranex.boss.utils.SPUtils;
import com.zenranex.boss.utils.SystemUtil;
import com.zenranex.sdk.http.BaseRequestFactory;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.utils.SDKTools;
import com.zenranex.sdk.utils.SysUtils;

import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * BOSS接口工厂
 */
public class LJZenranexBossFactory extends BaseRequestFactory {
	/**
	 * Sent in the version field of every payload; it is static and not final, so a change here
	 * alters all later requests.
	 */
	static String version = "1000";

	/**
	 *
	 * <p>
	 * Description:生成POST请求参数
	 *
	 * @param data
	 *            POST请求参数
	 * @return Hashtable<String, Object>
	 */
	private static Hashtable<String, Object> getCreate(JSONObject data) {
		// The game key goes only into the signature input, never into the parameters themselves.
		String gamekey = LJSdkDataApi.getInstance().getGameKey();
		String gameid = LJSdkDataApi.getInstance().getGameID();
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		// Hashtable rejects null values, so a null game id lands in the catch and the table comes
		// back with no entries, since appid is the first put.
		try {
			params.put("appid", gameid);
			params.put("data", data.toString());
			// The signature covers key, id and the exact JSON text sent under data, joined without
			// separators: for key k, id 7 and data {"a":1} the hashed text is k7{"a":1}.
			String sign = SysUtils.getMD5(gamekey + gameid + data.toString());
			params.put("sign", sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 初期化
	 * @param URL
	 */
	public static HttpRequest createInit(String URL,Activity ctx,String channelId,String deviceId) {
		// Only this request carries no sid; it sends device, display, network, OS and operator
		// details under method 101, with plat fixed at 2.
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("method", "101");
			obj.put("plat", "2");
			obj.put("channelId", channelId);//渠道号
			obj.put("deviceId", deviceId);
			obj.put("mobile", SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel());
			obj.put("res",SystemUtil.getDisplay(ctx));
			obj.put("ne",SystemUtil.getNetworkState(ctx));
			obj.put("os", SystemUtil.getSystemVersion());
			obj.put("no", SystemUtil.getSimOperatorName(ctx));
		} catch (Exception e) {

		}
		// A JSON error in the block above is swallowed, so the request is still built from the
		// fields added before it; every other builder here behaves the same way.
		return createRequest(URL, "POST", getCreate(obj), null);
	}
	/**
	 * 开始
	 * @param URL
	 */
	public static HttpRequest onResume(Activity context, String URL) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("method", "102");
			// The sid is read from storage on each call rather than cached, so a request built
			// before a sid is stored carries whatever SPUtils returns for a missing key.
			obj.put("sid", SPUtils.getString(context, SPKeys.SID));
		} catch (Exception e) {

		}
		return createRequest(URL, "POST", getCreate(obj), null);
	}

	/**
	 * 停止
	 * @param URL
	 */
	public static HttpRequest onPause(Activity context, String URL, String dur) {
		// Method 103 is the counterpart of onResume's 102; the duration comes from the caller as a
		// string and is not computed here.
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("method", "103");
			// Session length in ms as a decimal string, computed by ZenranexBossApi.onPause.
			obj.put("dur",dur);
			obj.put("sid", SPUtils.getString(context, SPKeys.SID));
		} catch (Exception e) {

		}
		return createRequest(URL, "POST", getCreate(obj), null);
	}

	/**
	 * 设置
	 * @param URL
	 */
	public static HttpRequest setAccount(Activity context, String URL, String accountId) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("method", "104");
			// org.json's put removes the key when the value is null, so a null accountId leaves
			// the field out instead of sending null; the other string fields behave the same.
			obj.put("accountId", accountId);
			obj.put("sid", SPUtils.getString(context, SPKeys.SID));
		} catch (Exception e) {

		}
		return createRequest(URL, "POST", getCreate(obj), null);
	}
	/**
	 * 区分角色的所在区(服务器),可以通过此接口区分角色所在服务器。
	 * @param URL
	 * @param serverId 可以填主服务器名(或ID)+ 二级服务器名(或ID)
	 */
	public static HttpRequest setGameServer(Activity context, String URL, String serverId) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("method", "105");
			obj.put("serverId", serverId);
			String sid = SPUtils.getString(context, SPKeys.SID);
			// Only this builder logs the sid, at debug level, before adding it.
			Log.d("setGameServer", "sid:" + sid);
			obj.put("sid", sid);
		} catch (Exception e) {

		}
		return createRequest(URL, "POST", getCreate(obj), null);
	}
	/**
	 * 区分不同的角色,可根据不同角色名,游戏内血脉号,或者角色登陆的唯一帐号等并设置角色名。
	 * @param URL
	 */
	public static HttpRequest setUserId(Activity context, String URL, String userId) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("method", "106");
			obj.put("userId", userId);
			obj.put("sid", SPUtils.getString(context, SPKeys.SID));
		} catch (Exception e) {

		}
		return createRequest(URL, "POST", getCreate(obj), null);
	}
	/**
	 * 角色等级 
	 * @param URL 
	 */
	public static HttpRequest setLevel(Activity context, String URL, String level) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("method", "107");
			obj.put("level", level);
			obj.put("sid", SPUtils.getString(context, SPKeys.SID));
		} catch (Exception e) {

		}
		return createRequest(URL, "POST", getCreate(obj), null);
	}
	/**
	 * 玩家VIP等级 
	 * @param URL 
	 */
	public static HttpRequest setVipLevel(Activity context, String URL, String vip) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("method", "108");
			obj.put("vip", vip);
			obj.put("sid", SPUtils.getString(context, SPKeys.SID));
		} catch (Exception e) {

		}
		return createRequest(URL, "POST", getCreate(obj), null);
	}
	/**
	 * 角色余额 
	 * @param URL 
	 */
	public static HttpRequest setVirtualCurrencyAmount(Activity context, String URL, String amount, String reason) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			// Amount and reason pass through as strings with no parsing or range check.
			obj.put("method", "109");
			obj.put("amount", amount);
			obj.put("reason", reason);
			obj.put("sid", SPUtils.getString(context, SPKeys.SID));
		} catch (Exception e) {

		}
		return createRequest(URL, "POST", getCreate(obj), null);
	}
	
	
	/**
	 * 充值请求
	 * @param URL 
	 */
	public static HttpRequest onChargeRequest(Activity context, String URL, String orderId,
			String iapId, String monAmnt, String monType, String realMon,
			String giftMon, String payType) {
		// Method 110 records the order details, and onChargeSuccess later sends only the same
		// orderId under 111, so that value is the sole link between the two payloads.
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("method", "110");
			obj.put("orderId", orderId);
			obj.put("iapId", iapId);
			obj.put("monAmnt", monAmnt);
			obj.put("monType", monType);
			obj.put("realMon", realMon);
			obj.put("giftMon", giftMon);
			obj.put("payType", payType);
			obj.put("sid", SPUtils.getString(context, SPKeys.SID));
		} catch (Exception e) {

		}
		return createRequest(URL, "POST", getCreate(obj), null);
	}
	
	/**
	 * 充值成功
	 * @param URL 
	 */
	public static HttpRequest onChargeSuccess(Activity context, String URL, String orderId) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("method", "111");
			obj.put("orderId", orderId);
			obj.put("sid", SPUtils.getString(context, SPKeys.SID));
		} catch (Exception e) {

		}
		return createRequest(URL, "POST", getCreate(obj), null);
	}
	
	/**
	 * 购买道具
	 * @param URL 
	 */
	public static HttpRequest onPurchase(Activity context, String URL, String item, String number, String price) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("method", "113");
			obj.put("item", item);
			obj.put("number", number);
			obj.put("price", price);
			obj.put("sid", SPUtils.getString(context, SPKeys.SID));
		} catch (Exception e) {

		}
		return createRequest(URL, "POST", getCreate(obj), null);
	}

	/**
	 * 消耗道具
	 * @param URL 
	 */
	public static HttpRequest onUse(Activity context, String URL, String item, String number, String reason) {
		// Same shape as onPurchase, but with a reason in place of price, under method 114.
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("method", "114");
			obj.put("item", item);
			obj.put("number", number);
			obj.put("reason", reason);
			obj.put("sid", SPUtils.getString(context, SPKeys.SID));
		} catch (Exception e) {

		}
		return createRequest(URL, "POST", getCreate(obj), null);
	}

	/**
	 * 任务开始(此接口配合onFailed，onCompleted使用，不支持单独使用)
	 * @param URL 
	 */
	public static HttpRequest onBegin(Activity context, String URL, String missionId) {
		// onBegin, onCompleted and onFailed share missionId as the link between a mission's start
		// and its outcome; the durations for 116 and 117 come from the caller.
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("method", "115");
			obj.put("missionId", missionId);
			obj.put("sid", SPUtils.getString(context, SPKeys.SID));
		} catch (Exception e) {

		}
		return createRequest(URL, "POST", getCreate(obj), null);
	}

	/**
	 * 任务完成
	 * @param URL 
	 */
	public static HttpRequest onCompleted(Activity context, String URL, String missionId, String dur) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("method", "116");
			obj.put("missionId", missionId);
			obj.put("dur", dur);
			obj.put("sid", SPUtils.getString(context, SPKeys.SID));
		} catch (Exception e) {

		}
		return createRequest(URL, "POST", getCreate(obj), null);
	}

	/**
	 * 任务失败
	 * @param URL 
	 */
	public static HttpRequest onFailed(Activity context, String URL, String missionId, String dur,
			String cause) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("method", "117");
			obj.put("missionId", missionId);
			obj.put("dur", dur);
			obj.put("cause", cause);
			obj.put("sid", SPUtils.getString(context, SPKeys.SID));
		} catch (Exception e) {

		}
		return createRequest(URL, "POST", getCreate(obj), null);
	}

	/**
	 * 游戏自定义事件接口
	 * @param URL 
	 */
	public static HttpRequest onEvent(Activity context, String URL, String eventId, Map<String, Object> eventData) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("version", version);
			obj.put("method", "118");
			obj.put("eventId", eventId);
			// If SDKTools.fromJsonObject or this put throws, the catch skips both eventData and
			// the sid after it, while eventId stays in the payload.
			obj.put("eventData", SDKTools.fromJsonObject(eventData));
			obj.put("sid", SPUtils.getString(context, SPKeys.SID));
		} catch (Exception e) {

		}
		return createRequest(URL, "POST", getCreate(obj), null);
	}
}
