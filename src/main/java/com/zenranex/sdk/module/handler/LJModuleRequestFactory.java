/*
 * Builds HttpRequest objects for SDK server calls: crash and app reports, activation code checks,
 * init, login verification and orders for several payment routes. Crash and app reports send a
 * flat table of fields. Activation calls put a JSON payload in Data and sign it with the game key
 * and version. Init, login and order calls fill a JSON object with a version and a numeric method
 * code and pass it through getCreate, which adds common fields, serializes the object and signs it
 * with the game key and id. Every request is finally produced by the inherited createRequest.
 */
package com.zenranex.sdk.module.handler;

import android.content.Context;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.config.LJUrlConfig;
import com.zenranex.sdk.http.BaseRequestFactory;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.module.crash.CrashHandler;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.zenranex.sdk.utils.AppUtils;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SPUtils;
import com.zenranex.sdk.utils.SysUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joy module request factory
 */
public class LJModuleRequestFactory extends BaseRequestFactory {

	/**
	 * create server list request
	 */
	public static HttpRequest createServerList() {
		// A random number is added as the v query parameter, so the URL changes on every call.
		return createRequest(LJUrlConfig.getServerListUrl() + "?v=" + java.lang.Math.random(), "GET", null, null);
	}

	/**
	 * create crash log upload request
	 */
	public static HttpRequest createCrashLogRequest(Context context, String URL, String ex, Object mobile) {
		
		JoySdkLogger.d("ex："+ex);
		// Hashtable rejects null values, so the first preference that comes back null throws; the
		// empty catch then drops that field and all fields after it, and the request is still
		// built from whatever was added.
		Hashtable<String, Object> obj = new Hashtable<String, Object>();
		try {
			// Keys are the names CrashHandler.saveInfo uses when it writes to preferences.
			obj.put("gameId", SPUtils.getString(context, CrashHandler.GAME_ID));
            obj.put("sdkVersion", SPUtils.getString(context, CrashHandler.SDK_VERSION));
  			obj.put("channel", SPUtils.getString(context, CrashHandler.CHANNEL));
 			obj.put("uid", SPUtils.getString(context, CrashHandler.USER_ID));
 			obj.put("platform", "android");
 			obj.put("mobile", mobile);
 			obj.put("deviceid", SPUtils.getString(context, CrashHandler.DEVICE_ID));
  			obj.put("appid", SPUtils.getString(context, CrashHandler.APP_ID));
            obj.put("data", ex);
            obj.put("type", "appInfo");
            long currentTimeMillis = System.currentTimeMillis();
            // The timestamp uses the device's default time zone and has no zone marker, for
            // example 2024 style text of the form yyyy-MM-dd HH:mm:ss.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date currentDate = new Date(currentTimeMillis);
            obj.put("time", simpleDateFormat.format(currentDate));
            JoySdkLogger.d("奔溃信息："+URL+"---"+obj.toString());

		} catch (Exception e) {
			;
		}
		return createRequest(URL, "POST", obj, null);
	}

	public static HttpRequest createAppRequest(String URL ,String datastring) {
        // As in the crash request, a null value stops the filling and the request goes out with
        // the fields put so far.
        Hashtable<String, Object> obj = new Hashtable<String, Object>();
        try {
			obj.put("mac", AppUtils.getLocalMacAddressFromIp(LJSDK.getInstance().getContext()));
			obj.put("data",datastring);
	        obj.put("deviceid", AppUtils.getDeviceId(LJSDK.getInstance().getContext()));
	        obj.put("type", "appInfo"); 
	        obj.put("createTime", System.currentTimeMillis()); 
		} catch (Exception e) {
			;
		}

        return createRequest(URL, "POST", obj, null);
    }

    // create active code check request
    /**
     * @param VERSION
     * @return
     */
    public static HttpRequest createCheckActivieRequest(String URL,
                                                        String platformId, String VERSION) {
        JSONObject params = new JSONObject();
        try {
            params.put("PlatformId", platformId);
            params.put("Channel", LJSdkDataApi.getInstance().getChannelNumber());
            // Time is in whole seconds, for example 1700000000123 ms becomes 1700000000.
            params.put("Time", System.currentTimeMillis() / 1000);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Hashtable<String, Object> obj = new Hashtable<String, Object>();
        try {
            obj.put("Version", VERSION);
            obj.put("GameId", LJSdkDataApi.getInstance().getGameID());
            obj.put("Data", params.toString());
            // The sign is the MD5 of game key, then version, then the same JSON text that goes
            // into Data, so Data and sign must be built from the same params object.
            String sign = SysUtils.getMD5(LJSdkDataApi.getInstance()
                    .getGameKey()
                    + VERSION + params.toString());
            obj.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createRequest(URL, "GET", obj,
                null);
    }


    /**
     * @param VERSION
     * @param platformId：平台Id
     * @param activeCode ；激活码
     * @return
     */
    public static HttpRequest createSubmitActivieCodeRequest(String URL , String platformId,
                                                             String VERSION, String activeCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("PlatformId", platformId);
            params.put("Channel", LJSdkDataApi.getInstance().getChannelNumber());
            params.put("Time", System.currentTimeMillis() / 1000);
            params.put("ActiveCode", activeCode);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        Hashtable<String, Object> obj = new Hashtable<String, Object>();
        try {
            obj.put("Version", VERSION);
            obj.put("GameId", LJSdkDataApi.getInstance().getGameID());
            obj.put("Data", params.toString());

            // Unlike the check request, the JSON is URL-encoded before hashing here while Data
            // holds the raw JSON, so the hashed text differs from the Data value whenever the JSON
            // contains encodable characters.
            String sign = SysUtils.getMD5(LJSdkDataApi.getInstance()
                    .getGameKey()
                    + VERSION + URLEncoder.encode(params.toString()));
            obj.put("sign", sign);
            JoySdkLogger.d("TAG", " sign:" + sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JoySdkLogger.d(" params:" + params);
        return createRequest(URL, "GET", obj,
                null);
    }


    /**
     * Google支付下单request
     * @param map
     * @return
     */
    public static HttpRequest createRequestGooglePayOrder(HashMap<String,Object> map) {

        // Sent as the string 1000 in the version field, matching the other method-based requests.
        int version = 1000;

        JSONObject obj = new JSONObject();
        try {
            // Each value is cast to String; a value of another type throws ClassCastException,
            // which the JSONException catch does not handle, so it reaches the caller.
            String priceCurrencyCode = (String) map.get("priceCurrencyCode");
            String priceAmountMicros = (String) map.get("priceAmountMicros");
            String sku = (String) map.get("sku");
            String roleid = (String) map.get("roleid");
            String channelid = (String) map.get("channelid");
            String self = (String) map.get("self");

            String serverid = (String) map.get("serverid");
            String level = (String) map.get("level");
            String viplevel = (String) map.get("viplevel");
            // If this preference is null, org.json removes the mac key instead of storing null,
            // and getCreate then fills mac from the IP-based lookup.
            String android_device = SPUtils.getString(LJSDK.getInstance().getContext(),"android_device");
            obj.put("version", "" + version);
            // Method code 46 selects this order type on the server; init uses 1, MyCard orders 48,
            // login verification 201 and channel orders 202.
            obj.put("method", "46");
            obj.put("token", LJUserAPI.getInstance().getToken());
            obj.put("productid", sku);
            // The amount is passed through in the micro units named by priceAmountMicros, without
            // conversion.
            obj.put("money", priceAmountMicros);
            obj.put("currency", priceCurrencyCode);
            obj.put("serverid", serverid);
            obj.put("roleid", roleid);
            obj.put("channelid", channelid);
            obj.put("self",  SysUtils.baseEncode(self));//self有可能为null
            obj.put("mac", android_device);
            obj.put("level", level);
            obj.put("viplevel", viplevel);
            //2 代表Android平台，
            obj.put("plattype","2");

            JoySdkLogger.d("请求参数：" + obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(LJUrlConfig.getUrl(), "POST",
                getCreate(obj), null);
    }

    /**
     * 初始化接口
     * @return
     */
    public static HttpRequest createInit() {
        LJSdkDataApi.getInstance().getGameKey();
        LJSdkDataApi.getInstance().getGameID();
        String channelid = LJSdkDataApi.getInstance().getChannelNumber();
        String appversion = LJSdkDataApi.getInstance().getAppversion();

        JSONObject obj = new JSONObject();
        try {

            obj.put("version", "1000");
            obj.put("method", "1");
            obj.put("channelid", channelid);
            obj.put("appversion", appversion);//游戏版本
            obj.put("devicetype","2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return createRequest(LJUrlConfig.getUrl(), "POST",
                getCreate(obj), null);
    }

    /**
     * MyCard支付下单request
     *
     * @param map
     * @return
     */
    public static HttpRequest createRequestMyCardPayOrder(HashMap<String, Object> map) {
        int version = 1000;

        JSONObject obj = new JSONObject();
        try {

            String android_device = SPUtils.getString(LJSDK.getInstance().getContext(), "android_device");

            obj.put("version", version + "");
            obj.put("method", "48");
            obj.put("token", LJUserAPI.getInstance().getToken());
            obj.put("productid", (String)map.get("sku"));
            obj.put("money", (String)map.get("price"));
            obj.put("currency", (String)map.get("currency"));
            obj.put("serverid", (String)map.get("serverid"));
            obj.put("roleid", (String)map.get("roleid"));
            // Unlike the Google order, the channel id comes from SDK data rather than from the
            // map.
            obj.put("channelid", LJSdkDataApi.getInstance().getChannelNumber());
            obj.put("self", SysUtils.baseEncode((String)map.get("self")));
            // facserviceid and productname are stored without a cast, so any JSON-compatible type
            // in the map is accepted.
            obj.put("facserviceid", map.get("facserviceid"));
            obj.put("tradetype", "1");
            obj.put("productname", map.get("productname"));
            obj.put("mac", android_device);
            obj.put("package",LJSDK.getInstance().getContext().getPackageName());
            String level = (String)map.get("level");
            String viplevel = (String)map.get("viplevel");
            obj.put("level", level);
            obj.put("viplevel", viplevel);
            //2 代表Android平台，
            obj.put("plattype","2");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(LJUrlConfig.getUrl(), "POST",
                getCreate(obj), null);
    }

    /**
     * 渠道用户登录校验
     * @return
     */
    public static HttpRequest channelLoginVerification(String extra){
        JSONObject obj = new JSONObject();
        try {
            obj.put("version","1000");
            obj.put("method","201");
            obj.put("channel",LJSdkDataApi.getInstance().getChannelName());
            obj.put("appid",LJSdkDataApi.getInstance().getGameID());
            obj.put("uid",LJUserAPI.getInstance().getUserId());
            obj.put("session",LJUserAPI.getInstance().getSession());
            obj.put("extra",extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(LJUrlConfig.getUrl(), "POST",
                getCreate(obj), null);
    }


    /**
     * 渠道下单请求
     * @param map
     * @return
     */
    public static HttpRequest channelRequestOrder(HashMap map){
        JSONObject obj = new JSONObject();
        try {
            obj.put("version","1000");
            obj.put("method","202");
            obj.put("plattype", "2");//2 代表Android平台，
            obj.put("channel",LJSdkDataApi.getInstance().getChannelName());
            obj.put("uid",LJUserAPI.getInstance().getUserId());
            obj.put("product",(String)map.get("product"));
            obj.put("amount",(String)map.get("amount"));
            obj.put("serverid",(String)map.get("serverid"));
            obj.put("roleid",(String)map.get("roleid"));
            obj.put("channelid",LJSdkDataApi.getInstance().getChannelNumber());
            obj.put("level",map.get("level"));
            obj.put("viplevel",map.get("viplevel"));
            obj.put("cpinfo",map.get("cpinfo"));
            // A mac is always put here from AppUtils.getMacAddress, so getCreate only adds its own
            // value if this returns null and the key is removed.
            obj.put("mac",AppUtils.getMacAddress(LJSDK.getInstance().getContext()));
            obj.put("package",LJSDK.getInstance().getContext().getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(LJUrlConfig.getUrl(), "POST",
                getCreate(obj), null);
    }



    /**
	 * @param data
	 * @return
	 */
    private static Hashtable<String, Object> getCreate(JSONObject data) {
        // Common wrapper for method-based requests: the data object is finalised first, because
        // its serialized text is both sent and hashed.
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        try {
            String gamekey = LJSdkDataApi.getInstance().getGameKey();
            String gameid = LJSdkDataApi.getInstance().getGameID();

            // Added to the caller's object itself, so the passed-in JSONObject is changed by this
            // call.
            data.put("log", "");
            data.put("locale", Locale.getDefault().getLanguage());
            // Keeps a mac the caller already set and only looks one up when the key is absent.
            if (!data.has("mac")) {
                data.put("mac", AppUtils.getLocalMacAddressFromIp(LJSDK.getInstance().getContext()));
            }

            params.put("appid", gameid);
            params.put("data", data.toString());
            // The sign is the MD5 of game key, game id and the exact data text sent above; any
            // change to data after this point would break the match.
            params.put("sign",SysUtils.getMD5(gamekey + gameid + data.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

}
