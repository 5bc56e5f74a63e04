/*
 * Signs a player in to Google Play Games through a GoogleApiClient and reports the outcome to the
 * GoogleApi singleton. login() builds and connects the client, and the two listener fields carry
 * the result. On success, onConnected passes on the player id. On failure, onConnectionFailed
 * either starts a resolution screen or reports an error. The host Activity must forward its
 * onActivityResult here so that a finished resolution can reconnect the client or report a cancel.
 */
package com.zenranex.sdk.google;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.config.LoginOrBindType;
import com.zenranex.sdk.utils.JoySdkLogger;

public class GoogleGame {
	/**
	 * These request codes are matched in onActivityResult; 30000 is the code passed to
	 * startResolutionForResult below.
	 */
	private static final int REQUEST_CODE_ERROR_DIALOG = 30001;
	private static final int REQUEST_CODE_SIGN_IN = 30000;
	private static final int REQUEST_CODE_INTERACTIVE_POST = 30002;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Label passed back with each share result; it is reset to "" once a result for request code
	 * 30002 has been delivered.
	 */
	String shareType = "";

	/**
	 * The Activity is the context for the client builder and hosts the resolution screens, so it
	 * is the one whose results must reach onActivityResult.
	 */
	public GoogleGame(Activity activity) {
		this.mActivity = activity;
	}

	public void login() {
		// The client is built once, so a later call finds it connected and signs in anew.
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
					.addConnectionCallbacks(mConnectionCallbacks)
					.addOnConnectionFailedListener(mOnConnectionFailedListener)
					.addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
		}

		// Exactly one of three branches runs: restart a live session, wait for a pending connect,
		// or start a new one.
		if (mGoogleApiClient.isConnected()) {
			Log.d("JoySdk",
					"loginGoogleGame 已经授权过，清除授权，重新开始");
			// they already are authenticated
			Games.signOut(mGoogleApiClient);
			// Signing out needs a connected client, so it runs before disconnect; the following
			// connect makes onConnected or onConnectionFailed run again.
			mGoogleApiClient.disconnect();
			mGoogleApiClient.connect();
		} else if (mGoogleApiClient.isConnecting()) {
			// A second call while connecting starts nothing new; the pending attempt still ends in
			// one of the listeners below.
			Log.d("JoySdk", "loginGoogleGame 正在授权，请稍后。。。");
		} else {
			Log.d("JoySdk", "loginGoogleGame 没有授权过，开始授权");
			mGoogleApiClient.connect();
		}
	}

	GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
		@Override
		public void onConnectionSuspended(int cause) {
			// Attempt to reconnect
			JoySdkLogger.d("连接Google Game服务失败，重新进行连接..");
			if (mGoogleApiClient != null) {
				// The suspend callback cannot run before login() has built the client, but the
				// null guard keeps a stray call harmless.
				mGoogleApiClient.connect();
			}
		}

		@Override
		public void onConnected(Bundle connectionHint) {
			// The player id is forwarded with the same LoginOrBindType.GOOGLEGAMES that every result
			// path in this class uses.
			Player player = Games.Players.getCurrentPlayer(mGoogleApiClient);
			if (player != null) {
				JoySdkLogger.d("连接Google Game服务成功返回数据:" + player);
				String id = player.getPlayerId();
				GoogleApi.getInstance().loginToZenranexThirdVerify(
						LoginOrBindType.GOOGLEGAMES, id);
			} else {
				JoySdkLogger.d("Google Game请求返回数据为null");
				GoogleApi.getInstance().loginToError(
						LoginOrBindType.GOOGLEGAMES,
						"google Game Return null");
			}
		}
	};

	// 连接错误
	GoogleApiClient.OnConnectionFailedListener mOnConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
		@Override
		public void onConnectionFailed(ConnectionResult connectionResult) {
			JoySdkLogger.d("连接Google Game失败，原因：" + connectionResult.toString());
			// With a resolution, the sign-in screen opens and the flow continues in
			// onActivityResult with code 30000, for example RESULT_OK, then reconnect, then
			// onConnected.
			if (connectionResult.hasResolution()) {
				// 启动登录
				try {
					JoySdkLogger.d("启动Google Game授权页面进行登录");
					connectionResult.startResolutionForResult(mActivity,
							REQUEST_CODE_SIGN_IN);
				} catch (IntentSender.SendIntentException e) {
					// The intent was canceled before it was sent. Attempt to
					// connect to
					// get an updated ConnectionResult.
					JoySdkLogger
							.e("Error sending the resolution Intent, connect() again.");
					mGoogleApiClient.connect();
				}
			} else {
				// Without a resolution, the login ends here with the library's error message.
				GoogleApi.getInstance().loginToError(
						LoginOrBindType.GOOGLEGAMES,
						connectionResult.getErrorMessage());
			}
		}
	};

	public void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		// 分享返回，授权返回
		if (requestCode == REQUEST_CODE_SIGN_IN) {
			Log.d("JoySdk", "reqeuest code sign in");
			// sign in with google ok
			if (responseCode == Activity.RESULT_OK) {
				Log.d("JoySdk", "reqeuest result ok");
				// A client that is already connected will report through onConnected without help,
				// so a reconnect is only forced when it is not.
				if (!mGoogleApiClient.isConnected()) {
					Log.d("JoySdk", "reqeuest result ok reconnect");
					mGoogleApiClient.reconnect();
				}
			} else {
				Log.d("JoySdk", "reqeuest result error");
				String errString;
				// A user cancel and any other non-OK code are reported with different messages,
				// and both end the login attempt.
				if (responseCode == Activity.RESULT_CANCELED) {
					errString = "google Game is canceled";
					GoogleApi.getInstance().loginToError(
							LoginOrBindType.GOOGLEGAMES, errString);
				} else {
					errString = "Error during resolving recoverable error";
					GoogleApi.getInstance().loginToError(
							LoginOrBindType.GOOGLEGAMES, errString);
				}

			}
		} else if (requestCode == REQUEST_CODE_INTERACTIVE_POST) {
			if (responseCode == Activity.RESULT_OK) {
				Locojoyplatform.getInstance().onShareResult(true, shareType,
						intent);
				Log.d("JoySdk", "分享成功");
			} else {
				Log.d("JoySdk", "分享失败");
				Locojoyplatform.getInstance().onShareResult(false, shareType,
						intent);
			}
			// Resetting the label keeps the next share result from carrying this one's type.
			shareType = "";
		}
	}

	// 注销
	public void logout() {
		// A client that is not connected is left alone; the built client is kept, so the next
		// login() takes its connect branch.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			Games.signOut(mGoogleApiClient);
			mGoogleApiClient.disconnect();
		}
	}

	Activity mActivity;

	public GoogleApiClient getGoogleGameApiClient() {
		// Returns null until login() has been called once.
		return mGoogleApiClient;
	}
}
