package com.zenranex.moregame.callback;

import java.io.InputStream;

/**
 * Result of one image load: onStart when the download begins, then onSuccess with an open stream
 * (the receiver closes it) or onFail.
 */
public interface AdCallback {
	void onStart(String message);

	void onSuccess(InputStream inputStream);

	/**
	 * This is called instead of onSuccess. onStart may already have been called.
	 */
	void onFail(Exception e);
}
