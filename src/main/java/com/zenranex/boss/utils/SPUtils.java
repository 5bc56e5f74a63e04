/*
 * Stores and reads string values in one private SharedPreferences file named by table, so both
 * helpers share the same key space.
 */
package com.zenranex.boss.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

	private static final String table = "zenranex_SDK_boss";
	
	/**
	 * Get String data
	 *
	 * @param context
	 * @param key
	 */
	public static String getString(Context context, String key) {
		// A key that was never saved comes back as an empty string rather than null.
		return context.getSharedPreferences(table, Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * Set String data 
	 */
	public static void saveString(Context context, String key, String value) {
		 SharedPreferences mySharedPreferences= context.getSharedPreferences(table, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = mySharedPreferences.edit();
		 editor.putString(key, value);
		 editor.commit();
	}

}
