/*
 * Static logging helpers that write to Android's log and to standard output, but only while the
 * SDK parameter "logger" turns debugging on. Each call reads that parameter again, so changing it
 * takes effect on the next message.
 */
package com.zenranex.sdk.utils;

import android.util.Log;

import com.zenranex.sdk.LJSDK;

public class JoySdkLogger {
	private static final String TAG = "JoySdk";

	/**
	 * Throwing here keeps even reflective construction from making an instance, so only the static
	 * methods are used.
	 */
	private JoySdkLogger() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	// isDebug 判断本地调试
	public static Boolean isDebug() {
		// The value is looked up again on every log call.
		String debug = LJSDK.getInstance().getSDKParams().getString("logger");
		// Any value other than exactly "false" turns logging on, so "true" or "1" enables it; a
		// missing value disables it.
		if (null != debug && !"false".equals(debug)) {
			return true; // 调试状态
		}
		return false; // 发布正式版
	}

	public static void i(String msg) {
		if (isDebug()) {
			Log.i(TAG, msg);
			systemOut(msg);
		}
	}

	public static void d(String msg) {
		if (isDebug()) {
			Log.d(TAG, msg);
			systemOut(msg);
		}
	}

	public static void e(String msg) {
		if (isDebug()) {
			Log.e(TAG, msg);
			systemOut(msg);
		}
	}

	public static void v(String msg) {
		if (isDebug()) {
			Log.v(TAG, msg);
			systemOut(msg);
		}
	}

	public static void i(String tag, String msg) {
		if (isDebug()) {
			Log.i(tag, msg);
			systemOut(msg);
		}
	}

	public static void d(String tag, String msg) {
		if (isDebug()) {
			Log.d(tag, msg);
			systemOut(msg);
		}
	}

	public static void e(String tag, String msg) {
		if (isDebug()) {
			Log.e(tag, msg);
			systemOut(msg);
		}
	}

	public static void v(String tag, String msg) {
		if (isDebug()) {
			Log.v(tag, msg);
			systemOut(msg);
		}
	}

	/**
	 * The message is also printed without its tag, so console output cannot tell levels or tags
	 * apart.
	 */
	public static void systemOut(String string) {
		System.out.println(string);
	}
}
