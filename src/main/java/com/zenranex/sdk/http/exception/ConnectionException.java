package com.zenranex.sdk.http.exception;

/**
 * 连接异常: the request could not reach the server.
 */
public class ConnectionException extends RequestException {

    public ConnectionException(Throwable throwable) {
        super(throwable);
    }
}
