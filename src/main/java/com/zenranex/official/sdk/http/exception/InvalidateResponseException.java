/*
 * Request exception for unusable response data; getMessage always returns the same fixed text,
 * whatever message or cause it was built with.
 */
package com.zenranex.official.sdk.http.exception;

public class InvalidateResponseException extends RequestException {

	public InvalidateResponseException(String detailMessage) {
		super(detailMessage);
	}

	public InvalidateResponseException(Exception e) {
		super(e);
	}

	@Override
	public String getMessage() {

		return "Return data error, server exception";
	}

}
