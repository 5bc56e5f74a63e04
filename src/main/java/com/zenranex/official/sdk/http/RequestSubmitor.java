/*
 * Runs one prepared HttpClient request on whatever thread executes it and reports the outcome
 * through a ResponseHandler. run sends the start message before the request, then either passes
 * the response to the handler or turns the exception into a handler message. Socket, unknown-host
 * and timeout errors become a bad-network message. Other IOExceptions and NullPointerExceptions
 * become a failure wrapped in ConnectionException. With a null handler the request still runs, but
 * nothing is reported.
 */
package com.zenranex.official.sdk.http;

import com.zenranex.official.sdk.http.exception.ConnectionException;
import com.zenranex.official.sdk.utils.JoySdkLogger;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

public class RequestSubmitor implements Runnable {

	private HttpUriRequest request;
	private ResponseHandler responseHandler;
	private HttpClient httpClient;
	private HttpContext httpContext;
	
	public RequestSubmitor(HttpClient httpClient, HttpUriRequest uriRequest,
			HttpContext httpContext, ResponseHandler responseHandler) {
		this.httpClient = httpClient;
		this.request = uriRequest;
		this.httpContext = httpContext;
		this.responseHandler = responseHandler;
	}

	public void run() {
		if (responseHandler != null) {
			responseHandler.sendStartMessage();
		}

		performRequest();
	}

	private void performRequest() {
		try {

			HttpResponse response = httpClient.execute(request,
					httpContext);
			JoySdkLogger.d("response:" + response.getStatusLine().getStatusCode());
			// Thread.interrupted also clears the interrupt flag. If the thread was interrupted,
			// the response is dropped and neither success nor failure is sent.
			if (responseHandler != null && !Thread.interrupted()) {
				responseHandler.processResponse(response);
			}
		} catch (SocketException e) {
			if (responseHandler != null) {
				responseHandler.sendBadNetMessage();
			}
		} catch (UnknownHostException e) {
			if (responseHandler != null) {
				responseHandler.sendBadNetMessage();
			}
		} catch (SocketTimeoutException e) {
			if (responseHandler != null) {
				responseHandler.sendBadNetMessage();
			}

		} catch (IOException e) {
			if (responseHandler != null) {
				responseHandler.sendFailureMessage(new ConnectionException(e));
			}
		} catch (NullPointerException e) {
			// an NPE raised inside HttpClient is reported as a connection failure
			if (responseHandler != null) {
				IOException ioException = new IOException(
						"NPE in HttpClient:" + e.getMessage());
				responseHandler
						.sendFailureMessage(new ConnectionException(ioException));
			}
		}
	}
}
