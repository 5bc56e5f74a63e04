package com.zenranex.sdk.utils;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.MessageDigest;

public class SysUtils {

	/**
	 * The lower-case hex MD5 of the UTF-8 bytes.
	 */
	public static String getMD5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest(str.getBytes("UTF-8"))) {
				// Masking to 0..255 keeps each byte to two hex digits. For example, byte -1 gives
				// "ff", and the whole digest is 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// A null string also ends here, through the exception, and gives "".
			return "";
		}
	}

	/**
	 * Base64 of the UTF-8 bytes, on one line; null gives "".
	 */
	public static String baseEncode(String str) {
		if (str == null) {
			return "";
		}
		try {
			// NO_WRAP leaves out the line breaks and the trailing newline that the default flags
			// add.
			return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getURLEncode(String str) {
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the input comes back unencoded, and a null input comes back as null.
			return str;
		}
	}
}
