/*
 * Builds HttpRequest objects from a URL, a method name and an optional parameter map, flattening
 * the map into RequestParams. Nested maps are walked recursively into the same params. File values
 * are added as files, and every other value is added as its string form. The class also keeps two
 * process-wide values behind synchronized getters: a lazily drawn random id and a strictly
 * increasing seconds timestamp.
 */
package com.zenranex.official.sdk.http;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequestFactory {

	public BaseRequestFactory() {
	}

	protected static boolean isFirst;

	public static HttpRequest createRequest(String url, String method,
			Map<String, Object> objects) {
		return createRequest(url, method, objects, null);
	}

	public static HttpRequest createRequest(String url, String method,
			Map<String, Object> map, String sessionId) {

		RequestParams params = new RequestParams();
		// A null map yields empty params. If conversion throws, the error is logged and the
		// request is still built with the entries added before the failure.
		if (null != map) {
			try {
				convertMapToRequestParam(map, params);
			} catch (Exception e) {
				Log.e("TAG", "map转换json失败:%s"+e.toString());
			}

		}

		return new HttpRequest(url, method, params, null);

	}

	private static void convertMapToRequestParam(Map<String, Object> map,
			RequestParams params) {
		for (String key : map.keySet()) {
			Object sub = map.get(key);
			if (sub instanceof Map) {
				// Inner entries go into the same params under their own keys, so they share one
				// key space with the outer keys. The nested map's string form is then stored under
				// the outer key as well.
				convertMapToRequestParam((Map<String, Object>) sub, params);
				params.put(key, String.valueOf(sub));
			} else {
				if (sub instanceof File) {
					try {
						params.put(key, (File) sub);
					} catch (FileNotFoundException e) {
						// If put throws FileNotFoundException, only the stack trace is printed and
						// the loop moves on to the next key.
						e.printStackTrace();
					}
				} else {
					params.put(key, String.valueOf(sub));
				}

			}
		}
	}

	private static JSONObject convertMap2Json(Map<String, Object> map)
			throws JSONException {
		JSONObject jsonObject = new JSONObject();
		for (String key : map.keySet()) {

			Object sub = map.get(key);
			if (sub instanceof Map) {
				JSONObject subJsonObject = convertMap2Json((Map<String, Object>) sub);
				jsonObject.put(key, subJsonObject);
			} else {
				jsonObject.put(key, sub);
			}

		}
		return jsonObject;

	}

	public static long appId = 0;

	private static synchronized long getAppId() {
		// The value is drawn once, in the range 0 to 9999. A draw of 0 leaves it looking unset, so
		// the next call draws again.
		if (0 == appId) {
			appId = (long) (Math.random() * 10000);
		}
		return appId;
	}

	public static long lastTimeStamp = 0;

	/**
	 * Returns whole seconds since the epoch, but never a repeated or smaller value. For example,
	 * if two calls land in second 100, the second call returns 101, and a third call during second
	 * 100 or 101 returns 102.
	 */
	private static synchronized long getTimeStamp() {
		long currentTs = new Date().getTime() / 1000;
		if (currentTs <= lastTimeStamp) {
			lastTimeStamp++;
		} else {
			lastTimeStamp = currentTs;
		}
		return lastTimeStamp;
	}

}
