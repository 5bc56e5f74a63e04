/*
 * Implements the SDK module hooks: construction installs the crash handler and clears the stored
 * user id. The request methods each build an HttpRequest from LJModuleRequestFactory, attach an
 * anonymous ResponseHandler and start it on the SDK's HTTP engine. Each handler turns success,
 * failure and lost connection into a call to the matching SDK result method or callback, with a
 * boolean and the raw content, the exception or a fixed text as payload.
 */
package com.zenranex.sdk.module;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.abstraction.IModule;
import com.zenranex.sdk.callback.ActivieCodeCallback;
import com.zenranex.sdk.callback.LJOrderResultCallback;
import com.zenranex.sdk.callback.ServerListCallback;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.http.ResponseHandler;
import com.zenranex.sdk.module.active.LJActiveCode;
import com.zenranex.sdk.module.appmonitor.AppMonitorHandler;
import com.zenranex.sdk.module.crash.CrashHandler;
import com.zenranex.sdk.module.handler.LJModuleRequestFactory;
import com.zenranex.sdk.module.serverlist.ServerList;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SPUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LJSModule implements IModule {

	/**
	 * Runs init on every construction, so each new instance resets the stored user id.
	 */
	public LJSModule() {
		init();
	}

	public void init() {
		onCrash();
		// Overwrites any saved userid with an empty string rather than removing the key.
		SPUtils.saveString(LJSDK.getInstance().getApplicationContext(), "userid", "");
	}

	@Override
	public void onCrash() {
		CrashHandler.getInstance().init(LJSDK.getInstance().getApplicationContext());
	}

	@Override
	public void onCustomerServiceFunction() {

	}

	// application monitor report
	@Override
	public void onAppMonitor() {
		AppMonitorHandler.getInstance().request();
	}

	@Override
	public void onActivationCode(final ActivieCodeCallback callback) {
		JoySdkLogger.d("服务器列表是否使用激活码");
		// The check only runs when no code dialog is showing already.
		if (!LJActiveCode.getInstance().isShowing()) {
			JoySdkLogger.d("是否使用激活码===show");
			// The check runs on the activity's UI thread, where Android requires view work to
			// happen; if a dialog is already showing, nothing is done and the callback is not
			// called.
			LJSDK.getInstance().getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LJActiveCode.getInstance().doActiveCodeCheck(callback);
				}
			});
		}
	}

	@Override
	public void onServerList(ServerListCallback callback) {
		ServerList.getInstance().init(callback);
	}

	@Override
	public void onInit() {
		createInitRequest();
	}

	/**
	 * 初始化请求
	 */
	public void createInitRequest() {
		HttpRequest httpRequest = LJModuleRequestFactory.createInit();
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				JoySdkLogger.d("start .........");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					JoySdkLogger.d("content:" + content);
					// A null body counts as a failed init; otherwise only a JSON object whose code
					// is 1 succeeds, so {"code":1} gives true and {"code":0} gives false.
					if (content == null) {
						LJSDK.getInstance().onInitResult(false, content);
					} else {
						JSONObject data = new JSONObject(content.toString());
						int code = data.getInt("code");
						if (1 == code) {
							LJSDK.getInstance().onInitResult(true, content);
						} else {
							LJSDK.getInstance().onInitResult(false, content);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					LJSDK.getInstance().onInitResult(false, content);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				JoySdkLogger.e("error:" + error.toString());
				// Here the payload is the exception itself, not a message.
				LJSDK.getInstance().onInitResult(false, error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				JoySdkLogger.e("onBadConnected:");
				LJSDK.getInstance().onInitResult(false, "Unable to connect to network");
			}
		});
		httpRequest.start(LJSDK.getInstance().getHttpEngine());
	}

	public void pay() {

	}

	@Override
	public void onRequestVeriLogin(HashMap<String, Object> params, final String loginType) {
		// The extra entry is cast to String before the request exists, so a non-String value
		// throws here and no callback is made.
		HttpRequest httpRequest = LJModuleRequestFactory.channelLoginVerification((String) params.get("extra"));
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
					// Every answer reaches onLoginResult once: the server's result as it is, an
					// empty or unreadable body and network failures as a result without a code,
					// which onLoginResult reports as a failed login.
					if (content == null || "".equals(content)) {
						LJSDK.getInstance().onLoginResult("login verify result is null", loginType);
						return;
					}
					// Any parsed object is passed on whole, whatever its code; judging success is
					// left to onLoginResult.
					JSONObject data = new JSONObject(content.toString());
					LJSDK.getInstance().onLoginResult(data, loginType);
				} catch (JSONException e) {
					e.printStackTrace();
					LJSDK.getInstance().onLoginResult(content, loginType);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// For RequestException subclasses this is their getMessage, such as the fixed text
				// of InvalidateResponseException.
				LJSDK.getInstance().onLoginResult(error.getLocalizedMessage(), loginType);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				LJSDK.getInstance().onLoginResult("Network connection failed", loginType);
			}
		});
		httpRequest.start(LJSDK.getInstance().getHttpEngine());
	}

	@Override
	public void onRequestPayOrder(final HashMap<String, Object> params, final LJOrderResultCallback listener) {
		HttpRequest httpRequest = LJModuleRequestFactory.channelRequestOrder(params);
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
					// Success needs code 1 and an order string: {"code":1,"order":"A1"} puts order
					// A1 into the caller's own params map and returns that map, while any other
					// code, or a missing order, returns false with the raw content.
					if (content == null || "".equals(content)) {
						listener.orderResult(false, content);
						return;
					}
					JSONObject data = new JSONObject(content.toString());
					int code = data.getInt("code");
					if (code == 1) {
						String order = data.getString("order");
						params.put("order", order);
						listener.orderResult(true, params);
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
				// The exception object itself is the failure payload.
				listener.orderResult(false, error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				listener.orderResult(false, "Network connection error");
			}
		});
		httpRequest.start(LJSDK.getInstance().getHttpEngine());
	}

}
