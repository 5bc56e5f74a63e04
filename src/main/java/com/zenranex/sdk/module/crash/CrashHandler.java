/*
 * Installs itself as the process-wide handler for uncaught exceptions and turns each crash into an
 * HTTP upload of the stack trace plus device details. init must run first: it stores the context,
 * remembers the handler that was installed before, and saves game, SDK version, channel and device
 * identifiers to preferences, which LJModuleRequestFactory.createCrashLogRequest reads back when a
 * crash is reported. On a crash, uncaughtException collects device info into the shared
 * mDeviceCrashInfo object, starts the upload, and then either hands the crash to the previous
 * handler or waits and kills the process.
 */
package com.zenranex.sdk.module.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.config.LJUrlConfig;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.http.ResponseHandler;
import com.zenranex.sdk.module.handler.LJModuleRequestFactory;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.utils.AppUtils;
import com.zenranex.sdk.utils.JoySdkLogger;
import com.zenranex.sdk.utils.SPUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 * 
 */
public class CrashHandler implements UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";
	public static final boolean DEBUG = false;

	private Context mContext;

	/**
	 * Handler that was installed before init, kept so that crashes this class declines can be
	 * passed on to it.
	 */
	private UncaughtExceptionHandler mDefaultHandler;
	private static CrashHandler INSTANCE;
	/**
	 * Shared between collectCrashDeviceInfo and the upload and kept for the life of the instance,
	 * so a later collection overwrites keys of the same name instead of starting from an empty
	 * object.
	 */
	JSONObject mDeviceCrashInfo = new JSONObject();
	/**
	 * These names double as preference keys; createCrashLogRequest looks them up through SPUtils
	 * to fill the crash report.
	 */
	public static final String GAME_ID = "gameId";
	public static final String SDK_VERSION = "sdkVersion";
	public static final String CHANNEL = "channel";
	public static final String APP_ID = "appId";
	public static final String DEVICE_ID = "deviceId";
	public static final String USER_ID = "userid";

	private static final String VERSION_NAME = "versionName";
	private static final String VERSION_CODE = "versionCode";

	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		// Creates the instance on the first call and hands back that same instance on later calls.
		if (INSTANCE == null) {
			INSTANCE = new CrashHandler();
		}
		return INSTANCE;
	}

	/** 
	 * init 
	 * @param ctx
	 */
	public void init(Context ctx) {
		JoySdkLogger.d("init CrashHandler");
		mContext = ctx;
		// The current default must be read before this object replaces it; otherwise
		// mDefaultHandler would point back at this handler.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		// Runs after mContext is assigned because every preference write needs the context.
		saveInfo();
	}
	/**
	 * save info to preference
	 */
	private void saveInfo() {
		SPUtils.saveString(mContext, GAME_ID, LJSdkDataApi.getInstance().getGameID());
		SPUtils.saveString(mContext, SDK_VERSION, LJSdkDataApi.getInstance().getSDKVersionCode());
		SPUtils.saveString(mContext, CHANNEL, LJSdkDataApi.getInstance().getChannelNumber());
		SPUtils.saveString(mContext, DEVICE_ID, AppUtils.getDeviceId(mContext));

	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		JoySdkLogger.d("uncaughtException：" + ex);
		// The previous handler is used only when handleException returns false and a previous
		// handler exists; every other case, including false with no previous handler, falls
		// through to killing the process.
		if (!handleException(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// Gives the upload started in handleException up to five seconds before the
				// process is killed.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				Log.e("TAG", "Error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

	private boolean handleException(final Throwable ex) {
		JoySdkLogger.d("handleException：" + ex);
		// collect device params
		collectCrashDeviceInfo(mContext);	
		// The upload is started before the message check, so a report is sent whichever way the
		// crash is then handled.
		uploadCrashLogReq(getCrashMsg(ex));
		if (ex == null) {
			Log.w(TAG, "handleException --- ex==null");
		} else {
			final String msg = ex.getLocalizedMessage();
			// A throwable with no localized message counts as not handled, which lets
			// uncaughtException pass it to the previous handler.
			if (msg == null) {
				return false;
			} else {
				JoySdkLogger.d("msg：" + msg);
			}
		}
		return true;
	}

	/**
	 * get crash msg
	 */
	private String getCrashMsg(Throwable ex) {
		Writer info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Walks the cause chain and prints the trace of each cause in turn into the same buffer.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		String result = info.toString();
		JoySdkLogger.d("result:" + result);
		return result;
	}

	/**
	 * 收集设备参数信息
	 * 
	 * @param ctx
	 */
	public void collectCrashDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			// Version name and code are added first; the code is turned into a string so every
			// value in the object is text.
			if (pi != null) {
				mDeviceCrashInfo.put(VERSION_NAME, pi.versionName);
				mDeviceCrashInfo.put(VERSION_CODE, "" + pi.versionCode);
			}
			Field[] fields = Build.class.getDeclaredFields();
			// Copies every static field declared on Build, such as MODEL or BRAND, as a string
			// keyed by the field name; a field that cannot be read is logged and skipped.
			for (Field field : fields) {
				try {
					field.setAccessible(true);
					mDeviceCrashInfo.put(field.getName(), "" + field.get(null));
				} catch (Exception e) {
					Log.e(TAG, "Error while collect crash info", e);
				}
			}
			mDeviceCrashInfo.put("resolution", getResolution(ctx));
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Error while collect package info", e);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/** upload crash log */
	private void uploadCrashLogReq(final String ex) {
		JoySdkLogger.d("uploadCrashLogReq(String ex)：" + ex);

		// The request takes its identifiers from the saved preferences and its device details from
		// mDeviceCrashInfo, so collectCrashDeviceInfo has to run before this.
		final HttpRequest httpRequest = LJModuleRequestFactory.createCrashLogRequest(mContext,LJUrlConfig.getCrashUrl(), ex,mDeviceCrashInfo);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				JoySdkLogger.d("uploadCrashLogReq=================onStart");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("uploadCrashLogReq=" + content);
				
				JoySdkLogger.d("TAG", content.toString());

			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				System.out.println("uploadCrashLogReq=" + error.toString());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				JoySdkLogger.d("uploadCrashLogReq=================onBadConnected");
			}
		});
		// The response callbacks above only log, so the result of the upload does not change how
		// the crash is handled.
		httpRequest.start(LJSDK.getInstance().getHttpEngine());

	}

	/**
	 * Builds a separate table of selected device details and does not touch mDeviceCrashInfo.
	 */
	public Hashtable<String, Object> getDevice(Context context) {
		Hashtable<String, Object> mobile = new Hashtable<String, Object>();

		try {
			PackageManager mPackageManager = context.getPackageManager();
			PackageInfo mPackageInfo = null;
			try {
				mPackageInfo = mPackageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			mobile.put("MANUFACTURER", "" + Build.MANUFACTURER);// 厂商
			mobile.put("DEVICE", "" + Build.DEVICE);// 机型
			mobile.put("BOARD", "" + Build.BOARD);
			mobile.put("BRAND", "" + Build.BRAND);
			mobile.put("DISPLAY", "" + Build.DISPLAY);
			mobile.put("MODEL", "" + Build.MODEL);// 型号
			mobile.put("SDK_INT", "" + Build.VERSION.SDK_INT);// 系统版本号
			mobile.put("RELEASE", "" + Build.VERSION.RELEASE);// 系统版本名
			mobile.put("PRODUCT", "" + Build.PRODUCT);// 产品
		
			
			// If the package lookup failed, mPackageInfo is null and this line throws; the outer
			// catch swallows it, so the version and resolution entries are left out. A null
			// versionName also throws here, because Hashtable rejects null values.
			mobile.put("versionName", mPackageInfo.versionName);
			mobile.put("versionCode", String.valueOf(mPackageInfo.versionCode));
			mobile.put("resolution", getResolution(context));
			JoySdkLogger.d("收集设备信息："+mobile.toString());

		} catch (Exception e) {
			;
		}
		return mobile;

	}

	/**
	 * Returns the longer side first and the shorter side second, whatever the orientation: width
	 * 1080 and height 1920 give 1920x1080, and a landscape 1920 by 1080 screen gives the same
	 * string.
	 */
	private String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenHeight = dm.heightPixels;
		int screenWeight = dm.widthPixels;
		if (screenHeight > screenWeight) {
			screenHeight = dm.heightPixels;
		} else {
			screenHeight = dm.widthPixels;
		}
		String screenHeightStr = String.valueOf(screenHeight);
		// Width is capped at the height, so together with the branch above it becomes the smaller
		// of the two sides.
		if (screenWeight >= dm.heightPixels) {
			screenWeight = dm.heightPixels;
		}
		String screenWeightStr = String.valueOf(screenWeight);
		StringBuffer sb = new StringBuffer();
		sb.append(screenHeightStr).append("x").append(screenWeightStr);
		return sb.toString();
	}

};
