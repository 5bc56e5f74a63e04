/*
 * Callback that receives untyped results for server-list initialization and for activation codes.
 */
package com.zenranex.sdk.callback;

public interface IModuleCallback {
	void onInitServerList(Object info);

    void onActiveCode(Object info);
}
