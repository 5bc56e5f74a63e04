/*
 * Builds the HTTP POST requests for tourist, token and third-party login, logout, account bind and
 * unbind, and Google Play and MyCard order and verify calls. Each builder fills a JSONObject with
 * the shared version, a method code and call-specific fields. It then hands the object to
 * getCreate, which adds device log data and the locale. getCreate wraps the result into an
 * appid/data/sign parameter table for the inherited createRequest. Game id, key, token and
 * activity are read from the OverallSituation and Locojoyplatform singletons at build time, so
 * those must be set up first. Logged bodies that carry a token or authcode go through toLogString
 * so those values are masked.
 */
package com.zenranex.official.sdk.factory;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.LJURL;
import com.zenranex.official.sdk.data.OverallSituation;
import com.zenranex.official.sdk.db.MyCardPayInfo;
import com.zenranex.sdk.http.BaseRequestFactory;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.official.sdk.utils.AppUtils;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.official.sdk.utils.SPUtils;
import com.zenranex.official.sdk.utils.SysUtils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ZenranexRequestFactory extends BaseRequestFactory {

    /**
     * Sent as "version" in every body built here.
     */
    private static String APP_VER = "1000";

    /**
     * 通用部分
     */
    private static Hashtable<String, Object> getCreate(JSONObject jsondata){
        // Read on every call, so a later change to game id or key affects only requests built
        // afterwards.
        String gamekey = OverallSituation.getInstance().getGameKey();
        String gameid = OverallSituation.getInstance().getGameId();
        // Hashtable rejects null values. A null game id makes the first put throw
        // NullPointerException, which the catch below swallows, so an empty table is returned.
        Hashtable<String, Object> parmsTable = new Hashtable<String, Object>();
        try {
            JSONObject log = new JSONObject();
            log.put("app", AppUtils.getPhoneInfo(Locojoyplatform.getInstance().getActivity()));
            log.put("ip", AppUtils.getIP(Locojoyplatform.getInstance().getActivity()));
            log.put("mac", AppUtils.getLocalMacAddressFromIp(Locojoyplatform.getInstance().getActivity()));
            log.put("mobile", AppUtils.getPhoneInfo(Locojoyplatform.getInstance().getActivity()));
            // "log" and "locale" are written into the caller's object before it is serialized, so
            // both the data parameter and the signature include them.
            jsondata.put("log", log);
            jsondata.put("locale", Locale.getDefault().getLanguage());

            parmsTable.put("appid", gameid);
            parmsTable.put("data", jsondata.toString());
            // The signature covers key, id and the exact data string sent. For example, key "K",
            // id "12" and data "{...}" give the MD5 of "K12{...}".
            parmsTable.put("sign", SysUtils.getMD5(gamekey + gameid + jsondata.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parmsTable;
    }

    /**
     * 日志用：隐藏token和authcode
     */
    private static String toLogString(JSONObject jsondata) {
        try {
            // Masks a reparsed copy, so the caller's object, which is still sent, keeps the real
            // token and authcode.
            JSONObject copy = new JSONObject(jsondata.toString());
            if (copy.has("token")) {
                copy.put("token", "***");
            }
            if (copy.has("authcode")) {
                copy.put("authcode", "***");
            }
            return copy.toString();
        } catch (JSONException e) {
            // A serialization failure logs an empty string instead of the body.
            return "";
        }
    }

    /**
     * 创建匿名登录请求
     */
    public static HttpRequest createTouristLogin(String devid) {
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("version", APP_VER);
            jsondata.put("method", "30");
            jsondata.put("deviceid", devid);
        } catch (JSONException e) {
            // The request is still built, carrying whatever fields were added before the failure.
            e.printStackTrace();
        }
        return createRequest(LJURL.LJ_QUICK_LOGIN_URL, "POST", getCreate(jsondata), null);
    }

    /**
     * 创建第三方登录请求
      */
    public static HttpRequest createThirdLogin(int accounttype, String openid) {
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("version", APP_VER);
            jsondata.put("method", "29");
            jsondata.put("type", accounttype + "");
            jsondata.put("code", "1");
            // 这个是当前第三方账号的唯一标识
            jsondata.put("other", openid);
            // Login, bind and unbind share method "29" and the same URL. They differ only in
            // action ("1", "2", "3") and platformid, which is empty here and the user id for bind
            // and unbind.
            jsondata.put("action", "1");
            jsondata.put("platformid", "");

            JoySdkLogger.d("请求参数："+jsondata.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(LJURL.LJ_THIRD_VERIFY_URL, "POST", getCreate(jsondata), null);
    }

    /**
     * 创建token登录请求
     */
    public static HttpRequest createTokenLogin(String token) {
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("version", APP_VER);
            jsondata.put("method", "31");
            jsondata.put("token", token);
            JoySdkLogger.d("请求参数："+toLogString(jsondata));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(LJURL.LJ_TOKEN_URL, "POST", getCreate(jsondata), null);
    }

    /**
     * 登出
     */
    public static HttpRequest createLogOut(String token) {
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("version", APP_VER);
            jsondata.put("method", "8");
            jsondata.put("token", token);
            JoySdkLogger.d("请求参数："+toLogString(jsondata));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(LJURL.LJ_LOGOUT, "POST", getCreate(jsondata), null);
    }

    /**
         * 绑定第三方平台账号
         */
    public static HttpRequest createThirdBind(int accounttype, String openid, String mUserId) {
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("version", APP_VER);
            jsondata.put("method", "29");
            jsondata.put("type", String.valueOf(accounttype));
            jsondata.put("code", "1");
            // 这个是当前第三方账号的唯一标识
            jsondata.put("other", openid);
            jsondata.put("action", "2");
            jsondata.put("platformid", mUserId);

            JoySdkLogger.d("请求参数："+jsondata.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(LJURL.LJ_THIRD_VERIFY_URL, "POST", getCreate(jsondata), null);
    }

    /**
         * 解绑第三方平台账号
         */
    public static HttpRequest createThirdUnBind(int accounttype, String openid, String mUserId) {
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("version", APP_VER);
            jsondata.put("method", "29");
            jsondata.put("type", String.valueOf(accounttype));
            jsondata.put("code", "1");
            // 这个是当前第三方账号的唯一标识
            jsondata.put("other", openid);
            jsondata.put("action", "3");
            jsondata.put("platformid", mUserId);

            JoySdkLogger.d("请求参数："+jsondata.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(LJURL.LJ_THIRD_VERIFY_URL, "POST", getCreate(jsondata), null);
    }

    /**
     * Google Play 支付流程一（请求订单）
     */
    public static HttpRequest createRequestGooglePayOrder(HashMap<String,Object> map){
        JSONObject jsondata = new JSONObject();
        try {
            // Each map value is cast to String. A non-String value throws ClassCastException,
            // which this JSONException handler does not catch, so it reaches the caller. A missing
            // key gives null, and JSONObject.put with null removes the name, so that field is left
            // out.
            String currency = (String)map.get("priceCurrencyCode");
            String price = (String)map.get("priceAmountMicros");
            String sku =  (String)map.get("sku");
            String roleid = (String)map.get("roleid");
            String channelid = (String)map.get("channelid");
            String self = (String)map.get("self");
            String serverid = (String)map.get("serverid");
            String level = (String)map.get("level");
            String viplevel = (String)map.get("viplevel");

            String deviceId = SPUtils.getUserString(Locojoyplatform.getInstance().getActivity(), "deviceId");

            jsondata.put("version", APP_VER);
            jsondata.put("method", "46");
            // Uses the session token current at build time.
            jsondata.put("token", Locojoyplatform.getInstance().getToken());
            jsondata.put("productid", sku);
            jsondata.put("money", price);
            jsondata.put("currency", currency);
            jsondata.put("serverid", serverid);
            jsondata.put("roleid", roleid);
            jsondata.put("channelid", channelid);
            // Only "self" is passed through SysUtils.baseEncode; the other fields are sent as
            // given.
            jsondata.put("self", SysUtils.baseEncode(self));
            // The "mac" field carries the device id stored in user preferences.
            jsondata.put("mac", deviceId);
            jsondata.put("level", level);
            jsondata.put("viplevel", viplevel);
            // Both order builders send plattype "2".
            jsondata.put("plattype",2+"");

            JoySdkLogger.d("请求参数："+toLogString(jsondata));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(LJURL.LJ_ORDER_GOOGLE_URL, "POST", getCreate(jsondata), null);
    }

    /**
     * Google Play 支付流程三（验证）
     */
    public static HttpRequest createVerifyGooglePay(String order,String sku,String priceAmountMicros,String priceCurrencyCode,String googleSignature,String googlePurchaseData) {
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("version", APP_VER);
            jsondata.put("method", "47");
            // Takes the current session token. createVerifyCheckGooglePay builds the same body but
            // with a token supplied by the caller.
            jsondata.put("token", Locojoyplatform.getInstance().getToken());
            jsondata.put("order", order);
            jsondata.put("productid", sku);
            jsondata.put("money", priceAmountMicros);
            jsondata.put("currency", priceCurrencyCode);
            jsondata.put("datasignature", googleSignature);
            jsondata.put("purchasedata", googlePurchaseData);
            // Needs a non-null activity from Locojoyplatform, or getPackageName throws
            // NullPointerException, which is not caught here.
            jsondata.put("package", Locojoyplatform.getInstance().getActivity().getPackageName());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(LJURL.LJ_VERIFY_GOOGLE_URL, "POST", getCreate(jsondata), null);
    }

    /**
     * Google Play 支付流程三（验证）
     */
    public static HttpRequest createVerifyCheckGooglePay(String token,String googleOrder,String sku,String priceAmountMicros,String priceCurrencyCode,String googleSignature,String googlePurchaseData) {
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("version", APP_VER);
            jsondata.put("method", "47");
            // The caller's token replaces the session token, so a purchase can be checked without
            // the current login state.
            jsondata.put("token", token);
            jsondata.put("order", googleOrder);
            jsondata.put("productid", sku);
            jsondata.put("money", priceAmountMicros);
            jsondata.put("currency", priceCurrencyCode);
            jsondata.put("datasignature", googleSignature);
            jsondata.put("purchasedata", googlePurchaseData);
            jsondata.put("package", Locojoyplatform.getInstance().getActivity().getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(LJURL.LJ_VERIFY_GOOGLE_URL, "POST", getCreate(jsondata), null);
    }



    /**
     * Mycard 支付流程一（请求订单）
     */
    public static HttpRequest createRequestMyCardPayOrder(HashMap<String,Object> map){
        JSONObject jsondata = new JSONObject();
        try {
            String deviceId = SPUtils.getUserString(Locojoyplatform.getInstance().getActivity(), "deviceId");

            // The MyCard map uses the keys "currency" and "price", where the Google order uses
            // "priceCurrencyCode" and "priceAmountMicros".
            String currency = (String)map.get("currency");
            String price = (String)map.get("price");
            String sku =  (String)map.get("sku");
            String roleid = (String)map.get("roleid");
            String self = (String)map.get("self");
            String serverid = (String)map.get("serverid");
            jsondata.put("version", APP_VER);
            jsondata.put("method", "48");
            jsondata.put("token", Locojoyplatform.getInstance().getToken());
            jsondata.put("productid", sku);
            jsondata.put("money", price);
            jsondata.put("currency", currency);
            jsondata.put("serverid", serverid);
            jsondata.put("roleid", roleid);
            // The channel comes from OverallSituation here, unlike the Google order, which reads
            // "channelid" from the map.
            jsondata.put("channelid", OverallSituation.getInstance().getChannel());
            jsondata.put("self", SysUtils.baseEncode(self));
            // facserviceid and productname are put without a cast, so they are sent as whatever
            // type the map holds.
            jsondata.put("facserviceid", map.get("facserviceid"));
            jsondata.put("tradetype", "1");
            jsondata.put("productname", map.get("productname"));
            jsondata.put("mac", deviceId);
            jsondata.put("package",Locojoyplatform.getInstance().getActivity().getPackageName());


            String level = (String)map.get("level");
            String viplevel = (String)map.get("viplevel");
            jsondata.put("level", level);
            jsondata.put("viplevel", viplevel);
            jsondata.put("plattype",2+"");


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(LJURL.LJ_ORDER_MYCARD_URL, "POST", getCreate(jsondata), null);
    }

    /**
     * MyCard 支付流程三（验证）
     */
    public static HttpRequest createVerifyMyCardPay(HashMap<String,Object> map) {
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("version", APP_VER);
            jsondata.put("method", "49");
            jsondata.put("token", Locojoyplatform.getInstance().getToken());
            // The map keys "sku" and "mycardauth" are renamed to productid and authcode in the
            // body.
            jsondata.put("order", map.get("order"));
            jsondata.put("productid", map.get("sku"));
            jsondata.put("authcode", map.get("mycardauth"));

            JoySdkLogger.d("请求参数："+toLogString(jsondata));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(LJURL.LJ_VERIFY_MYCARD_URL, "POST", getCreate(jsondata), null);
    }


    /**
     * MyCard 支付流程三（验证）
     */
    public static HttpRequest createVerifyCheckMyCardPay(MyCardPayInfo map,String token) {
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("version", APP_VER);
            jsondata.put("method", "49");
            // Like createVerifyMyCardPay, but the fields come from a stored MyCardPayInfo and the
            // token is supplied by the caller.
            jsondata.put("token", token);
            jsondata.put("order", map.getOrder());
            jsondata.put("productid", map.getSku());
            jsondata.put("authcode", map.getMycardauth());

            JoySdkLogger.d("请求参数："+toLogString(jsondata));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createRequest(LJURL.LJ_VERIFY_MYCARD_URL, "POST", getCreate(jsondata), null);
    }



    public static HttpRequest createOther(String url) {
        // No parameter table is built, so this request has no appid, sign or device log data.
        return createRequest(url, "POST", null, null);
    }

}
