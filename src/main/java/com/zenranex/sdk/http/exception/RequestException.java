/*
 * Base checked exception for HTTP request failures, whose toString appends the cause and its full
 * stack trace.
 */
package com.zenranex.sdk.http.exception;

public class RequestException extends Exception {

    public RequestException() {
        super();
    }

    public RequestException(String detailMessage) {
        super(detailMessage);
    }

    public RequestException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Subclasses that override getMessage thereby also set the localized message.
     */
    @Override
    public String getLocalizedMessage() {
        return this.getMessage();
    }

    /**
     * Lines are joined with CRLF; a cause with three frames yields this exception's line, the
     * cause's line, then three frame lines.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();

        result.append(super.toString());
        result.append("\r\n");

        if (this.getCause() != null) {
            result.append(this.getCause().toString()).append("\r\n");

            StackTraceElement[] stackTrace = this.getCause().getStackTrace();
            for (StackTraceElement element : stackTrace) {
                result.append(element);
                result.append("\r\n");
            }
        }

        return result.toString();
    }
}
