/*
 * Base exception of the request layer. getLocalizedMessage returns getMessage, so subclass
 * overrides apply to both. toString appends the cause and each frame of the cause's stack trace,
 * one per CRLF-terminated line.
 */
package com.zenranex.official.sdk.http.exception;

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

	@Override
	public String getLocalizedMessage() {
		return this.getMessage();
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append(super.toString());
		result.append("\r\n");
		if (this.getCause() != null) {
			result.append(this.getCause().toString()).append("\r\n");
			for (StackTraceElement element : this.getCause().getStackTrace()) {
				result.append(element);
				result.append("\r\n");
			}
		}
		return result.toString();
	}
}
