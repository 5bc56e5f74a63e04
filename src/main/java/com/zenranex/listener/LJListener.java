/*
 * Receives SDK callbacks for init, share, message, logout, account switch, pay, login and bind
 * results through one ILJSDKListener held by a lazily created shared instance. Most callbacks only
 * log through alert. Login, bind, product-query and pay results are also forwarded to Unity
 * through callUnity as JSON text tagged with method "LJMessage". getListener always goes through
 * getInstance, so every caller gets the listener of that same shared instance.
 */
package com.zenranex.listener;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyrinix.utils.Result;
import com.zenranex.application.LJApplication;
import com.zenranex.sdk.callback.ILJSDKListener;
import com.zenranex.sdk.common.LJPayContans;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class LJListener {
	
	/**
	 * Holds the single instance handed out by getInstance; it stays null until the first call
	 * creates it.
	 */
	static LJListener instance;
	public static LJListener getInstance() {
		if(instance == null){
			instance = new LJListener();
		}
		return instance;
	}
	
	Context context;
	
	/**
	 * Creates the shared instance if needed and returns its listener field, so repeated calls
	 * yield the same callback object.
	 */
	public static ILJSDKListener getListener(){
		return LJListener.getInstance().mILJSDKListener;
	}
	
	//登录/绑定/解绑回调
		ILJSDKListener mILJSDKListener = new ILJSDKListener() {
			
			@Override
			public void onSwitchAccount() {
				System.out.println("切换账号");	
			}
			
			@Override
			public void onShare(Boolean isShare,String type, Object result) {
				System.out.println("onShare:"+result.toString());
				if(isShare){
					alert("分享成功");
				}else{
					alert("分享失败");
				}
			}


            @Override
			public void onGetMsg(Boolean isGetMsg, String type, Object data) {
				System.out.println("onGetMsg:"+data.toString());
				// Only a failure is logged here; a successful message gets no handling beyond the
				// print above.
				if(!isGetMsg){
					alert("获取信息失败--"+data.toString());
				}
			}
            
			@Override
			public void onInitResult(Boolean isSuccess, Object result) {		
				if(isSuccess){
					alert("初始化成功");
					// On successful init, the current token is read from LJUserAPI and written to
					// the log.
					String token = LJUserAPI.getInstance().getToken();
					alert("token------------"+token);
					if(!TextUtils.isEmpty(token)){
					}

				}else{
					alert("初始化失败");
				}		
			}			
			@Override
			public void onLogout() {
				alert("注销成功");
			}
			
			@Override
			public void onPayResult(Boolean isPay, int payType, Object data) {
				// payType selects the handling. Only QUERY_SKUS and PAY_RESULT forward anything to
				// Unity; QUERY_MISSING_ORDER only logs on success, and any other type is ignored.
				switch(payType){
				
				case LJPayContans.QUERY_MISSING_ORDER:
					try {
						if(isPay){
							alert("查漏单成功--"+data.toString());
						}
					} catch (Exception e) {					
					}
					break;
				case LJPayContans.QUERY_SKUS:
					try {
						if(isPay){
							alert("查询所有商品信息成功--"+data.toString());
							// The product data is nested under a "data" key rather than sent on
							// its own, so Unity always receives an object whose payload sits in
							// "data".
							JSONObject json = new JSONObject();

							try {
								json.put("data",data);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							callUnity(json.toString());
						}else{
							alert("查询所有商品信息失败--"+data.toString());
						}
					} catch (Exception e) {	
						// If anything in this branch throws before callUnity, Unity is not
						// notified and the failure is only logged.
						alert("查询所有商品信息异常--"+data.toString());
					}
					break;
				case LJPayContans.PAY_RESULT:
					// When data is not valid JSON, Unity still gets a message, {"code":"0"}, because
					// the send below sits outside the try.
					JSONObject json = new JSONObject();
                    try {
						// The data is parsed into the outgoing object, which then gets "code" set
						// to "0", overwritten with "1" on success. For example, data {"id":"7"}
						// with isPay true is sent as {"id":"7","code":"1"}.
						json = new JSONObject(data.toString());
						json.put("code", "0");
						if(isPay){
							json.put("code", "1");
							alert("支付成功--"+data.toString());
						}else{	
							alert("支付失败--"+data.toString());
						}
					} catch (Exception e) {
						alert("支付失败--"+data.toString());
						json = new JSONObject(Collections.singletonMap("code", "0"));
					}				
                    callUnity(json.toString());
					break;
					default:
						break;
				}
			}

			@Override
			public void onSwitchAccount(Object data) {
				System.out.println("切换账号："+data);
			}
			
			
			@SuppressWarnings("unused")
			@Override
			public void onLoginResult(Object result, String type) {
				System.out.println("onLoginResult:"+result);
				try{
                    // The raw result is sent to Unity before its code is read, so Unity gets every
                    // parseable result whether it succeeded or not.
                    JSONObject jsonObject = new JSONObject(result.toString());
					callUnity( result);
					// getString also returns a number as text, so a numeric 1 counts as success
					// just like the string "1".
					String code = jsonObject.getString("code");
					if("1".equals(code)){
						alert("登陆成功");
						LJApplication.doGoogleMisOrder();
						
					}else{
						// A failed login needs a "message" field. If it is missing, getString
						// throws after the raw result was already sent, and the catch sends Unity
						// a second message with code "0".
						alert(jsonObject.getString("message"));
					}
					
				}catch(Exception e){	
					// When result is not JSON or has no code, Unity still receives a result with
					// code "0" and the raw result under "error".
					JSONObject json = new JSONObject();
					try {
						json.put("code", "0");
						json.put("error",result);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					callUnity(json.toString());
				}
			}

			@Override
			public void onBindResult(Object result, String bindType) {
				alert("locojoy绑定："+result);
				try {
					// Unity receives nothing when result is not valid JSON, because parsing fails
					// before callUnity and the exception is only printed.
					JSONObject jsonObject= new JSONObject(result.toString());
					alert(jsonObject.toString());					
					callUnity(jsonObject);
					// getString reads a numeric code as its text as well.
					String code = jsonObject.getString("code");
					if(!"1".equals(code)){
						alert(jsonObject.getString("message"));
						// The "bindType" field inside the JSON decides which failure is logged;
						// the bindType parameter only appears in the log text.
						if("bind".equals(jsonObject.getString("bindType"))){
							alert("绑定失败"+bindType);
						}else if("unBind".equals(jsonObject.getString("bindType"))){		
							alert("解绑失败"+bindType);
						}
					}
				} catch (JSONException e) {	
					e.printStackTrace();
				}
			}
		};
		
		
		/**
		 * Writes to logcat at info level under the tag "Unity", prefixed with "locojoysdk: ";
		 * nothing is shown on screen.
		 */
		void alert(String message){
			Log.i("Unity", "locojoysdk: "+message);
		}
		
		@SuppressWarnings("deprecation")
		public void callUnity(Object object) {
			// Passes the object's text to Result, adds "method" = "LJMessage", and sends Result's
			// string form to the "NativeCallback" method of the Unity object "NativeObject".
			Result result=new Result(object.toString());
			result.put("method", "LJMessage");
			UnityPlayer.UnitySendMessage("NativeObject", "NativeCallback", result.toString());
		}	
		
		
}
