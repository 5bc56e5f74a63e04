/*
 * Request failure for a response body that cannot be used; getMessage returns the same fixed text
 * whatever the cause.
 */
package com.zenranex.sdk.http.exception;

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
