/*
 * Holds the host Activity and session state for the SDK in one shared instance, and passes results
 * from the login, bind, pay, share and logout flows to the listeners registered for each kind.
 * initial must run first: it stores the Activity, sets up the third-party plugins and loads the
 * asset config, and most other methods read the Activity through getActivity. The login result is
 * stored as a JSON string in user preferences, and getToken and getUserID read fields back from
 * it. login either shows the login dialog or reuses a stored token. onActivityResult passes
 * results to the plugin that mPluginAction names.
 */
package com.zenranex.official.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenranex.official.sdk.common.AppInfo;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.official.sdk.data.OverallSituation;
import com.zenranex.official.sdk.dialog.ModuleBindViewDialog;
import com.zenranex.official.sdk.dialog.ModuleLoginViewDialog;
import com.zenranex.official.sdk.factory.PluginFactory;
import com.zenranex.official.sdk.listener.BindResultCallback;
import com.zenranex.official.sdk.listener.InitResultCallback;
import com.zenranex.official.sdk.listener.LoginResultCallback;
import com.zenranex.official.sdk.listener.LogoutResultCallback;
import com.zenranex.official.sdk.listener.PayResultCallback;
import com.zenranex.official.sdk.listener.ShareResultCallback;
import com.zenranex.official.sdk.module.LJFacebookPlugin;
import com.zenranex.official.sdk.module.LJGooglePlugin;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.official.sdk.module.LJMyCardPayPlugin;
import com.zenranex.official.sdk.module.LJTwitterPlugin;
import com.zenranex.official.sdk.utils.AF;
import com.zenranex.official.sdk.utils.AppUtils;
import com.zenranex.official.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Locojoyplatform {
	/**
	 * Each value names the plugin whose started activity is awaiting a result; NONE means no
	 * result is expected.
	 */
	public static  enum PluginAction {
		NONE,FACEBOOK,TWITTER,GOOGLEACCOUNT,GOOGLEAUTH,GOOGLEPLUS,GOOGLEGAME,GOOGLEPAY,MYCARDPAY
	}
	/**
	 * Created on the first getInstance call and never replaced afterwards.
	 */
	private static Locojoyplatform mPlatform =  null;
	private Activity activity;
	/**
	 * Reset to NONE after every onActivityResult, so one started flow receives at most one
	 * forwarded result.
	 */
	PluginAction mPluginAction = PluginAction.NONE;
	ModuleLoginViewDialog mModuleLoginViewDialog;
	ModuleBindViewDialog mModuleBindViewDialog;
	private ArrayList<LoginResultCallback> mLoginlisteners = new ArrayList<LoginResultCallback>();
	private ArrayList<BindResultCallback> mBindlisteners = new ArrayList<BindResultCallback>();
	private ArrayList<InitResultCallback> mInitlisteners = new ArrayList<InitResultCallback>();
	private ArrayList<PayResultCallback> mPaylisteners = new ArrayList<PayResultCallback>();
	private ArrayList<ShareResultCallback> mSharelisteners = new ArrayList<ShareResultCallback>();
	private ArrayList<LogoutResultCallback> mLogoutlisteners = new ArrayList<LogoutResultCallback>();
	/**
	 * Config read from the asset ljsdk.cfg in initial; stays null if initial fails before loading
	 * it, and login then falls back to a resolution of 50.
	 */
	Map<String, Object> map;
	 
		
	/**
	 * Synchronized so concurrent first calls cannot create two instances.
	 */
	public static synchronized Locojoyplatform getInstance(){
		if(mPlatform == null)
			mPlatform = new Locojoyplatform();
		return mPlatform;
	}
    public void setPluginAction(PluginAction mAction){
    	mPluginAction = mAction;
    }
    public PluginAction getPluginAction(){
    	return mPluginAction;
    }  
    /**
     * Null until initial has run.
     */
    public synchronized Activity getActivity(){
    	
    	return activity;
    }  
    public Context getApplicationContext(){
    	
    	// Throws NullPointerException if initial has not yet stored an Activity.
    	return activity.getApplicationContext();
    } 
    public int getIsloginType(){
    	// Stored under "loginOrBindType"; onLoginResult writes it after a successful login, and
    	// initial or logout resets it to LoginOrBindType.NONE.
    	return SPUtils.getInt(getActivity(), "loginOrBindType");
    }  
    private void setIsloginType(final int mLoginOrBindType){
    	SPUtils.saveInt(getActivity(),"loginOrBindType",mLoginOrBindType);
    } 
    /**
     * Null and duplicate listeners, as judged by equals, are ignored; the same rule holds for
     * every set method below.
     */
    public synchronized void setInitListeners(final InitResultCallback listener) {
		if (!mInitlisteners.contains(listener) && listener != null) {
			mInitlisteners.add(listener);
		}
	}  
	
	public void setLoginListeners(final LoginResultCallback listener) {
		if (!mLoginlisteners.contains(listener) && listener != null) {
			mLoginlisteners.add(listener);
		}
	}  
	public void setBindListeners(final BindResultCallback listener) {
		if (!mBindlisteners.contains(listener) && listener != null) {
			mBindlisteners.add(listener);
		}
	}  
	public void setPayListeners(final PayResultCallback listener) {
		if (!mPaylisteners.contains(listener) && listener != null) {
			mPaylisteners.add(listener);
		}
	} 
	public void setShareListeners(final ShareResultCallback listener) {
		if (!mSharelisteners.contains(listener) && listener != null) {
			mSharelisteners.add(listener);
		}
	} 
	
	public void setLogOutListeners(final LogoutResultCallback listener){
		if(!mLogoutlisteners.contains(listener) && listener != null){
			mLogoutlisteners.add(listener);
		}
	}
	
	/**
	 * All five Google actions go to the one Google plugin, which also receives the action to tell
	 * them apart; with NONE nothing is forwarded.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
		if (mPluginAction == PluginAction.FACEBOOK)
			LJFacebookPlugin.getInstance().onActivityResult(requestCode, resultCode, data);
		if (mPluginAction == PluginAction.GOOGLEAUTH ||
				mPluginAction == PluginAction.GOOGLEPAY ||
				mPluginAction == PluginAction.GOOGLEGAME ||
				mPluginAction == PluginAction.GOOGLEPLUS ||
				mPluginAction == PluginAction.GOOGLEACCOUNT)
			LJGooglePlugin.getInstance().onActivityResult(mPluginAction ,requestCode, resultCode, data);
		if (mPluginAction == PluginAction.MYCARDPAY)
			LJMyCardPayPlugin.getInstance().onActivityResult(requestCode, resultCode, data);
		if (mPluginAction == PluginAction.TWITTER)
			LJTwitterPlugin.getInstance().onActivityResult(requestCode, resultCode, data);
		// Cleared even when no plugin matched, so a later unrelated result is not passed to a
		// stale plugin.
		setPluginAction(PluginAction.NONE);
	}
    
	
	/**
	 * With no stored token, opens the login dialog sized by the config's "ResolvingPower" value,
	 * which must be a numeric string such as "80" (giving 80); otherwise the cast or parse throws.
	 * A stored token is reused for a direct token login with the stored login type.
	 */
	public void login() {
		String token = getInstance().getToken();
	
		if (token == null || "".equals(token)) {
			int resolvingPower = 50;
			if(map != null){
				resolvingPower = Integer.valueOf((String) map.get("ResolvingPower"));
			}
			mModuleLoginViewDialog = new ModuleLoginViewDialog();
			mModuleLoginViewDialog.show(resolvingPower);
		} else {
			LJZenranexPlugin.getInstance().tokenLogin(
					getInstance().getActivity(),getInstance().getToken(),getInstance().getIsloginType());
		}
	}
	public void bind() {
		mModuleBindViewDialog = new ModuleBindViewDialog();
		mModuleBindViewDialog.show();
	}

	/**
	 * On success the result is stored (only when its code is 1) and msg is saved as the login
	 * type; both dialogs are dismissed on success or failure, then listeners are called in the
	 * order they were registered.
	 */
	public synchronized void  onLoginResult(Boolean isLogin, int msg, Object result) {
		
		if (isLogin) {
			setLoginResult(result);
			setIsloginType(msg);
		}
		
        dialogOperation();
        
		
		 for (Iterator<LoginResultCallback> iterator = mLoginlisteners.iterator(); iterator.hasNext();) {
				LoginResultCallback listener = iterator.next();
				listener.loginResult(isLogin, msg, result);
			}	
	}
	
	/**
	 * The dialog references are kept after dismissing, so later results dismiss them again.
	 */
	private void dialogOperation(){
        if(mModuleLoginViewDialog != null)
			mModuleLoginViewDialog.dismiss();
        if(mModuleBindViewDialog != null)
        	mModuleBindViewDialog.dismiss();
	}

	/**
	 * A successful bind replaces the stored login result but leaves the login type unchanged; only
	 * the bind dialog is closed.
	 */
	public synchronized void onBindResult(Boolean flag, int msg, Object result) {
		if (flag) {
			setLoginResult(result);
		}        
        
		
        if(mModuleBindViewDialog != null)
        	mModuleBindViewDialog.dismiss();
        

		 for (Iterator<BindResultCallback> iterator = mBindlisteners.iterator(); iterator.hasNext();) {
				BindResultCallback listener = iterator.next();
				listener.bindResult(flag, msg, result);
			}
	}

	public synchronized void onPayResult(Boolean flag, String msg, Object result) {

		 for (Iterator<PayResultCallback> iterator = mPaylisteners.iterator(); iterator.hasNext();) {
				PayResultCallback listener = iterator.next();
				listener.onPay(flag, msg, result);
			}
		
	}
	public void onShareResult(Boolean flag, String msg, Object object) {
		
		 for (Iterator<ShareResultCallback> iterator = mSharelisteners.iterator(); iterator.hasNext();) {
				ShareResultCallback listener = iterator.next();
				listener.onShareResult(flag, msg, object);
			}
		
	}
	/**
	 * Clears the stored login before notifying, so listeners calling getToken get an empty string;
	 * the login type is not reset here.
	 */
	public void onLogoutResult(Boolean flag) {
		clearLoginUserMsg();
		for (Iterator<LogoutResultCallback> iterator = mLogoutlisteners.iterator(); iterator.hasNext();) {
			LogoutResultCallback listener = iterator.next();
			listener.onLogoutResult(flag);
		}
	}
	
	/**
	 * Info results go to the share listeners through their onInfoResult method.
	 */
	public void onGetInfo(Boolean flag, String msg, JSONObject object){
		for (Iterator<ShareResultCallback> iterator = mSharelisteners.iterator(); iterator.hasNext();) {
			ShareResultCallback listener = iterator.next();
			listener.onInfoResult(flag, msg, object);
		}
	}


	/**
	 * SDK初始化
	 * @param activity
	 * @param isTest 是否测试
	 */
	public void initial(Activity activity,AppInfo appInfo,Boolean isTest) {
		// Any exception aborts the rest of setup and is only logged, so a failure early on leaves
		// later plugins uninitialized and map null.
		try{
		// Set first, because the preference reads and writes below go through getActivity.
		this.activity = activity;
		AppUtils.insertDeviceId(activity);
		//获取游戏id 
		OverallSituation.getInstance().setGameId(appInfo.getGameId());
		OverallSituation.getInstance().setGameKey(appInfo.getGameKey());
		OverallSituation.getInstance().setChannel(appInfo.getChannel());
		OverallSituation.getInstance().setTest(isTest);
		OverallSituation.getInstance().setAppversion(appInfo.getAppversion());
	    // Class names are handed to the factory before the plugin singletons are initialized
	    // below.
	    List<String> list=new ArrayList<String>();
	    list.add("com.zenranex.sdk.facebook.Facebook");
	    list.add("com.zenranex.sdk.google.Google");
	    list.add("com.zenranex.sdk.mycard.LJMyCardPay");
	    list.add("com.zenranex.sdk.twitter.LJTwitter");
		PluginFactory.getInstance().loadPluginClassName(list);
		LJFacebookPlugin.getInstance().init();
		LJGooglePlugin.getInstance().init();
		LJMyCardPayPlugin.getInstance().init();
		LJTwitterPlugin.getInstance().init();
		//分辨率设置
		map = AF.getAssetJSONConfig(activity, "ljsdk.cfg");
		// Resets the stored login type only when no login is stored, so a token login after a new
		// start keeps the type of the login that stored the token.
		if (TextUtils.isEmpty(getToken()))
			setIsloginType(LoginOrBindType.NONE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the result only when its text parses as a JSON object with code 1; e.g.
	 * {"code":1,"token":"t","accountid":"a"} is saved, while {"code":0}, a missing code or
	 * non-JSON text is dropped, keeping the previous value.
	 */
	public void setLoginResult(Object result){
		if(result==null || "".equals(result))
			return;
		else{
			try {
				JSONObject obj=new JSONObject(result.toString());
				if (obj.getInt("code")==1)
					SPUtils.saveUserString(getActivity(),"login_msg", result.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}
	}
	
	public String getLoginResult() {

		return SPUtils.getUserString(getActivity(),"login_msg");

	}
	/**
	 * Returns an empty string when nothing is stored, the code is not 1 or the JSON cannot be
	 * read.
	 */
	public  String  getUserID(){
		String userid="";
		 try {
			 String json=getLoginResult();
			 if(!TextUtils.isEmpty(json)){
				 JSONObject obj=new JSONObject(json);
				 if (obj.getInt("code")==1){
					 userid=obj.getString("accountid");
				 }
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 return userid;
	}
	
	/**
	 * Same rules as getUserID but for the "token" field; login treats the empty result as not
	 * logged in.
	 */
	public String getToken(){
		String token = "";
		try {
		    String json=getLoginResult();
			if(!TextUtils.isEmpty(json)){
				 JSONObject obj;
				 obj = new JSONObject(json);
				 if (obj.getInt("code") == 1){
					 token=obj.getString("token");
				 }
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return token;
	}
	
    /**
     * Signs out of the Facebook, Google and Zenranex plugins, then resets the login type and
     * stored result; no logout listener is called here.
     */
    public void logout() {
        LJFacebookPlugin.getInstance().logout();
        LJGooglePlugin.getInstance().logout();
        LJZenranexPlugin.getInstance().logout();
        setIsloginType(LoginOrBindType.NONE);
        clearLoginUserMsg();
     }

    /**
     * Writes an empty string instead of removing the key; readers test it with TextUtils.isEmpty.
     */
    public void clearLoginUserMsg() {
        SPUtils.saveUserString(getActivity(),"login_msg", "");
     }
    
    /**
     * Empties the login, bind, pay and share lists; init and logout listeners stay registered.
     */
    public void clearListeners(){
    	if (mLoginlisteners != null)
    	    mLoginlisteners.clear();
    	if (mBindlisteners != null)
    	    mBindlisteners.clear();
    	if (mPaylisteners != null)
    	    mPaylisteners.clear();
    	if (mSharelisteners != null)
    	    mSharelisteners.clear();
     }
    
    /**
     * Signs out of the Facebook and Google plugins only; the stored login result and type are
     * kept.
     */
    public void clearThirdCache() {
    	LJFacebookPlugin.getInstance().logout();
    	LJGooglePlugin.getInstance().logout();
     }


}
