/*
 * Signs a user in to Google+ and shares links or local images through the Plus share dialog,
 * reporting results to the GoogleApi singleton and the platform share callback. login() builds and
 * connects a Plus-scoped client, and the listener fields report the person id or an error. The
 * share methods store a type label in shareType and start the share dialog with request code
 * 30002. onActivityResult then reports that label with success or failure. The host Activity must
 * forward its results here for sign-in resolution and share outcomes to be seen.
 */
package com.zenranex.sdk.google;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.sdk.utils.JoySdkLogger;

import java.io.File;
import java.util.HashMap;

public class GooglePlus {
    private static final int REQUEST_CODE_ERROR_DIALOG = 30001;
    /**
     * The same values as in GoogleGame; onActivityResult tells sign-in (30000) from share (30002)
     * by them.
     */
    private static final int REQUEST_CODE_SIGN_IN = 30000;
    private static final int REQUEST_CODE_INTERACTIVE_POST = 30002;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set by a share method before its dialog starts, read when the result comes back, then reset
     * to "".
     */
    String shareType = "";
    public GooglePlus(Activity activity) {
    	this.mActivity = activity;
	}
    public void login(){
    	// The client is built once, so a later call finds it connected and clears its account.
    	if (mGoogleApiClient == null) {
    	mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
        .addConnectionCallbacks(mConnectionCallbacks) 
        .addOnConnectionFailedListener(mOnConnectionFailedListener) 
        .addApi(Plus.API) 
        .addScope(Plus.SCOPE_PLUS_LOGIN) 
        .build();   
    	}
    	// Clearing the default account needs a connected client; disconnecting and connecting
    	// again lets the user pick an account on the next attempt.
    	if(mGoogleApiClient.isConnected()){
    		Log.d("JoySdk","loginGooglePlus 已经授权过，清除授权，重新开始");
    		Plus.AccountApi.clearDefaultAccount(mGoogleApiClient); 
    		mGoogleApiClient.disconnect(); 
    		mGoogleApiClient .connect(); 
    	}else if (mGoogleApiClient.isConnecting()) {
    		// A call during a pending connect starts nothing; the outcome still arrives through
    		// the listeners.
    		Log.d("JoySdk","loginGooglePlus 正在授权，请稍后。。。");
			// do nothing
    	}else{
    		Log.d("JoySdk","loginGooglePlus 没有授权过，开始授权");
    		mGoogleApiClient .connect(); 
    	}
    }
    GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
		@Override
		public void onConnectionSuspended(int cause) {
			// Attempt to reconnect
			JoySdkLogger.d("连接Google+服务失败，重新进行连接..");
			// The guard keeps the reconnect from running on a client that was never built.
			if (mGoogleApiClient != null) {
				mGoogleApiClient.connect();
			}
		}

		@Override
		public void onConnected(Bundle connectionHint) {
			// The Plus person id is forwarded with the same LoginOrBindType.GOOGLEPLUS that every
			// result path in this class uses.
			Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
			if (person != null) {
				JoySdkLogger.d("连接Google+服务成功返回数据:" + person);
				String id = person.getId();
				GoogleApi.getInstance().loginToZenranexThirdVerify(LoginOrBindType.GOOGLEPLUS, id);
			} else {
				JoySdkLogger.d("Google+请求返回数据为null");
				GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLEPLUS, "google+ Return null");
			}
		}
	};

	// 连接错误
	GoogleApiClient.OnConnectionFailedListener mOnConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
		@Override
		public void onConnectionFailed(ConnectionResult connectionResult) {
			JoySdkLogger.d("连接Google+失败，原因：" + connectionResult.toString());
			// A resolvable failure opens the Plus sign-in screen, whose result returns through
			// onActivityResult with code 30000.
			if (connectionResult.hasResolution()) {
				// 启动登录
				try {
					JoySdkLogger.d("启动Google+授权页面进行登录");
					connectionResult.startResolutionForResult(mActivity,REQUEST_CODE_SIGN_IN);
				} catch (IntentSender.SendIntentException e) {
					// The intent was canceled before it was sent. Attempt to
					// connect to
					// get an updated ConnectionResult.
					JoySdkLogger.e("Error sending the resolution Intent, connect() again.");
					// If the resolution intent cannot be sent, connecting again gets a fresh
					// ConnectionResult and this listener runs once more.
					mGoogleApiClient.connect();
				}
			} else {
				// An unresolvable failure ends the login with the library's message.
				GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLEPLUS, connectionResult.getErrorMessage());
			}
		}
	};
	public void logoutGooglePlus(){
		if(mGoogleApiClient!=null && mGoogleApiClient.isConnected()){
			// Unlike logout(), this leaves the client reconnecting, so one of the listeners above
			// runs again after the account is cleared.
			mGoogleApiClient.clearDefaultAccountAndReconnect();
		}
	}
	
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// 分享返回，授权返回
		if (requestCode == REQUEST_CODE_SIGN_IN) {
			Log.d("JoySdk", "reqeuest code sign in"+intent);
			// sign in with google ok
			if (responseCode == Activity.RESULT_OK) {
				Log.d("JoySdk", "reqeuest result ok"+intent);
				// Only a client that is not yet connected is reconnected; a connected one has
				// already reported or will report through onConnected.
				if(!mGoogleApiClient.isConnected()){
					Log.d("JoySdk", "reqeuest result ok reconnect");
					mGoogleApiClient.reconnect();
				}
			} else {
				Log.d("JoySdk", "reqeuest result error");
				String errorString;
				// RESULT_CANCELED means the user backed out; any other non-OK code is reported as
				// a resolution error.
				if(responseCode==Activity.RESULT_CANCELED){
					errorString = "google+ is canceled";
					GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLEPLUS, errorString);
				}else{
					errorString = "Error during resolving recoverable error";
					GoogleApi.getInstance().loginToError(LoginOrBindType.GOOGLEPLUS, errorString);
				}
				
			}
		} else if (requestCode == REQUEST_CODE_INTERACTIVE_POST) {
			if (responseCode == Activity.RESULT_OK ) {
				// For example, a link share confirmed by the user arrives with code 30002 and
				// RESULT_OK and is reported as (true, "GooglePlus_share_Link", intent).
				Locojoyplatform.getInstance().onShareResult(true, shareType, intent);
				Log.d("JoySdk", "分享成功");
			} else {
				Log.d("JoySdk", "分享失败");
				Locojoyplatform.getInstance().onShareResult(false, shareType, intent);
			}
			// Clearing the label keeps a stale type from being attached to the next share result.
			shareType = "";
		}
	}
	/**
	 * 分享链接到Google+
	 * @param activity
	 * @param map
	 */
	public void shareGooglePlusLink(Activity activity,
			HashMap<String, Object> map) {
		try {
			// When services are unavailable, only a log line is written and no share result is
			// reported.
			if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
				// The label is set before the map is read, so a failure below must clear it again,
				// as the catch does.
				shareType = "GooglePlus_share_Link";
				// A missing or non-String entry throws, and the catch below reports the failure.
				String contentUrl = (String) map.get("contentUrl");
				String desc = (String) map.get("desc");
				PlusShare.Builder builder = new PlusShare.Builder(activity);
				builder.setContentUrl(Uri.parse(contentUrl));
				// The URL is also used as the deep-link id, with no title, description or
				// thumbnail.
				builder.setContentDeepLinkId(contentUrl, null, null, null);
				builder.setText(desc);
				builder.setType("text/plain");
				// The outcome arrives later in onActivityResult under code 30002, not here.
				activity.startActivityForResult(builder.getIntent(), REQUEST_CODE_INTERACTIVE_POST);
			} else {
				Log.e("JoySdk", "Google服务无法使用");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("JoySdk", "google shared is error:" + e.getLocalizedMessage());
			// On failure, the exception message goes where the result Intent is passed in
			// onActivityResult.
			Locojoyplatform.getInstance().onShareResult(false, "GooglePlus_share_Link", e.getLocalizedMessage());
			shareType = "";
		}
	}
	
	/**
	 * 分享图片到Google+
	 * @param activity
	 * @param map
	 */
	public void shareGooglePlusPhoto(final Activity activity, final HashMap<String, Object> map) {
		try {
			if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
				// Both map values must be Strings; "imageUri" is read as a local file path, not as
				// a URI string.
				String imgUriString = (String) map.get("imageUri");
				String defaultText = (String) map.get("desc");
				shareType = "GooglePlus_share_photo";
				// A null path throws, and the catch below reports the failure; no share activity
				// starts.
				File file = new File(imgUriString);
				Uri imageuri = Uri.fromFile(file);
				PlusShare.Builder builder = new PlusShare.Builder(activity)
						.setText(defaultText).addStream(imageuri)
						.setType("image/*");
				Intent intent = builder.getIntent();
				activity.startActivityForResult(intent, REQUEST_CODE_INTERACTIVE_POST);
			} else {
				// As in the link share, unavailable services are only logged, and no share result
				// is reported.
				Log.d("JoySdk", "Google服务无法使用");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("JoySdk", "google shared is error:" + e.getLocalizedMessage());
			Locojoyplatform.getInstance().onShareResult(false, "GooglePlus_share_photo", e.getLocalizedMessage());
			shareType = "";
		}
	}
	// 注销
	public void logout(){
		// This disconnects and leaves the client idle, so the next login() takes its plain connect
		// branch.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
			mGoogleApiClient.disconnect();
		}
	}
  	/**
  	 * Set once in the constructor; used as builder context and as host of the resolution screens.
  	 */
  	Activity mActivity;
	

}
