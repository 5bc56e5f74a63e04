/*
 * Pairs a check of whether a RequestException should be intercepted with the method that handles
 * it.
 */
package com.zenranex.official.sdk.http.util;

import com.zenranex.official.sdk.http.exception.RequestException;

public interface ResponseExceptionInterceptor {

    boolean shouldHandleException(RequestException e);

    void handleException(RequestException e);
}
