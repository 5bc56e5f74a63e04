/*
 * Callback for onRequestPayOrder, given a Boolean outcome and untyped result info.
 */
package com.zenranex.sdk.callback;

public interface LJOrderResultCallback {
	void orderResult(Boolean pay, Object info);
}
