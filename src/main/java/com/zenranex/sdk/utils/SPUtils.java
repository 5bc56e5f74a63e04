/*
 * Stores and reads strings and longs in one private SharedPreferences file, using either the SDK's
 * context or a caller-supplied one. Every method opens the same file by name, so keys written
 * through any overload are visible to all others. Writes use commit, which blocks until the value
 * is saved to disk.
 */
package com.zenranex.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenranex.sdk.LJSDK;

public class SPUtils {
	/**
	 * Every method opens this file name, so all values share one key space and the same key holds
	 * only one value.
	 */
	private final static String table = "zenranex_applacationData";
	
	public synchronized static void saveString(String key, String value){
		SharedPreferences mySharedPreferences = LJSDK.getInstance().getContext().getSharedPreferences(table, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(key, value);
		// commit writes synchronously and returns a success flag, which is ignored here.
		editor.commit();
	}
	
	public static synchronized String getString(String key){
		SharedPreferences mySharedPreferences = LJSDK.getInstance().getContext().getSharedPreferences(table, Activity.MODE_PRIVATE);
		// A missing key reads as an empty string, so an absent value and a stored "" look the
		// same.
		return mySharedPreferences.getString(key, "");
	}
	
	public synchronized static void saveString(Context context, String key, String value){
		SharedPreferences mySharedPreferences = context.getSharedPreferences(table, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	
	public static synchronized  String getString(Context context, String key){
		SharedPreferences mySharedPreferences = context.getSharedPreferences(table, Activity.MODE_PRIVATE);
		return mySharedPreferences.getString(key, "");

	}
	
	/**
	 * The long methods are not synchronized, unlike the string methods.
	 */
	public static void saveLong(Activity mContext, String key, long time) {
	    SharedPreferences mySharedPreferences = mContext.getSharedPreferences(table, Activity.MODE_PRIVATE);
	    SharedPreferences.Editor editor = mySharedPreferences.edit();
	    editor.putLong(key, time);
	    editor.commit();
	}

	public static long getLong(Activity mContext, String key) {
	    SharedPreferences mySharedPreferences = mContext.getSharedPreferences(table, Activity.MODE_PRIVATE);
	    // A missing key reads as 0.
	    return mySharedPreferences.getLong(key, 0);
	}
	
}
