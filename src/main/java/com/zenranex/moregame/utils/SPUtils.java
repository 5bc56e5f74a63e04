package com.zenranex.moregame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The more-game SDK's preferences: user values (account, mode) in one file, counters in files
 * named by the caller.
 */
public class SPUtils {
	private final static String USER = "zenranex_moregame_user";

	/**
	 * A missing key gives "".
	 */
	public static synchronized String getUserString(Context context, String key) {
		return context.getSharedPreferences(USER, Context.MODE_PRIVATE).getString(key, "");
	}

	public static synchronized void saveUserString(Context context, String key, String value) {
		// commit writes synchronously. Because the methods are synchronized, a read after a save
		// on any thread sees the value.
		context.getSharedPreferences(USER, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * A missing key gives 0.
	 */
	public static synchronized int getInt(Context context, String name, String key) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, 0);
	}

	public static synchronized void saveInt(Context context, String name, String key, int value) {
		// The name picks the preferences file, so counters only share the user file when name
		// equals USER.
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}
}
