package com.zenranex.official.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The platform's stored values; strings and times go through the SDK's SPUtils, in its same
 * preferences file.
 */
public class SPUtils {
	private final static String table = "zenranex_applacationData";

	public static int getInt(Context context, String key) {
		// A missing key gives 0.
		return context.getSharedPreferences(table, Activity.MODE_PRIVATE).getInt(key, 0);
	}

	public static void saveInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(table, Activity.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		// commit writes synchronously, so a getInt right after this call sees the value.
		editor.commit();
	}

	public static long getLong(Activity context, String key) {
		return com.zenranex.sdk.utils.SPUtils.getLong(context, key);
	}

	public static void saveLong(Activity context, String key, long value) {
		com.zenranex.sdk.utils.SPUtils.saveLong(context, key, value);
	}

	public static String getUserString(Context context, String key) {
		return com.zenranex.sdk.utils.SPUtils.getString(context, key);
	}

	public static void saveUserString(Context context, String key, String value) {
		com.zenranex.sdk.utils.SPUtils.saveString(context, key, value);
	}
}
