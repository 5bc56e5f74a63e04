/*
 * Sends the SDK's account and payment requests to the server and turns each answer into a
 * callback. Each network call is built by ZenranexRequestFactory, gets an anonymous
 * ResponseHandler and is started on the shared HttpEngine; the handler parses the body as JSON and
 * treats a code of 1 as success. Login, logout and bind results go to the Locojoyplatform
 * singleton, which also supplies the current token, user id and activity, while order and payment
 * results go to the caller's OrderResultCallback or PayResultCallback. Successful orders and
 * payments are also announced by an in-app broadcast. The two check sweeps re-verify payment
 * records kept in the local database, delete settled ones and report the confirmed records once
 * the sweep has been answered.
 */
package com.zenranex.official.sdk.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.db.GooglePayInfo;
import com.zenranex.official.sdk.db.ZenranexSdkDbHelper;
import com.zenranex.official.sdk.db.ZenranexSdkDbManager;
import com.zenranex.official.sdk.db.MyCardPayInfo;
import com.zenranex.official.sdk.factory.ZenranexRequestFactory;
import com.zenranex.sdk.http.HttpEngine;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.http.ResponseHandler;
import com.zenranex.sdk.http.exception.ApiErrorException;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.official.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the check-sweep lists below it keeps no state of its own; the token, user id and
 * activity are read from Locojoyplatform each time they are needed.
 */
public class LJZenranexPlugin {

    /**
     * Created on the first getInstance call and returned by every call after that.
     */
    private static LJZenranexPlugin instance;

    /**
     * Creates the instance only when the field is still null, so all callers share one object.
     */
    public static LJZenranexPlugin getInstance() {
        if (instance == null) {
            instance = new LJZenranexPlugin();
        }
        return instance;
    }

    /**
     * 快速登录
     */
    public void quickLogin(final Activity activity) {
        // The device id saved in preferences under deviceId is the only input of the tourist login
        // request.
        final String deviceId = SPUtils.getUserString(activity, "deviceId");
        HttpRequest httpRequest = ZenranexRequestFactory.createTouristLogin(deviceId);
        httpRequest.setResponseHandler(new ResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    JoySdkLogger.d("onSuccess=" + content);
                    // A null or empty body skips parsing and falls through to the failure report
                    // below. Example: {"code":1} reports success with the raw body; {"code":0}
                    // reports failure, and a body without an integer code reaches the catch
                    // through the exception thrown by getInt.
                    if (content != null && !"".equals(content)) {
                        JSONObject obj = new JSONObject(content.toString());
                        int code = obj.getInt("code");
                        if (code == 1) {
                            // The raw response, not the parsed object, is handed on, labelled with
                            // the EXPRESS type.
                            Locojoyplatform.getInstance().onLoginResult(true, LoginOrBindType.EXPRESS, content);
                            // Returning here keeps the failure call after the if from firing as
                            // well.
                            return;
                        }
                    }
                    Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.EXPRESS, content);
                } catch (Exception e) {
                    // Any exception while parsing, such as a body that is not JSON, ends as a
                    // failure carrying the raw content.
                    Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.EXPRESS, content);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // Unlike tokenLogin, the exception object itself is passed rather than its
                // message.
                Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.EXPRESS, error);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                // A lost connection gets a fixed English message in place of server data.
                Locojoyplatform.getInstance().onLoginResult(false, LoginOrBindType.EXPRESS, "Network connection failed");
            }

        });
        // The method returns nothing; the outcome reaches Locojoyplatform only through the handler
        // above.
        httpRequest.start(HttpEngine.getHttpEngine());
    }

    /**
     * token登录
     */
    public void tokenLogin() {
        // Runs the login with the activity, token and login type currently held by
        // Locojoyplatform.
        tokenLogin(Locojoyplatform.getInstance().getActivity(), Locojoyplatform.getInstance().getToken(), Locojoyplatform.getInstance().getIsloginType());
    }

    /**
     * token登录
     *
     * @param activity  上下文对象
     * @param token     标识
     * @param loginType 登录方式
     */
    public void tokenLogin(Activity activity, final String token, final int loginType) {

        System.out.println("获取token");

        // Only the token goes into the request; loginType is carried in the handler just to label
        // the result.
        HttpRequest httpRequest = ZenranexRequestFactory.createTokenLogin(token);
        httpRequest.setResponseHandler(new ResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    JoySdkLogger.d("onSuccess=" + content);
                    if (content != null && !"".equals(content)) {
                        JSONObject obj = new JSONObject(content.toString());
                        int code = obj.getInt("code");
                        if (code == 1) {
                            Locojoyplatform.getInstance().onLoginResult(true, loginType, content);
                            return;
                        } else {
                            // A refusal (any code other than 1) clears the stored login data
                            // before reporting failure; an empty body, a parse error, a failure or
                            // a lost connection leave that data in place.
                            Locojoyplatform.getInstance().clearLoginUserMsg();
                        }
                    }
                    Locojoyplatform.getInstance().onLoginResult(false, loginType, content);
                } catch (Exception e) {
                    Locojoyplatform.getInstance().onLoginResult(false, loginType, content);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // As in loginThird and the bind calls, only the exception's localized message is
                // passed on.
                Locojoyplatform.getInstance().onLoginResult(false, loginType, error.getLocalizedMessage());
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                Locojoyplatform.getInstance().onLoginResult(false, loginType, "Network connection failed");
            }

        });
        httpRequest.start(HttpEngine.getHttpEngine());
    }

    /**
     * 第三方登录
     *
     * @param loginType 登录类型
     */
    public void loginThird(final int loginType, final String openid) {

        // The request carries the third-party type and openid; the same type labels the login
        // result.
        HttpRequest httpRequest = ZenranexRequestFactory.createThirdLogin(loginType, openid);
        httpRequest.setResponseHandler(new ResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The inputs are logged when the request starts.
                JoySdkLogger.d("loginThird=" + loginType + "  " + openid);
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    JoySdkLogger.d("uploadCrashLogReq=" + content);
                    if (content != null && !"".equals(content)) {
                        JSONObject obj = new JSONObject(content.toString());
                        int code = obj.getInt("code");
                        if (code == 1) {
                            Locojoyplatform.getInstance().onLoginResult(true, loginType, content);
                            return;
                        }
                    }
                    Locojoyplatform.getInstance().onLoginResult(false, loginType, content);
                } catch (JSONException e) {
                    // Only JSONException is caught here; a body that is not JSON or lacks an
                    // integer code reports failure with the raw content.
                    e.printStackTrace();
                    Locojoyplatform.getInstance().onLoginResult(false, loginType, content);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                JoySdkLogger.d("uploadCrashLogReq=" + error.toString());
                Locojoyplatform.getInstance().onLoginResult(false, loginType, error.getLocalizedMessage());
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                JoySdkLogger.d("uploadCrashLogReq=================onBadConnected");
                Locojoyplatform.getInstance().onLoginResult(false, loginType, "Network connection failed");
            }

        });
        httpRequest.start(HttpEngine.getHttpEngine());
    }

    /**
     * 登出
     */
    public void logout() {
        // The current token from Locojoyplatform identifies the session to end; the outcome is
        // reported only as true or false, with no server data.
        HttpRequest httpRequest = ZenranexRequestFactory.createLogOut(Locojoyplatform.getInstance().getToken());
        httpRequest.setResponseHandler(new ResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                System.out.println("content:" + content);
                try {
                    JoySdkLogger.d("onSuccess=" + content);
                    if (content != null && !"".equals(content)) {
                        JSONObject obj = new JSONObject(content.toString());
                        int code = obj.getInt("code");
                        if (code == 1) {
                            Locojoyplatform.getInstance().onLogoutResult(true);
                            return;
                        }
                    }
                    // A null or empty body, or a code other than 1, reports false.
                    Locojoyplatform.getInstance().onLogoutResult(false);
                } catch (Exception e) {
                    // Parse errors are folded into the same false result.
                    Locojoyplatform.getInstance().onLogoutResult(false);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                Locojoyplatform.getInstance().onLogoutResult(false);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                Locojoyplatform.getInstance().onLogoutResult(false);
            }

        });
        httpRequest.start(HttpEngine.getHttpEngine());
    }

    /**
     * 账号的绑定
     */
    public void bindThird(final int type, String openid, String mUserId) {
        // The request links openid of the given type to the user id passed in.
        HttpRequest httpRequest = ZenranexRequestFactory.createThirdBind(type, openid, mUserId);
        httpRequest.setResponseHandler(new ResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    JoySdkLogger.d("uploadCrashLogReq=" + content);
                    if (content != null && !"".equals(content)) {
                        JSONObject obj = new JSONObject(content.toString());
                        int code = obj.getInt("code");
                        // bindType is added before code is tested so that success and refusal both
                        // carry it; unBindThird reports through the same onBindResult, and this
                        // field tells the two apart. If getInt has already thrown, the catch sends
                        // the raw content without it.
                        obj.put("bindType", "bind");
                        if (code == 1) {
                            Locojoyplatform.getInstance().onBindResult(true, type, obj);
                            return;
                        } else {
                            // A refusal passes the parsed object too, so the server's fields reach
                            // the receiver along with bindType.
                            Locojoyplatform.getInstance().onBindResult(false, type, obj);
                            return;
                        }
                    } else {
                        // An empty body is reported with a fixed message string instead of an
                        // object.
                        Locojoyplatform.getInstance().onBindResult(false, type, "bind result is null ");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that fails to parse is reported raw, without bindType.
                    Locojoyplatform.getInstance().onBindResult(false, type, content);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                Locojoyplatform.getInstance().onBindResult(false, type, error.getLocalizedMessage());
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                Locojoyplatform.getInstance().onBindResult(false, type, "Network connection failed");

            }

        });
        httpRequest.start(HttpEngine.getHttpEngine());
    }

    /**
     * 账号的解绑
     */
    public void unBindThird(final int type, String openid, final String mUserId) {
        HttpRequest httpRequest = ZenranexRequestFactory.createThirdUnBind(type, openid, mUserId);
        httpRequest.setResponseHandler(new ResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The type and user id are logged when the request starts.
                JoySdkLogger.d("unBindThird=" + type + "  " + mUserId);

            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    JoySdkLogger.d("uploadCrashLogReq=" + content);
                    if (content != null && !"".equals(content)) {
                        JSONObject obj = new JSONObject(content.toString());
                        // Here the marker is put before code is read; a missing code still throws,
                        // and the catch then sends the raw content without the marker.
                        obj.put("bindType", "unBind");
                        int code = obj.getInt("code");
                        if (code == 1) {
                            Locojoyplatform.getInstance().onBindResult(true, type, obj);
                            return;
                        } else {
                            Locojoyplatform.getInstance().onBindResult(false, type, obj);
                        }
                    } else {
                        Locojoyplatform.getInstance().onBindResult(false, type, "unBind result is null ");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Locojoyplatform.getInstance().onBindResult(false, type, content);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                JoySdkLogger.d("uploadCrashLogReq=" + error.toString());
                Locojoyplatform.getInstance().onBindResult(false, type, error.getLocalizedMessage());
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                JoySdkLogger.d("uploadCrashLogReq=================onBadConnected");
                Locojoyplatform.getInstance().onBindResult(false, type, "Network connection failed");
            }

        });
        httpRequest.start(HttpEngine.getHttpEngine());
    }

    /**
     * 请求谷歌订单
     */
    public void requestGooglePayOrder(final HashMap<String, Object> map, final OrderResultCallback listener) {
        // map is the caller's order data; the factory builds the request from it, and the same
        // map, with order added, is returned on success.
        HttpRequest httpRequest = ZenranexRequestFactory.createRequestGooglePayOrder(map);
        httpRequest.setResponseHandler(new ResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    JoySdkLogger.d("uploadCrashLogReq=" + content);
                    if (content != null && !"".equals(content)) {
                        JSONObject obj = new JSONObject(content.toString());
                        int code = obj.getInt("code");
                        if (code == 1) {
                            // getString throws if order is missing, which moves the call to the
                            // catch and reports failure with the raw content.
                            String order = obj.getString("order");
                            // The caller's map is changed in place, so after success it holds the
                            // server's order id.
                            map.put("order", order);

                            // The listener is told before the broadcast goes out.
                            listener.orderResult(true, map);
                            // The broadcast reads sku, priceAmountMicros and priceCurrencyCode
                            // from the map as String and realMon as Double, so the map must hold
                            // values of those types.
                            sendBossBroadcastRequestOrder(order, (String) map.get("sku"), (String) map.get("priceAmountMicros"), (String) map.get("priceCurrencyCode"), (Double) map.get("realMon"), "Google");
                            return;
                        } else {
                            // Failures pass the raw content, an exception or an ApiErrorException,
                            // so receivers have to check the object's type.
                            listener.orderResult(false, content);
                        }
                    } else {
                        listener.orderResult(false, content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.orderResult(false, content);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                listener.orderResult(false, error);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                // A lost connection is reported as an ApiErrorException of type NetworkError, not
                // as a message string.
                listener.orderResult(false, new ApiErrorException(ApiErrorException.ApiErrorType.NetworkError));
            }

        });
        httpRequest.start(HttpEngine.getHttpEngine());
    }

    /**
     * 请求智冠充值订单
     */
    public void requestMyCardPayOrder(final HashMap<String, Object> map, final OrderResultCallback listener) {
        // Same flow as the Google order, but with the MyCard request and four values copied from
        // the answer into the map.
        HttpRequest httpRequest = ZenranexRequestFactory.createRequestMyCardPayOrder(map);
        httpRequest.setResponseHandler(new ResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    JoySdkLogger.d("uploadCrashLogReq=" + content);
                    if (content != null && !"".equals(content)) {
                        JSONObject obj = new JSONObject(content.toString());
                        int code = obj.getInt("code");
                        if (code == 1) {
                            // All four fields must be present, since getString throws on a missing
                            // one; fields copied before the missing one stay in the map when
                            // failure is reported. Example: with no mycardauth, order and message
                            // are already in the map.
                            map.put("order", obj.getString("order"));
                            map.put("message", obj.getString("message"));
                            map.put("mycardauth", obj.getString("mycardauth"));
                            map.put("mycardtradeseq", obj.getString("mycardtradeseq"));

                            listener.orderResult(true, map);
                            // The broadcast reads price and currency from the map rather than the
                            // Google keys, reads order from the answer again, and labels the
                            // payment MyCard.
                            sendBossBroadcastRequestOrder(obj.getString("order"), (String) map.get("sku"), (String) map.get("price"), (String) map.get("currency"), (Double) map.get("realMon"), "MyCard");
                            return;
                        } else {
                            listener.orderResult(false, content);
                        }
                    } else {
                        listener.orderResult(false, content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.orderResult(false, content);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                listener.orderResult(false, error);
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                listener.orderResult(false, new ApiErrorException(ApiErrorException.ApiErrorType.NetworkError));
            }

        });
        httpRequest.start(HttpEngine.getHttpEngine());
    }

    /**
     * On success object is the order map; on failure it is the raw answer, an exception or an
     * ApiErrorException, depending on where the request stopped.
     */
    public interface OrderResultCallback {
        public void orderResult(Boolean isSuccess, Object object);
    }

    /**
     * 智冠的充值验证
     */
    public void verifyMyCardPay(final HashMap<String, Object> map, final PayResultCallback callback) {
        JoySdkLogger.d("进行智冠支付验证");
        // The whole map is handed to the factory to build the verification request.
        HttpRequest httpRequest = ZenranexRequestFactory.createVerifyMyCardPay(map);
        httpRequest.setResponseHandler(new ResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    JoySdkLogger.d("uploadCrashLogReq=" + content);
                    if (content != null && !"".equals(content)) {
                        JSONObject obj = new JSONObject(content.toString());
                        int code = obj.getInt("code");
                        if (code == 1) {
                            // Success returns the same map and then broadcasts its order entry as
                            // paid.
                            callback.onPayResult(true, map);
                            sendBossBroadcastPayOrder((String) map.get("order"));
                            return;
                        } else {
                            // A refusal or an empty body returns the map with false; parse errors
                            // and failures send a message string instead, and a lost connection
                            // sends an ApiErrorException.
                            callback.onPayResult(false, map);
                        }
                    } else {
                        callback.onPayResult(false, map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onPayResult(false, e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                callback.onPayResult(false, error.getLocalizedMessage());
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                callback.onPayResult(false, new ApiErrorException(ApiErrorException.ApiErrorType.NetworkError));
            }

        });
        httpRequest.start(HttpEngine.getHttpEngine());
    }

    /**
     * 智冠的充值漏单验证
     */
    List<MyCardPayInfo> myCardInfoList;
    /**
     * Records confirmed during the current MyCard sweep; replaced at the start of each sweep and
     * handed to the callback as its summary.
     */
    List<MyCardPayInfo> myCardList = new ArrayList<MyCardPayInfo>();

    /**
     * Starts one check request per stored MyCard record, all counting against the same list; with
     * no stored records nothing is sent and the callback is never called.
     */
    public void verifyCheckMyCardPay(final PayResultCallback callback) {
        // Each sweep takes new lists; responses still pending from a previous sweep keep theirs.
        myCardList = new ArrayList<MyCardPayInfo>();
        // The list read from the database also serves as the sweep's countdown, since each answer
        // removes its record from it.
        myCardInfoList = ZenranexSdkDbManager.getInstance().selectMycardList();
        for (MyCardPayInfo item : myCardInfoList) {
            verifyCheckMyCardPay(myCardInfoList, item, callback);
        }
    }

    /**
     * Re-verifies one stored record; list is the sweep's countdown and must contain info for this
     * record's answer to count.
     */
    public void verifyCheckMyCardPay(final List<MyCardPayInfo> list, final MyCardPayInfo info, final PayResultCallback callback) {
        JoySdkLogger.d("进行智冠支付漏单验证");
        // The sweep's own list of confirmed records, kept when a later sweep takes a new one.
        final List<MyCardPayInfo> myCardList = this.myCardList;
        // The stored token is used unless the record belongs to the signed-in user, whose current
        // token replaces it; an empty token also falls back to the current one. Example: a record
        // for user 42 stored with token A while 42 is signed in with token B is checked with B; a
        // record for user 7 with no token is checked with the current token too.
        String token = info.getToken();
        String uid = info.getAccountid();
        if (uid != null && !"".equals(uid)) {
            if (uid.equals(Locojoyplatform.getInstance().getUserID())) {
                token = Locojoyplatform.getInstance().getToken();
            }
        }
        if (TextUtils.isEmpty(token)) {
            token = Locojoyplatform.getInstance().getToken();
        }
        // The factory gets the whole record plus the chosen token.
        HttpRequest httpRequest = ZenranexRequestFactory.createVerifyCheckMyCardPay(info, token);
        httpRequest.setResponseHandler(new ResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    JoySdkLogger.d("uploadCrashLogReq=" + content);
                    if (content != null && !"".equals(content)) {
                        JSONObject obj = new JSONObject(content.toString());
                        int code = obj.getInt("code");
                        if (code == 1) {
                            // A confirmed record is collected for the summary, deleted from the
                            // database so later sweeps skip it, and announced by a type-2
                            // broadcast.
                            myCardList.add(info);
                            ZenranexSdkDbManager.getInstance().removeMyCard(info);
                            sendBossBroadcastPayOrder(info.getOrder());
                        } else {
                            // A refused record is deleted only when it belongs to the signed-in
                            // user; records of other accounts stay in the database.
                            if (Locojoyplatform.getInstance().getUserID().equals(info.getAccountid())) {
                                ZenranexSdkDbManager.getInstance().removeMyCard(info);
                            }
                        }
                    }
                    // Each answer takes its record off the sweep's list, a failed request too (it
                    // comes here as an empty answer); the summary fires with the answer that
                    // empties the list.
                    if (list.remove(info) && list.isEmpty()) {
                        // If no record was confirmed, the callback is not called at all.
                        if (myCardList.size() > 0) {
                            callback.onPayResult(true, myCardList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // Going through onSuccess reuses its countdown step, and the empty body leaves the
                // record in the database for a later sweep.
                onSuccess("");
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                // A lost connection is handled the same way as a failure.
                onSuccess("");
            }
        });
        httpRequest.start(HttpEngine.getHttpEngine());
    }


    /**
     * 谷歌的充值验证
     */
    public void verifyGooglePay(final HashMap<String, Object> map, final PayResultCallback callback) {
        JoySdkLogger.d("进行谷歌支付验证");

        // All six values are read from the caller's map as Strings; a missing key gives null,
        // which goes to the factory unchanged.
        String order = (String) map.get("order");
        String sku = (String) map.get("sku");
        String priceAmountMicros = (String) map.get("priceAmountMicros");
        String priceCurrencyCode = (String) map.get("priceCurrencyCode");
        String googleSignature = (String) map.get("googleSignature");
        String googlePurchaseData = (String) map.get("googlePurchaseData");

        HttpRequest httpRequest = ZenranexRequestFactory.createVerifyGooglePay(order, sku, priceAmountMicros, priceCurrencyCode, googleSignature, googlePurchaseData);
        httpRequest.setResponseHandler(new ResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    JoySdkLogger.d("uploadCrashLogReq=" + content);
                    if (content != null && !"".equals(content)) {
                        JSONObject obj = new JSONObject(content.toString());
                        int code = obj.getInt("code");
                        if (code == 1) {
                            // On success the map is returned first, then its order entry is
                            // broadcast as paid.
                            callback.onPayResult(true, map);
                            sendBossBroadcastPayOrder((String) map.get("order"));
                            return;
                        } else {
                            // A refusal or an empty body returns the map with false; parse errors
                            // and failures give a message string and a lost connection an
                            // ApiErrorException, as in verifyMyCardPay.
                            callback.onPayResult(false, map);
                        }
                    } else {
                        callback.onPayResult(false, map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onPayResult(false, e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                callback.onPayResult(false, error.getLocalizedMessage());

            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                callback.onPayResult(false, new ApiErrorException(ApiErrorException.ApiErrorType.NetworkError));

            }

        });
        httpRequest.start(HttpEngine.getHttpEngine());
    }

    ZenranexSdkDbHelper mDbHelper;

    /**
     * 谷歌支付漏单的充值验证
     */
    List<GooglePayInfo> list;
    /**
     * Records confirmed by the current Google sweep, handed to the callback as its summary.
     */
    List<GooglePayInfo> callbackList = new ArrayList<GooglePayInfo>();
    /**
     * Receives one entry per answer, the answered record's index in the sweep list; only its size
     * is read, as the count of answers so far.
     */
    List<Integer> dateMap = new ArrayList<Integer>();

    /**
     * Sends one check per stored Google record; unlike the MyCard sweep the list is not shortened,
     * and answers are counted instead.
     */
    public void verifyCheckGooglePay(final PayResultCallback callback) {

        // Each sweep takes new lists; responses still pending from a previous sweep keep theirs.
        callbackList = new ArrayList<GooglePayInfo>();
        dateMap = new ArrayList<Integer>();
        list = ZenranexSdkDbManager.getInstance().selectGoogleList();
        // With no stored records no request is sent and the callback is never called.
        for (GooglePayInfo googlePayInfo : list) {
            verifyCheckGooglePay(list, googlePayInfo, callback);
        }

    }

    /**
     * Only the sweep above calls it, passing the list its answers are counted against.
     */
    private void verifyCheckGooglePay(final List<GooglePayInfo> list, final GooglePayInfo info, final PayResultCallback callback) {

        JoySdkLogger.d("进行谷歌支付验证");
        System.out.println("进行谷歌支付验证");
        // The sweep's own lists, kept when a later sweep takes new ones.
        final List<GooglePayInfo> callbackList = this.callbackList;
        final List<Integer> dateMap = this.dateMap;

        // The purchase values come from the stored record rather than from a caller's map.
        String order = info.getOrder();
        String sku = info.getSku();
        String priceAmountMicros = info.getPriceAmountMicros();
        String priceCurrencyCode = info.getPriceCurrencyCode();
        String googleSignature = info.getGoogleSignature();
        String googlePurchaseData = info.getGooglePurchaseData();
        // Same token choice as the MyCard check: the signed-in user's current token for their own
        // records, and the current token whenever the stored one is empty.
        String token = info.getToken();
        String uid = info.getAccountid();
        if (uid != null && !"".equals(uid)) {
            if (uid.equals(Locojoyplatform.getInstance().getUserID())) {
                token = Locojoyplatform.getInstance().getToken();
            }
        }
        if (TextUtils.isEmpty(token)) {
            token = Locojoyplatform.getInstance().getToken();
        }
        HttpRequest httpRequest = ZenranexRequestFactory.createVerifyCheckGooglePay(token, order, sku, priceAmountMicros, priceCurrencyCode, googleSignature, googlePurchaseData);
        httpRequest.setResponseHandler(new ResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                try {
                    System.out.println("uploadCrashLogReq=" + content);
                    JoySdkLogger.d("uploadCrashLogReq=" + content);
                    if (content != null && !"".equals(content)) {
                        JSONObject obj = new JSONObject(content.toString());
                        int code = obj.getInt("code");
                        if (code == 1) {
                            // As with MyCard, a confirmed record is kept for the summary, deleted
                            // from the database and broadcast as paid.
                            callbackList.add(info);
                            System.out.println("移除存储中支付成功的谷歌订单信息：" + info);
                            ZenranexSdkDbManager.getInstance().removeGoogle(info);
                            sendBossBroadcastPayOrder(info.getOrder());

                        } else {

                            System.out.println("判断是否存在谷歌订单");
                            // A refused record is deleted only when it has no Google signature and
                            // belongs to the signed-in user; a record with a signature stays
                            // stored so a later sweep can verify it again.
                            if (TextUtils.isEmpty(info.getGoogleSignature())) {
                                if (Locojoyplatform.getInstance().getUserID().equals(info.getAccountid())) {
                                    System.out.println("移除没有支付成功的订单信息：" + info);
                                    ZenranexSdkDbManager.getInstance().removeGoogle(info);
                                }
                            }


                        }
                    }
                    // Every answer adds one entry, so with three stored records the third answer,
                    // in whatever order the answers come, makes both sizes 3 and fires the
                    // summary.
                    dateMap.add(list.indexOf(info));
                    System.out.println(list.size() + "  " + dateMap.size() + " " + (callbackList.size() > 0 ? true : false));
                    System.out.println("最后一个请求完成，返回结果：" + callbackList);
                    // The summary fires once every item in list has been answered, whatever its
                    // code. A request that ends in onFailure or onBadConnected comes here as an
                    // empty answer.
                    if (list.size() == dateMap.size()) {
                        // Nothing is reported when no record was confirmed.
                        if (callbackList.size() > 0) {
                            System.out.println("最后一个请求完成，返回结果：" + callbackList);
                            callback.onPayResult(true, callbackList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("onFailure---查漏单失败" + error.getLocalizedMessage());
                // Failures reuse onSuccess with an empty body, which leaves the record stored for
                // a later sweep.
                onSuccess("");
            }

            @Override
            public void onBadConnected() {
                super.onBadConnected();
                onSuccess("");
            }

        });
        httpRequest.start(HttpEngine.getHttpEngine());
    }

    /**
     * Announces a created order to receivers in this app as type 1, with order id, product id,
     * amount, currency, realMon and the payment type.
     */
    private void sendBossBroadcastRequestOrder(String order, String sku, String priceAmountMicros, String priceCurrencyCode, Double realMon, String payType) {

        try {
            Intent intent = new Intent();
            intent.setAction("com.zenranex.sdk.boss");
            intent.putExtra("type", 1);
            intent.putExtra("order", order);
            intent.putExtra("iapId", sku);
            // The amount string is parsed into a double, so "990000" becomes 990000.0; a null or
            // non-numeric value throws, and the empty catch then drops the whole broadcast.
            intent.putExtra("monAmnt", Double.valueOf(priceAmountMicros));
            intent.putExtra("monType", priceCurrencyCode);
            intent.putExtra("realMon", realMon);
            intent.putExtra("payType", payType);//支付方式：Google/MyCard
            // Uses the activity held by Locojoyplatform; a null activity throws here and nothing
            // is sent.
            Activity activity = Locojoyplatform.getInstance().getActivity();
            // setPackage limits delivery to receivers in the app's own package.
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Announces a paid order as type 2, with only the order id, on the same action and package as
     * the order broadcast; any exception is caught here and never reaches the response handler
     * that called it.
     */
    private void sendBossBroadcastPayOrder(String order) {

        try {
            Intent intent = new Intent();
            intent.putExtra("type", 2);
            intent.setAction("com.zenranex.sdk.boss");
            intent.putExtra("order", order);
            Activity activity = Locojoyplatform.getInstance().getActivity();
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /**
     * On success object is the caller's map, or the list of confirmed records for the check
     * sweeps; on failure it may be the map, a message string or an ApiErrorException.
     */
    public interface PayResultCallback {
        public void onPayResult(Boolean isSuccess, Object object);
    }

}
