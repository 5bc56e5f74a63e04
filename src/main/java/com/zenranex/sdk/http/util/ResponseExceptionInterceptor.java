/*
 * Contract for intercepting request exceptions: a boolean test over a RequestException and a void
 * handler taking the same exception.
 */
package com.zenranex.sdk.http.util;

import com.zenranex.sdk.http.exception.RequestException;

public interface ResponseExceptionInterceptor {
    public boolean shouldHandleException(RequestException exception);

    public void handleException(RequestException exception);
}
