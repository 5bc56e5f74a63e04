package com.zenranex.official.sdk.utils;

/**
 * The platform's names for the SDK's digest and encoding helpers.
 */
public class SysUtils {

	public static String getMD5(String str) {
		return com.zenranex.sdk.utils.SysUtils.getMD5(str);
	}

	public static String baseEncode(String str) {
		return com.zenranex.sdk.utils.SysUtils.baseEncode(str);
	}
}
