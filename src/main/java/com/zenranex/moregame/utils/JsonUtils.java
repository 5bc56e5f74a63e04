package com.zenranex.moregame.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe JSON reads: a missing or wrong value gives null, "" or 0 instead of an exception.
 */
public class JsonUtils {

	public static JSONObject str2JsonObj(String str) {
		try {
			// Null or malformed text gives null instead of throwing.
			return new JSONObject(str);
		} catch (Exception e) {
			return null;
		}
	}

	public static int geti(JSONObject obj, String key) {
		// optInt gives 0 for a missing or non-numeric value, so a 0 cannot be told apart from an
		// absent key.
		return obj == null ? 0 : obj.optInt(key);
	}

	public static String gets(JSONObject obj, String key) {
		return obj == null ? "" : obj.optString(key);
	}

	public static JSONArray getArr(JSONObject obj, String key) {
		return obj == null ? null : obj.optJSONArray(key);
	}

	public static JSONObject get(JSONArray array, int index) {
		return array == null ? null : array.optJSONObject(index);
	}
}
