/*
 * Callback for onServerList, given a success flag and untyped server-list data.
 */
package com.zenranex.sdk.callback;

public interface ServerListCallback {
	void onServerList(Boolean isSuccess, Object info);
}
