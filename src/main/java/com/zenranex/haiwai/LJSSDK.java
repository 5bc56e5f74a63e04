/*
 * Bridges the generic LJSDK layer and the Locojoyplatform SDK with its login, share and payment
 * plugins. Building the singleton registers one listener per platform event, so later login, bind,
 * pay, share and logout outcomes come back to LJSDK, with numeric login and bind types turned into
 * strings such as "google_account". initSDK must run first: it reads game id, key, test flag and
 * channel from SDKParams and hands them to Locojoyplatform.initial. Requests go out by string type
 * to the matching plugin, and payment queries report to LJSDK.onPayResult tagged with an
 * LJPayContans code.
 */
package com.zenranex.haiwai;

import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.common.AppInfo;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.listener.BindResultCallback;
import com.zenranex.official.sdk.listener.LoginResultCallback;
import com.zenranex.official.sdk.listener.LogoutResultCallback;
import com.zenranex.official.sdk.listener.PayQuerySkuDetailsFinishedListener;
import com.zenranex.official.sdk.listener.PayResultCallback;
import com.zenranex.official.sdk.listener.ShareResultCallback;
import com.zenranex.official.sdk.module.LJFacebookPlugin;
import com.zenranex.official.sdk.module.LJGooglePlugin;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.module.LJMyCardPayPlugin;
import com.zenranex.official.sdk.module.LJTwitterPlugin;
import com.zenranex.official.sdk.utils.SPUtils;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.adapter.ActivityCallbackAdapter;
import com.zenranex.sdk.common.LJPayContans;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SDKParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LJSSDK {

  /**
   * Created lazily by getInstance, so the constructor's listener registration happens once, on the
   * first call.
   */
  private static LJSSDK instance;

  /**
   * Game id, key, test flag and channel are filled by parseSDKParams and read only by the private
   * initSDK.
   */
  private String mGameId;

  private String mGameKey;

  private Boolean isTest;

  private String channel;

  /**
   * These two strings make bind route to the Google or Facebook unbind call instead of a bind.
   */
  String googleUnBindType = "googleUnBind";

  String facebookUnBindType = "facebookUnBind";

  /**
   * Copies each entry into a new JSONObject; if anything throws, for example a null map reaching
   * entrySet, the error is logged and null is returned instead of a partial object.
   */
  public static JSONObject fromJsonObject(Map<String, Object> map) {
      try {
          JSONObject jsonObject = new JSONObject();
          for (Map.Entry<String, Object> entry : map.entrySet()) {
              jsonObject.put(entry.getKey(), entry.getValue());
          }
          return jsonObject;
      } catch (Exception e) {
          e.printStackTrace();
          JoySdkLogger.d(e.getLocalizedMessage());
      }
      return null;
  }

  private LJSSDK() {
    // Forwards activity results from LJSDK to the platform; onResume and onStop only run the
    // adapter's default behaviour.
    LJSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
      @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Locojoyplatform.getInstance().onActivityResult(requestCode, resultCode, data);
      }

      @Override
      public void onResume() {
        super.onResume();
      }

      @Override
      public void onStop() {
        super.onStop();
      }
    } );

    Locojoyplatform.getInstance().setBindListeners(new BindResultCallback() {
      @Override
      public void bindResult(Boolean isBind, int bindType, Object result) {
        System.out.println("isBind:" + isBind + "      locojoy绑定结果：" + result);
        String type = null;
        // Example: LoginOrBindType.GOOGLEPLUS becomes "google_plus", the same string that
        // login(String) and bind(String) accept.
        switch (bindType) {
          case LoginOrBindType.EXPRESS:
            type = "quick";
            break;
          case LoginOrBindType.TWITTER:
            type = "twitter";
            break;
          case LoginOrBindType.FACEBOOK:
            type = "facebook";
            break;
          case LoginOrBindType.GOOGLE:
            type = "google_account";
            break;
          case LoginOrBindType.GOOGLEPLUS:
            type = "google_plus";
            break;
          default:
            type = null;
            break;
        }
        LJSDK.getInstance().onBindResult(result, type);
      }
    });

    Locojoyplatform.getInstance().setLoginListeners(new LoginResultCallback() {
      @Override
      public void loginResult(Boolean isLogin, int loginType, Object loginKey) {
        System.out.println("loginResult");
        String type = null;
        switch (loginType) {
          case LoginOrBindType.EXPRESS:
            type = "quick";
            break;
          case LoginOrBindType.TWITTER:
            type = "twitter";
            break;
          case LoginOrBindType.FACEBOOK:
            type = "facebook";
            break;
          case LoginOrBindType.GOOGLE:
            type = "google_account";
            break;
          case LoginOrBindType.GOOGLEPLUS:
            type = "google_plus";
            break;
          default:
            type = null;
            break;
        }
        SPUtils.saveUserString(LJSDK.getInstance().getContext(),"typeLogin",type);
        LJSDK.getInstance().onLoginResult(loginKey,type);
      }
    });


    Locojoyplatform.getInstance().setPayListeners(new PayResultCallback(){
      @Override
      public void onPay(Boolean isPay, String typePay, Object extraData) {

        JoySdkLogger.d("pay result:" + extraData);

        // 173 marks a purchase result; 170, 171 and 172 mark the query callbacks below.
        // The order map goes on as JSON, the form the 173 result is read in.
        LJSDK.getInstance().onPayResult(isPay, LJPayContans.PAY_RESULT, extraData instanceof Map ? fromJsonObject((Map<String, Object>) extraData) : extraData);
      }
    });


    Locojoyplatform.getInstance().setShareListeners(new ShareResultCallback(){

      @Override
      public void onShareResult(Boolean isShare, String typeShare, Object extraData) {
        LJSDK.getInstance().onShare(isShare, typeShare, extraData);
      }

      @Override
      public void onInfoResult(Boolean isShare, String typeShare, JSONObject extraData) {

        LJSDK.getInstance().onGetMsg(isShare, typeShare, extraData);
      }
    });


    Locojoyplatform.getInstance().setLogOutListeners(new LogoutResultCallback() {
      @Override
      public void onLogoutResult(Boolean isLogout) {
        LJSDK.getInstance().onLogout();
      }
    });

  }

  public static LJSSDK getInstance() {
    if (instance == null) {
      instance = new LJSSDK();
    }
    return instance;
  }


  /**
   * Must run before any login, bind or pay request, since it is what calls
   * Locojoyplatform.initial; LJSUser's constructor calls it.
   */
  public void initSDK(SDKParams sdkParams) {
    parseSDKParams(sdkParams);
  }

  /**
   * The four fields must be assigned before initSDK() reads them, which is why that call comes
   * last.
   */
  private void parseSDKParams(SDKParams sdkParams) {
    mGameId = sdkParams.getString("ld_game_id");
    mGameKey = sdkParams.getString("ld_game_key");
    isTest = sdkParams.getBoolean("isTest");
    channel = sdkParams.getString("channel_number");
    initSDK();
  }

  private void initSDK() {
    AppInfo appInfo = new AppInfo();
    appInfo.setGameId(mGameId);
    appInfo.setGameKey(mGameKey);
    appInfo.setChannel(channel);

    JoySdkLogger.d("isTest:" + isTest);

    Locojoyplatform.getInstance().initial(LJSDK.getInstance().getContext(),appInfo, isTest);
  }


  public void login() {
    Locojoyplatform.getInstance().login();
  }


  /**
   * Third-party cache is cleared before every attempt; an unrecognised or null type clears the
   * cache and then starts no login. "quick" and "token" go to the Zenranex plugin, the google_*
   * types to the Google plugin.
   */
  public void login(String europeType) {
    clear();

    if ("quick".equals(europeType)) {
      LJZenranexPlugin.getInstance().quickLogin(LJSDK.getInstance().getContext());
    } else if ("facebook".equals(europeType)) {
      LJFacebookPlugin.getInstance().login();
    } else if ("google_account".equals(europeType)) {
      System.out.println("GOOGLEACCOUNT");
      LJGooglePlugin.getInstance().googleAccountLogin();
    } else if ("google_auth".equals(europeType)) {
      LJGooglePlugin.getInstance().googleAuthLogin();
    } else if ("google_game".equals(europeType)) {
      LJGooglePlugin.getInstance().googleGameLogin();
    } else if ("google_plus".equals(europeType)) {
      LJGooglePlugin.getInstance().googlePlusLogin();
    } else if ("token".equals(europeType)) {
      LJZenranexPlugin.getInstance().tokenLogin();
    }
  }


  /**
   * Unlike login(String), any type not listed, including "quick" or null, falls through to the
   * platform's generic bind; "googleUnBind" and "facebookUnBind" unbind instead of binding.
   */
  public void bind(String europeType) {
    clear();

    if ("facebook".equals(europeType)) {
      LJFacebookPlugin.getInstance().bind();
    } else if ("google_account".equals(europeType)) {
      LJGooglePlugin.getInstance().googleAccountBind();
    } else if ("google_auth".equals(europeType)) {
      LJGooglePlugin.getInstance().googleAuthBind();
    } else if ("google_game".equals(europeType)) {
      LJGooglePlugin.getInstance().googleGameBind();
    } else if ("google_plus".equals(europeType)) {
      LJGooglePlugin.getInstance().googlePlusBind();
    } else if (googleUnBindType.equals(europeType)){
      LJGooglePlugin.getInstance().unBind();
    } else if (facebookUnBindType.equals(europeType)){
      LJFacebookPlugin.getInstance().unBind();
    } else {
      Locojoyplatform.getInstance().bind();
    }
  }


  public void share(HashMap<String, Object> map) {
    // The map must hold a String under "type": a switch on a null String throws
    // NullPointerException, and an unknown type is ignored.
    String type = (String) map.get("type");
    JoySdkLogger.d("type:" + type);
    switch (type){
      case "FB_Share_Photo":
        LJFacebookPlugin.getInstance().shareFacebookPhoto(map);
        break;
      case "Twitter_Share_Photo":
        LJTwitterPlugin.getInstance().shared(map);
        break;
      case "FB_Share_Link":
        LJFacebookPlugin.getInstance().shareFacebookLink(map);
        break;
      case "FB_Share_Game":
        LJFacebookPlugin.getInstance().shareFacebookGame(map);
        break;
      case "GooglePlus_share_Link":
        LJGooglePlugin.getInstance().shareGooglePlusLink(map);
        break;
      case "GooglePlus_share_photo":
        LJGooglePlugin.getInstance().shareGooglePlusPhoto(map);
        break;
      case "FB_Invite":
        LJFacebookPlugin.getInstance().invite(map);
        break;
      default:
        break;
    }
  }

  public void getMsg(HashMap<String, Object> map) {
    // Same "type" rule as share; "limit" must be a String if present and is passed as null when
    // absent, and the "invite_friends" case runs on into default, which does nothing more.
    String type = (String) map.get("type");
    switch (type){
      case "FB_MyFriends":
        String limMsg = (String) map.get("limit");
        LJFacebookPlugin.getInstance().getFriends(limMsg);
        break;
      case "FB_Me":
        LJFacebookPlugin.getInstance().getMyInfo();
        break;
      case "taggable_friends":
        LJFacebookPlugin.getInstance().getTaggableFriends();
        break;
      case "invite_friends":
        String limInvite = (String) map.get("limit");
        LJFacebookPlugin.getInstance().getMyInviteFriends(limInvite);;
      default:
        break;
    }
  }

  public void logout(){
    Locojoyplatform.getInstance().logout();
  }

  public void clear() {
    Locojoyplatform.getInstance().clearThirdCache();
  }

  /**
   * Only the exact "google_pay" value goes to Google billing; every other value, including a
   * missing payType, is treated as a MyCard payment.
   */
  public void pay(HashMap<String,Object> map) {
    String payType = (String) map.get("payType");

    if ("google_pay".equals(payType)) {
      LJGooglePlugin.getInstance().googlePay(map);
    } else {
      LJMyCardPayPlugin.getInstance().onMyCardPay(map);
      ;
    }
  }


  /**
   * europeType is not used; the Google plugin answers for skuId alone and the outcome is reported
   * as QUERY_SKU_DETAILS_ASYNC.
   */
  public void querySkuDetailsAsync(String europeType, String skuId) {
    LJGooglePlugin.getInstance().querySkuDetailsAsync(skuId, new PayQuerySkuDetailsFinishedListener(){
      @Override
      public void onQuerySkuDetailsFinishedListener(Boolean queryDetailsParameterSuccess, Object extra) {
        LJSDK.getInstance().onPayResult(queryDetailsParameterSuccess, LJPayContans.QUERY_SKU_DETAILS_ASYNC, extra);
      }
    });
  }


  /**
   * Google and MyCard are both queried and each reports through its own callback under
   * QUERY_MISSING_ORDER, so one call can yield two results; skus only reaches the Google query.
   */
  public void queryMissingOrder(ArrayList<String> skus) {
    LJGooglePlugin.getInstance().queryMissingOrder(skus, new LJZenranexPlugin.PayResultCallback(){
      @Override
      public void onPayResult(Boolean isPay, Object msg) {
        LJSDK.getInstance().onPayResult(isPay, LJPayContans.QUERY_MISSING_ORDER, msg);
      }
    });

    LJMyCardPayPlugin.getInstance().queryMissingOrder(new LJZenranexPlugin.PayResultCallback(){
      @Override
      public void onPayResult(Boolean isPay, Object msg) {
        LJSDK.getInstance().onPayResult(isPay, LJPayContans.QUERY_MISSING_ORDER, msg);
      }
    });
  }


  /**
   * As with querySkuDetailsAsync, europeType is ignored; the whole sku list goes to the Google
   * plugin and the answer comes back tagged QUERY_SKUS.
   */
  public void querySkus(String europeType, ArrayList<String> skus) {
    LJGooglePlugin.getInstance().querySkus(skus, new PayQuerySkuDetailsFinishedListener(){
      @Override
      public void onQuerySkuDetailsFinishedListener(Boolean queryDetailsParameterSuccess, Object extra) {
        LJSDK.getInstance().onPayResult(queryDetailsParameterSuccess, LJPayContans.QUERY_SKUS, extra);
      }
    });
  }

}
