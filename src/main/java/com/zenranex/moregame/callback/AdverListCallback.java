package com.zenranex.moregame.callback;

/**
 * Result of one more-game request: success flag and the answer text (or an error text).
 */
public interface AdverListCallback {
	/**
	 * Check the flag before parsing json; on failure it holds an error text.
	 */
	void onAdverList(Boolean isAdverList, String json);
}
