package com.zenranex.sdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK参数: the string settings of ljsdk.cfg, or of the init answer's config.
 */
public class SDKParams {

	private final Map<String, String> params;

	public SDKParams(Map<String, String> params) {
		// A null map becomes an empty one, so lookups never need a null check. A given map is kept
		// as is, so the caller's later changes to it show here.
		this.params = params == null ? new HashMap<String, String>() : params;
	}

	public boolean contains(String key) {
		return params.containsKey(key);
	}

	public String getString(String key) {
		return params.get(key);
	}

	/**
	 * "true" or "1" is true; a missing key is null.
	 */
	public Boolean getBoolean(String key) {
		String value = params.get(key);
		if (value == null) {
			return null;
		}
		// The "true" check ignores case, so "TRUE" is true. Any other text, including "0", "yes"
		// and "", is false.
		return "true".equalsIgnoreCase(value) || "1".equals(value);
	}

	@Override
	public String toString() {
		return params.toString();
	}
}
