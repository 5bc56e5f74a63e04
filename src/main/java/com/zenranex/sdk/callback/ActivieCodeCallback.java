/*
 * Callback through which onActivationCode reports a Boolean activation state.
 */
package com.zenranex.sdk.callback;

public interface ActivieCodeCallback {
	void onCallback(Boolean active);
}
