/*
 * Central singleton that joins the host application, the game activity and the plugin APIs. During
 * attachBaseContext it reads the SDK parameters, plugin info and meta-data through PluginFactory,
 * builds the HTTP engine, and creates proxy application listeners by reflection; those listeners
 * then receive the attach, create and configuration-change events. The game calls init with its
 * activity. Results reaching onInitResult, onLoginResult and the other on* methods go out to every
 * registered ILJSDKListener. Activity lifecycle calls go to the registered IActivity callbacks,
 * and onDestroy drops every list except the application listeners.
 */
package com.zenranex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zenranex.sdk.abstraction.IActivity;
import com.zenranex.sdk.abstraction.IApplication;
import com.zenranex.sdk.callback.ActivieCodeCallback;
import com.zenranex.sdk.callback.ILJSDKListener;
import com.zenranex.sdk.callback.IModuleCallback;
import com.zenranex.sdk.callback.ServerListCallback;
import com.zenranex.sdk.factory.PluginFactory;
import com.zenranex.sdk.http.HttpEngine;
import com.zenranex.sdk.http.exception.ApiErrorException;
import com.zenranex.sdk.plugin.LJAnalyticsAPI;
import com.zenranex.sdk.plugin.LJModuleAPI;
import com.zenranex.sdk.plugin.LJPayAPI;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.plugin.LJSharedAPI;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.zenranex.sdk.utils.AppUtils;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SDKParams;
import com.zenranex.sdk.utils.SDKTools;
import com.zenranex.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * @Description LJSDK 的核心类
 */
public class LJSDK {

	/**
	 * Game-side listeners; setSDKListener keeps each one only once, and every on* result method
	 * notifies them in registration order.
	 */
	private List<ILJSDKListener> listeners;
	private List<IModuleCallback> moudleCallbacks;
	/**
	 * Proxy application listeners built in onAppAttachBaseContext; unlike the other lists they
	 * survive onDestroy.
	 */
	private List<IApplication> applicationListeners;
	private List<IActivity> activityCallbacks;
	/**
	 * Current game activity, set by init or setActivity; it supplies the device id and the
	 * analytics account.
	 */
	private Activity context;
	private Application application;
	private static LJSDK instance;
	/**
	 * Read from the packaged config by PluginFactory during attach, whereas sdkInitParams is built
	 * from the server config in onInitResult.
	 */
	private SDKParams developInfo;
	private SDKParams sdkInitParams;
	private Bundle metaData;
	private Handler mainThreadHandler;
	private HttpEngine httpEngine;

	public HttpEngine getHttpEngine() {
		return httpEngine;
	}

	private LJSDK() {
		// Binding the handler to the main looper lets runOnMainThread post from any thread.
		this.mainThreadHandler = new Handler(Looper.getMainLooper());
		this.listeners = new ArrayList<ILJSDKListener>();
		this.activityCallbacks = new ArrayList<IActivity>(1);
		this.applicationListeners = new ArrayList<IApplication>();
		this.moudleCallbacks = new ArrayList<IModuleCallback>();
	}

	/**
	 * Created lazily on the first call, with no locking around the null check.
	 */
	public static LJSDK getInstance() {
		if (instance == null) {
			instance = new LJSDK();

		}
		return instance;
	}

	/**
	 * 
	 * @Description 获取SDK配置参数
	 * 
	 */
	public SDKParams getSDKParams() {
		return this.developInfo;
	}

	public SDKParams getSdkInitParams() {
		return this.sdkInitParams;
	}

	/**
	 * 
	 * @Descripton 获取配置的meta-data
	 */
	public Bundle getMetaData() {
		return metaData;
	}

	/**
	 * 
	 * @Description 设置回调监听
	 */
	public void setSDKListener(ILJSDKListener listener) {
		// Null listeners and ones already present (compared by equals) are ignored, so registering
		// twice does not double the callbacks.
		if (!this.listeners.contains(listener) && listener != null) {
			this.listeners.add(listener);
		}
	}

	public void setActivityCallback(IActivity callback) {
		// Follows the same rules as setSDKListener: null and duplicates are ignored.
		if (!this.activityCallbacks.contains(callback) && callback != null) {
			this.activityCallbacks.add(callback);
		}
	}

	public void init(Activity context) {
		this.context = context;
		// 保存设备号
		if (TextUtils.isEmpty(SPUtils.getString("android_device"))) {
			SPUtils.saveString("android_device",
					AppUtils.getDeviceId(getContext()));
		}

		LJModuleAPI.getInstance().onInit();
		LJAnalyticsAPI.getInstance().init();
	}

	public void setActivity(Activity context) {
		this.context = context;
	}

	public void runOnMainThread(Runnable runnable) {
		// Posting always queues the runnable, even from the main thread, so it runs later rather
		// than inline; the activity fallback is reached only if the handler is null.
		if (mainThreadHandler != null) {
			this.mainThreadHandler.post(runnable);
		} else if (context != null) {
			context.runOnUiThread(runnable);
		}
	}

	/**
	 * 
	 * @Description 获取 Activity context
	 */
	public Activity getContext() {
		return context;
	}

	/**
	 * 
	 * @Description 获取 Application context
	 */
	public Context getApplicationContext() {
		// Requires onAppAttachBaseContext or onAppCreate to have set the application first.
		return this.application.getApplicationContext();
	}

	public Application getApplication() {
		return application;
	}

	public void onAppCreate(Application application) {

		// Runs after attach, so the proxy listeners built there get onProxyCreate before the
		// module API initialises.
		this.application = application;
		for (IApplication lis : applicationListeners) {
			lis.onProxyCreate();
		}

		LJModuleAPI.getInstance().init();
	}

	public void onAppAttachBaseContext(Application application, Context context) {
		this.application = application;
		// All four lists are cleared so that listeners from an earlier attach on this singleton do
		// not linger.
		this.applicationListeners.clear();
		this.listeners.clear();
		this.moudleCallbacks.clear();
		this.activityCallbacks.clear();
		developInfo = PluginFactory.getInstance().getSDKParams(context);
		PluginFactory.getInstance().loadPluginInfo(context);
		metaData = PluginFactory.getInstance().getMetaData(context);

		List<String> applications = PluginFactory.getInstance()
				.getApplications();
		// This class name is always appended, so it is tried even when no plugin lists an
		// application; if it cannot be loaded, newApplicationInstance returns null and the name is
		// skipped.
		applications.add("com.zenranex.boss.LJBossApplication");

		// 日志输出
		JoySdkLogger.d("cfg文件内容：" + developInfo);
		httpEngine = new HttpEngine();
		httpEngine.setTimeout(30000); // 设置超时时间30秒

		if (applications != null && applications.size() > 0) {
			String proxy = null;
			// Empty names are skipped, and each class that instantiates becomes a listener, kept
			// in list order.
			for (String app : applications) {
				proxy = app;
				if (!TextUtils.isEmpty(proxy)) {
					Log.d("LJSDK", "add a new application listener:" + proxy);
					IApplication proxyApp = newApplicationInstance(application,
							proxy);
					if (proxyApp != null) {
						this.applicationListeners.add(proxyApp);
					}
				}
			}
		}

		// Listeners receive the base context only after all of them are built, and in the same
		// order.
		for (IApplication lis : applicationListeners) {
			lis.onProxyAttachBaseContext(context);
		}

	}

	public void onAppConfigurationChanged(Application application,
			Configuration newConfig) {
		// Only the proxy listeners are told of configuration changes.
		for (IApplication lis : applicationListeners) {
			lis.onProxyConfigurationChanged(newConfig);
		}
	}

	/**
	 * Builds a proxy application by reflection. The class needs an accessible no-argument
	 * constructor and must implement IApplication; any failure, including a failed cast, is
	 * printed and gives null.
	 */
	private IApplication newApplicationInstance(Application application,
			String proxyAppName) {
		IApplication app = null;
		if (proxyAppName == null
				|| SDKTools.isNullOrEmpty(proxyAppName)) {
			return app;
		}

		// 以"."开头的类名补全包名
		if (proxyAppName.startsWith(".")) {
			// Example: with package com.game, the name .MyApp becomes com.game.MyApp.
			proxyAppName = getApplication().getPackageName() + proxyAppName;
		}
		Class proxyCls;
		try {
			proxyCls = Class.forName(proxyAppName);
			if (proxyCls == null) {
				return app;
			}
			app = (IApplication) proxyCls.newInstance();

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return app;
	}

	// 回调函数

	public void onInitResult(Boolean isSuccess, Object result) {

		// On success the result text must be JSON holding a string "config". It is saved under
		// "config" and read back to build sdkInitParams from its key-value map.
		if (isSuccess) {
			try {
				JSONObject json = new JSONObject(result.toString());
				String config = json.getString("config");
				SPUtils.saveString("config", config);
				sdkInitParams = new SDKParams(SDKTools.getMapForJson(SPUtils
						.getString("config")));
				System.out.println("sdkInitParams:" + sdkInitParams);
			} catch (Exception e) {
				// A parse failure is only printed; sdkInitParams keeps its earlier value and the
				// plugin inits below still run.
				e.printStackTrace();
			}

			// The module monitor starts before the user, pay and share APIs initialise.
			LJModuleAPI.getInstance().onAppMonitor();
			LJUserAPI.getInstance().init();
			LJPayAPI.getInstance().init();
			LJSharedAPI.getInstance().init();
		}

		// Listeners hear the outcome whether or not it succeeded, after any inits above.
		for (ILJSDKListener listener : listeners) {
			listener.onInitResult(isSuccess, result);
		}

	}

	public void getServerList(ServerListCallback callback) {
		LJModuleAPI.getInstance().onServerList(callback);
	}

	public void onLoginResult(final Object result, final String loginType) {

		// {"accountid":"106","code":"1"}
		System.out.println("登陆结果回调---locojoy登陆:" + result);
		try {
			JSONObject json = new JSONObject(result.toString());
			String code = json.getString("code");
			// Only code "1" counts as success: the sample above stores the whole result as the
			// channel result and sends account 106 to analytics, while any other code clears the
			// channel result to an empty string.
			if ("1".equals(code)) {
				LJUserAPI.getInstance().setChannelResult(result);
				LJAnalyticsAPI.getInstance().setAccount(context,
						json.getString("accountid"));

			} else {
				LJUserAPI.getInstance().setChannelResult("");
			}

			// With the activation switch on, listeners are notified only from the code callback:
			// they get the original result when a code was accepted, and otherwise the cancel
			// error result.
			if (LJSdkDataApi.getInstance().isActiveSwitch()) {
				LJModuleAPI.getInstance().onActivationCode(
						new ActivieCodeCallback() {

							@Override
							public void onCallback(Boolean isActivieCode) {

								// a cancelled code dialog ends the login as failed (2003)
								for (ILJSDKListener listener : listeners) {
									listener.onLoginResult(isActivieCode ? result : new ApiErrorException(
											ApiErrorException.ApiErrorType.USER_ACTIVE_CODE_CANCEL_ERROR).getResult(), loginType);
								}

							}
						});
				// Returning here skips the plain notification below, so listeners are told only
				// once.
				return;
			}

		} catch (Exception e) {

		}

		// Reached when the switch is off or when parsing threw, for example on a non-JSON result
		// or a missing "code" or "accountid". The exception is discarded and the raw result is
		// forwarded unchanged.
		for (ILJSDKListener listener : listeners) {
			listener.onLoginResult(result, loginType);
		}

	}

	public void onBindResult(Object result, String bindType) {
		for (ILJSDKListener listener : listeners) {
			listener.onBindResult(result, bindType);
		}
	}

	public void onSwitchAccount() {

		for (ILJSDKListener listener : listeners) {
			listener.onSwitchAccount();
		}

	}

	public void onSwitchAccount(Object result) {
		for (ILJSDKListener listener : listeners) {
			listener.onSwitchAccount(result);
		}
	}

	public void onLogout() {
		// The channel result is cleared before listeners are told of the logout.
		LJUserAPI.getInstance().setChannelResult("");
		for (ILJSDKListener listener : listeners) {
			listener.onLogout();
		}
	}

	public void onPayResult(Boolean isPay, int type, Object result) {

		for (ILJSDKListener listener : listeners) {
			listener.onPayResult(isPay, type, result);
		}

	}

	public void onShare(Boolean isShare, String type, Object result) {

		for (ILJSDKListener listener : listeners) {
			listener.onShare(isShare, type, result);
		}
	}

	public void onGetMsg(Boolean isGetMsg, String type, Object result) {

		for (ILJSDKListener listener : listeners) {
			listener.onGetMsg(isGetMsg, type, result);
		}
	}

	// activity生命周期监听
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// This and each lifecycle method below forward the call to every IActivity callback in
		// registration order.
		if (this.activityCallbacks != null) {
			for (IActivity callback : this.activityCallbacks) {
				callback.onActivityResult(requestCode,
						resultCode, data);
			}
		}
	}

	public void onBackPressed() {
		if (this.activityCallbacks != null) {
			for (IActivity callback : this.activityCallbacks) {
				callback.onBackPressed();
			}
		}
	}

	public void onCreate() {
		if (this.activityCallbacks != null) {
			for (IActivity callback : this.activityCallbacks) {
				callback.onCreate();
			}
		}
	}

	public void onStart() {
		if (this.activityCallbacks != null) {
			for (IActivity callback : this.activityCallbacks) {
				callback.onStart();
			}
		}

	}

	public void onPause() {
		if (this.activityCallbacks != null) {
			for (IActivity callback : this.activityCallbacks) {
				callback.onPause();
			}
		}

	}

	public void onResume() {
		if (this.activityCallbacks != null) {
			for (IActivity callback : this.activityCallbacks) {
				callback.onResume();
			}
		}
	}

	public void onNewIntent(Intent newIntent) {
		if (this.activityCallbacks != null) {
			for (IActivity callback : this.activityCallbacks) {
				callback.onNewIntent(newIntent);
			}
		}
	}

	public void onStop() {
		if (this.activityCallbacks != null) {
			for (IActivity callback : this.activityCallbacks) {
				callback.onStop();
			}
		}
	}

	public void onDestroy() {
		if (this.activityCallbacks != null) {
			for (IActivity callback : this.activityCallbacks) {
				callback.onDestroy();
			}
		}

		// After forwarding, the activity callbacks, SDK listeners and module callbacks are
		// dropped. The game must register again through setSDKListener and setActivityCallback
		// before later events reach it; application listeners stay.
		if (this.activityCallbacks != null) {
			this.activityCallbacks.clear();
		}
		if (this.listeners != null) {
			this.listeners.clear();
		}
		if (this.moudleCallbacks != null) {
			this.moudleCallbacks.clear();
		}
	}

	public void onRestart() {
		if (this.activityCallbacks != null) {
			for (IActivity callback : this.activityCallbacks) {
				callback.onRestart();
			}
		}
	}
}
