/*
 * Adds success and error fields to AsObject for results reported back to Unity.
 */
package com.cyrinix.utils;

public class Result extends AsObject
{
	public Result() {
		put("success", true);
	}
	public Result(String jsonS) {
		super(jsonS);
	}
	public Result(int errorCode, String errorMessage) {
		put("success", false);
		put("errorCode", errorCode);
		// A null message is stored as an empty string, so the key is always present.
		put("errorMessage", errorMessage == null ? "" : errorMessage);
	}
	public boolean isSuccess() {
		return getBoolean("success");
	}
	
	public int getErrorCode() {
		return getInt("errorCode");
	}
}
