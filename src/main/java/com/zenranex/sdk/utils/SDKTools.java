package com.zenranex.sdk.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SDKTools {

	public static boolean isNullOrEmpty(String str) {
		// A string of only whitespace counts as empty.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * A JSON object's entries with their values as strings; nested objects and arrays keep their
	 * JSON text. Bad JSON gives an empty map.
	 */
	public static Map<String, String> getMapForJson(String jsonStr) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject(jsonStr);
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Any value is stored as its toString(): a nested object or array keeps its JSON
				// text.
				map.put(key, json.get(key).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Returns null, not an empty object, if any entry cannot be put into the JSON object.
	 */
	public static JSONObject fromJsonObject(Map<String, Object> map) {
		// A null map fails at entrySet() inside the try, so it also gives null.
		try {
			JSONObject jsonObject = new JSONObject();
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				jsonObject.put(entry.getKey(), entry.getValue());
			}
			return jsonObject;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
